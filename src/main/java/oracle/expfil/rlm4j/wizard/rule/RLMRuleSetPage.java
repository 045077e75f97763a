/*
 * Builds the ruleset design wizard step: creates an RLMRuleSetState, registers it under the step
 * type, and installs an RLMRuleSetPanel as interactive area and validate listener.
 */
package oracle.expfil.rlm4j.wizard.rule;

import oracle.expfil.rlm4j.wizard.common.RLMWizardPage;
import oracle.expfil.rlm4j.wizard.common.RLMWizardState;
import oracle.expfil.rlm4j.wizard.exmsgs.RLMNLSUtils;

/**
 * Rule Set Page responsible for creating its state and the
 * rule-set specific panel used as the interactive area.
 *
 */
public class RLMRuleSetPage extends RLMWizardPage {
      
    public RLMRuleSetPage(RLMWizardState wizState, String stepType) {
        super();  
        
        createRuleSetDesignPage(wizState, stepType);
        
    }
    
    private void createRuleSetDesignPage(RLMWizardState wizState, String stepType) {
    
        setLabel(RLMNLSUtils.getNLSMessage("RULE_SET_DESIGN_PG"));

        RLMRuleSetState rsetState = new RLMRuleSetState(wizState, stepType);
        setStepState(rsetState);
        // Stored under stepType so other steps can reach this state through the wizard state.
        wizState.putState(stepType, rsetState);
        RLMRuleSetPanel rsetPanel = new RLMRuleSetPanel(rsetState);
        setInteractiveArea(rsetPanel);
        addWizardValidateListener( (RLMRuleSetPanel) getInteractiveArea());
    }
    
}
