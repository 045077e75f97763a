/*
 * Properties dialog for a simple rule class: ordering, storage, autocommit and consumption
 * controls feed a read-only text area holding one generated <simple .../> element. Controls start
 * from values saved in the step state, unless the saved properties text is blank or mentions
 * "composite", in which case defaults are used. Any action event other than OK (Add, Enter in the
 * ordering field, combo changes) rebuilds the whole element from the current control values, and
 * so does focus loss in the ordering or storage field. recordInput writes each control value and
 * the text back to the state under its own key.
 */
package oracle.expfil.rlm4j.wizard.rule;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.expfil.rlm4j.wizard.common.RLMUtilities;
import oracle.expfil.rlm4j.wizard.exmsgs.RLMNLSUtils;
import oracle.ide.help.HelpSystem;

public class RLMRuleSetSimpleDialog extends RLMRuleSetPropsDialog implements
        RLMRuleConstants {
    /**
     * Lists ordering candidates from createOrderingElements; it has no action listener, so a
     * choice only takes effect when Add is pressed.
     */
    private JComboBox m_jComboBoxOrder;

    /**
     * Offers yes and no; the selection is written as the autocommit attribute.
     */
    private JComboBox m_jComboBoxCmt;

    /**
     * Offers shared and exclusive, written as the consumption attribute.
     */
    private JComboBox m_jComboBoxCon;

    /**
     * Comma-separated ordering list; Add appends to it, and the user may also edit it directly.
     */
    private JTextField m_jTextOrder;

    /**
     * Storage text; it has no action listener, so only losing focus regenerates the properties
     * text from it.
     */
    private JTextField m_jTextStorage;

    /**
     * Builds and shows the properties dialog for a simple rule class.
     * 
     * @param state
     */
    public RLMRuleSetSimpleDialog(RLMRuleSetState state) {
        super(state, "RULESET_SIMPLE_PROPS_TITLE");
    }

    /**
     * Fixed preferred size that the base jbInit applies before packing.
     */
    protected Dimension getCurrentDimension() {
        return new Dimension(500, 475);
    }

    protected void registerHelp() {
        String topic = "rule_class_prop_simple_html";
        // The base calls this after setContent, so getContent returns the panel built below.
        HelpSystem.getHelpSystem().registerTopic((JComponent) getContent(),
                topic);
    }

    /*
     * <simple xmlns="http://xmlns.oracle.com/rlmgr/rclsprop.xsd"
     * ordering="..." storage="..." autocommit="yes|no"
     * consumption="shared|exclusive"/>
     */
    protected JPanel prepareRuleSetPropsBuildDialog(Insets insets) {
        // Values saved by an earlier recordInput; absent ones fall back to empty text, yes and
        // shared.
        String rsPropsHist = (String) m_rulesetState
                .getComponentInput(RULESET_PROPS);
        String orderingHist = (String) m_rulesetState
                .getComponentInput(RULESET_SIMPLE_ORDERING);
        if (orderingHist == null)
            orderingHist = "";
        String storageHist = (String) m_rulesetState
                .getComponentInput(RULESET_SIMPLE_STORAGE);
        if (storageHist == null)
            storageHist = "";
        String autocmtHist = (String) m_rulesetState
                .getComponentInput(RULESET_SIMPLE_AUTOCMT);
        if (autocmtHist == null)
            autocmtHist = "yes";
        String consumeHist = (String) m_rulesetState
                .getComponentInput(RULESET_SIMPLE_CONSUME);
        if (consumeHist == null)
            consumeHist = "shared";

        // Saved text from a compound rule class, or no text at all, discards every saved value.
        // Any occurrence counts: a storage value containing "composite" in the saved text would
        // also reset everything to defaults.
        if (!RLMUtilities.validateStringInput(rsPropsHist)
                || (rsPropsHist.indexOf("composite") >= 0)) {
            rsPropsHist = getDefaultRuleSetProperties();

            orderingHist = "";
            storageHist = "";
            autocmtHist = "yes";
            consumeHist = "shared";
        }

        JPanel panel = new JPanel();

        // layout, visibility
        panel.setLayout(new GridBagLayout());
        panel.setVisible(true);

        int row = 0;
        int col = 0;

        int topInd = 5;
        int leftInd = 10;
        int botInd = 0;
        int ritInd = 10;
        int wPad = 0;
        int hPad = 0;
        int rowLength = 60;

        // description field
        MultiLineLabel evntDesc = new MultiLineLabel();
        evntDesc.setText(RLMNLSUtils
                .getNLSMessage("RULESET_SIMPLE_PROPS_BUILD_DESCRIPTION"));
        evntDesc.setPreferredRows(2);
        evntDesc.setPreferredColumns(rowLength);
        evntDesc.setTextWrapper(WordWrapper.getTextWrapper());

        // The description spans two columns, and the row counter skips two rows after it.
        panel.add(evntDesc, new GridBagConstraints(col, row, 2, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, insets,
                wPad, hPad));

        row += 2;
        col = 0;

        // Blank label used only as a vertical spacer.
        JLabel dumLbl = new JLabel();
        dumLbl.setText(" ");
        panel.add(dumLbl, new GridBagConstraints(col, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));

        row++;
        col = 0;

        JLabel ordLbl = new JLabel();
        ordLbl.setText(RLMNLSUtils.getNLSMessage("ORDERING"));
        panel.add(ordLbl, new GridBagConstraints(col, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));

        row++;
        col = 0;

        // create Action categories combo box
        Vector _vctActionCats = createOrderingElements();
        // Built once while the panel is made, so later changes to the saved action names do not
        // show here.
        m_jComboBoxOrder = new JComboBox(_vctActionCats
                .toArray());
        m_jComboBoxOrder.setActionCommand("ORDERING");

        panel.add(m_jComboBoxOrder, new GridBagConstraints(col, row, 2, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                insets, wPad, hPad));

        col += 2;

        JButton jButPlus = new JButton();
        jButPlus.setText(RLMNLSUtils.getNLSMessage("ADD_BUTTON"));
        jButPlus.setActionCommand("ADD_BUTTON");
        jButPlus.setMnemonic('A');
        jButPlus.setPreferredSize(new Dimension(150, 25));
        jButPlus.addActionListener(this);
        jButPlus.setToolTipText(RLMNLSUtils.getNLSMessage("ADD_ORDER_TIP"));

        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the button fills the rest of the
        // row.
        panel.add(jButPlus, new GridBagConstraints(col, row, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, insets,
                wPad, hPad));

        row++;
        col = 0;

        m_jTextOrder = new JTextField();
        m_jTextOrder.setActionCommand("ORDERING_SUM");
        // Pressing Enter fires ORDERING_SUM, which reaches handleActionEvent and rebuilds the
        // text; losing focus does the same.
        m_jTextOrder.addActionListener(this);
        panel.add(m_jTextOrder, new GridBagConstraints(col, row, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, insets,
                wPad, hPad));
        m_jTextOrder.addFocusListener(this);
        m_jTextOrder.setText(orderingHist);
        ordLbl.setLabelFor(m_jTextOrder);

        row++;
        col = 0;

        JLabel storageLbl = new JLabel();
        storageLbl.setText(RLMNLSUtils.getNLSMessage("STORAGE"));
        panel.add(storageLbl, new GridBagConstraints(col, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));

        col++;

        m_jTextStorage = new JTextField();
        m_jTextStorage.setActionCommand("STORAGE");
        m_jTextStorage.addFocusListener(this);
        m_jTextStorage.setText(storageHist);
        storageLbl.setLabelFor(m_jTextStorage);
        panel.add(m_jTextStorage, new GridBagConstraints(col, row, 0, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));

        row++;
        col = 0;

        JLabel autoCmtLbl = new JLabel();
        autoCmtLbl.setText(RLMNLSUtils.getNLSMessage("AUTOCOMMIT"));
        panel.add(autoCmtLbl, new GridBagConstraints(col, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));

        col += 2;

        String[] cmtOpts = new String[2];
        cmtOpts[0] = "yes";
        cmtOpts[1] = "no";
        m_jComboBoxCmt = new JComboBox(cmtOpts);
        m_jComboBoxCmt.setActionCommand("AUTOCOMMIT");
        // Changes reach actionPerformed, which forwards them to handleActionEvent to rebuild the
        // text.
        m_jComboBoxCmt.addActionListener(this);
        autoCmtLbl.setLabelFor(m_jComboBoxCmt);
        panel.add(m_jComboBoxCmt, new GridBagConstraints(col, row, 0, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));

        row++;
        col = 0;

        JLabel consLbl = new JLabel();
        consLbl.setText(RLMNLSUtils.getNLSMessage("CONSUMPTION"));
        panel.add(consLbl, new GridBagConstraints(col, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));

        col += 2;

        String[] conOpts = new String[2];
        conOpts[0] = "shared";
        conOpts[1] = "exclusive";
        m_jComboBoxCon = new JComboBox(conOpts);
        m_jComboBoxCon.setActionCommand("CONSUMPTION");
        m_jComboBoxCon.addActionListener(this);
        consLbl.setLabelFor(m_jComboBoxCon);
        panel.add(m_jComboBoxCon, new GridBagConstraints(col, row, 0, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));

        row++;
        col = 0;
        JLabel propsLbl = new JLabel();
        propsLbl.setText(RLMNLSUtils.getNLSMessage("RULESET_SIMPLE_PROPS"));
        panel.add(propsLbl, new GridBagConstraints(col, row, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));

        row++;
        col = 0;

        // text area
        JScrollPane sumPane = new JScrollPane();
        m_jTextAreaProps = new JTextArea();
        m_jTextAreaProps.setText(rsPropsHist);
        // Read-only: the text changes only through regeneration from the controls.
        m_jTextAreaProps.setEditable(false);
        sumPane.getViewport().add(m_jTextAreaProps);

        propsLbl.setLabelFor(m_jTextAreaProps);
        panel.add(sumPane, new GridBagConstraints(col, row, 0, 2, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));

        // JComboBox.setSelectedItem fires an action event, so these calls rebuild the text area
        // from the restored controls and replace the saved text set above. They must therefore
        // stay after the text area and all the controls exist.
        m_jComboBoxCmt.setSelectedItem(autocmtHist);
        m_jComboBoxCon.setSelectedItem(consumeHist);

        return panel;
    }

    /**
     * Used when no usable saved text exists. It yields a first line <simple xmlns="..." and an
     * indented second line autocommit="yes" consumption="shared"/>.
     */
    public String getDefaultRuleSetProperties() {
        StringBuffer strb = new StringBuffer();
        strb.append("<simple ")
                .append("xmlns=\"http://xmlns.oracle.com/rlmgr/rclsprop.xsd\"")
                .append("\n").append(NEW_LINE_INDENTATION).append(
                        "autocommit=\"").append("yes").append("\" ").append(
                        "consumption=\"").append("shared").append("\"").append(
                        "/>");

        return strb.toString();
    }

    protected void handleActionEvent(ActionEvent event) {
        // cmd is compared by reference below. It matches because the button's command was set from
        // the same literal, and Java interns string literals.
        String cmd = event.getActionCommand();
        String val = null;
        String sel = null;

        // Appends the selected column to the ordering list. For example "rlm$rule.a" plus
        // "rlm$rule.b" gives "rlm$rule.a, rlm$rule.b". A value already listed is not added again.
        if (cmd == "ADD_BUTTON") {
            sel = (String) m_jComboBoxOrder.getSelectedItem();
            val = m_jTextOrder.getText();
            if (val == null || val.trim().length() == 0) {
                val = sel;
            } else if (!java.util.Arrays.asList(val.split("\\s*,\\s*")).contains(sel)) {
                val += ", " + sel;
            }
            m_jTextOrder.setText(val);
        }

        // Whatever command fired, the whole element is rebuilt from every control.
        StringBuffer strb = new StringBuffer();
        strb.append("<simple ").append(
                "xmlns=\"http://xmlns.oracle.com/rlmgr/rclsprop.xsd\"").append(
                " \n");

        val = m_jTextOrder.getText();
        // Blank ordering and storage are left out, while autocommit and consumption are always
        // written. For example, ordering "rlm$rule.a", empty storage, yes and shared give four
        // lines: the opening tag, ordering="rlm$rule.a", autocommit="yes" and consumption="shared"
        // />.
        if (val != null && val.trim().length() > 0)
            strb.append(NEW_LINE_INDENTATION).append("ordering=\"").append(val)
                    .append("\" ").append("\n");

        val = m_jTextStorage.getText();
        if (val != null && val.trim().length() > 0)
            strb.append(NEW_LINE_INDENTATION).append("storage=\"").append(val)
                    .append("\" ").append("\n");

        // autocommit
        val = (String) m_jComboBoxCmt.getSelectedItem();
        strb.append(NEW_LINE_INDENTATION).append("autocommit=\"").append(val)
                .append("\" ").append("\n");

        // consumption
        val = (String) m_jComboBoxCon.getSelectedItem();
        strb.append(NEW_LINE_INDENTATION).append("consumption=\"").append(val)
                .append("\" ");

        strb.append("/>");

        // Replaces the area's whole content; nothing it held before is kept.
        m_jTextAreaProps.setText(strb.toString());
    }

    public void focusGained(FocusEvent e) {
    }

    /**
     * Registered on the ordering and storage fields. It builds the same text as handleActionEvent,
     * so edits typed without pressing Enter show once focus leaves.
     */
    public void focusLost(FocusEvent e) {
        String val = null;
        StringBuffer strb = new StringBuffer();
        strb.append("<simple ").append(
                "xmlns=\"http://xmlns.oracle.com/rlmgr/rclsprop.xsd\"").append(
                " \n");

        val = m_jTextOrder.getText();
        if (val != null && val.trim().length() > 0)
            strb.append(NEW_LINE_INDENTATION).append("ordering=\"").append(val)
                    .append("\" ").append("\n");

        val = m_jTextStorage.getText();
        if (val != null && val.trim().length() > 0)
            strb.append(NEW_LINE_INDENTATION).append("storage=\"").append(val)
                    .append("\" ").append("\n");

        // autocommit
        val = (String) m_jComboBoxCmt.getSelectedItem();
        strb.append(NEW_LINE_INDENTATION).append("autocommit=\"").append(val)
                .append("\" ").append("\n");

        // consumption
        val = (String) m_jComboBoxCon.getSelectedItem();
        strb.append(NEW_LINE_INDENTATION).append("consumption=\"").append(val)
                .append("\" ");

        strb.append("/>");

        m_jTextAreaProps.setText(strb.toString());
    }

    /**
     * The null checks let this run before the panel exists; in that case each key is recorded as
     * null.
     */
    public void recordInput() {
        // ordering
        String val = null;
        if (m_jTextOrder == null)
            val = null;
        else
            val = m_jTextOrder.getText();

        m_rulesetState.recordComponentInput(RULESET_SIMPLE_ORDERING, val);

        // storage
        if (m_jTextStorage == null)
            val = null;
        else
            val = m_jTextStorage.getText();

        m_rulesetState.recordComponentInput(RULESET_SIMPLE_STORAGE, val);

        // autocommit
        if (m_jComboBoxCmt == null)
            val = null;
        else
            val = (String) m_jComboBoxCmt.getSelectedItem();

        m_rulesetState.recordComponentInput(RULESET_SIMPLE_AUTOCMT, val);

        // consumption
        if (m_jComboBoxCon == null)
            val = null;
        else
            val = (String) m_jComboBoxCon.getSelectedItem();

        m_rulesetState.recordComponentInput(RULESET_SIMPLE_CONSUME, val);

        // properties text
        val = getUserInput();
        // The generated text is saved too, so the next build can restore it or recognise a
        // compound one.
        m_rulesetState.recordComponentInput(RULESET_PROPS, val);
    }

    /**
     * Prefixes each saved action name with rlm$rule. and then appends rlm$rule.rlm$ruleid; for
     * example, names A and B give rlm$rule.A, rlm$rule.B, rlm$rule.rlm$ruleid. With no names
     * saved, the list is empty and lacks the rule id entry as well.
     */
    private Vector createOrderingElements() {

        Vector dispVct = new Vector();

        Vector vct = (Vector) m_rulesetState
                .getComponentInput(ACTION_NAMES);
        if (vct == null) {
            return dispVct;
        }
        for (int i = 0; i < vct.size(); i++) {
            // Each saved name must be a String; otherwise this cast throws.
            String val = (String) vct.get(i);
            dispVct.add(
                    new StringBuffer("rlm$rule.").append(val)
                            .toString());
        }
        dispVct.add("rlm$rule.rlm$ruleid");
        return dispVct;
    }
}
