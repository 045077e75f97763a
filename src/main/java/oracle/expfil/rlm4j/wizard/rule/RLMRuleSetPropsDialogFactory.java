/*
 * Hands out one lazily created factory that builds either the compound or the simple rule class
 * properties dialog. It also offers a static check of whether an event is primitive, read from the
 * event property table in the step state.
 */
package oracle.expfil.rlm4j.wizard.rule;

import java.util.Hashtable;

public class RLMRuleSetPropsDialogFactory implements RLMRuleConstants {
    private static RLMRuleSetPropsDialogFactory _fact;

    public static RLMRuleSetPropsDialogFactory getInstance() {
        if (_fact == null) {
            _fact = new RLMRuleSetPropsDialogFactory();
        }
        return _fact;
    }

    protected void RLMRuleSetPropsDialogFactory() {
    }

    /**
     * Constructing a dialog builds and runs it, so the returned dialog has already been shown.
     */
    public RLMRuleSetPropsDialog createDialog(boolean typeComposite,
            RLMRuleSetState ruleState) {
        RLMRuleSetPropsDialog dlg = null;

        if (typeComposite == true) {
            dlg = new RLMRuleSetCompoDialog(ruleState);
        } else {
            dlg = new RLMRuleSetSimpleDialog(ruleState);
        }

        return dlg;
    }

    /**
     * Returns true unless the event property table maps the event to a nonzero Integer; a missing
     * table or entry, or no event at all, counts as simple.
     */
    public static boolean checkEventPrimitiveType(RLMRuleSetState ruleState,
            String selectedEvent) {
        boolean bIsSimple = true;

        Hashtable _htEvtProps = (Hashtable) ruleState
                .getComponentInput(EVTST_PROP);

        if (_htEvtProps != null && selectedEvent != null) {
            Integer isCompo = (Integer) _htEvtProps.get(selectedEvent);

            // For example, a table mapping the event to Integer 1 gives false, and mapping it to 0
            // gives true.
            if (isCompo != null && (isCompo.intValue() != 0))
                bIsSimple = false;
        }

        return bIsSimple;
    }
}
