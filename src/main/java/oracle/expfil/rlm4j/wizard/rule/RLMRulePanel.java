/*
 * Wizard panel where the user picks a ruleset from the connected schema, enters a rule id,
 * description and condition, edits action preferences, and on validation stores the rule in that
 * ruleset's table. init reads user_rlmgr_rule_classes to fill the ruleset combo and a
 * name-to-composite map. That map decides whether the primitive or composite condition builder
 * opens and how the condition is parsed before saving. Widget values are copied into the shared
 * RLMRuleState before each dialog and before saving, and the save reads them back from there.
 * wizardValidatePage inserts the id, condition and description, then updates action columns from
 * the recorded action inputs, cancelling the wizard event when a step fails.
 */
package oracle.expfil.rlm4j.wizard.rule;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.expfil.rlm4j.wizard.common.RLMUtilities;
import oracle.expfil.rlm4j.wizard.common.RLMWizardPanel;
import oracle.expfil.rlm4j.wizard.common.tree.RLMDynamicTree;
import oracle.expfil.rlm4j.wizard.common.tree.RLMTreeConverter;
import oracle.expfil.rlm4j.wizard.common.tree.RLMTreeMenuController;
import oracle.expfil.rlm4j.wizard.exmsgs.RLMNLSUtils;
import oracle.expfil.rlm4j.wizard.server.RLMServerState;
import oracle.ide.Ide;
import oracle.jdeveloper.model.JProject;

/**
 * Panel for RLM4J Rule Definition
 *
 */
public class RLMRulePanel  extends RLMWizardPanel implements RLMRuleConstants {

    /**
     * Shared state for this wizard step; dialogs and the save path exchange all inputs through it,
     * not through the widgets.
     */
    RLMRuleState m_ruleState;
    RLMServerState m_serverState;
    /**
     * Maps each ruleset name loaded by init to an Integer, 1 for composite and 0 otherwise, as
     * produced by the DECODE in the query.
     */
    Hashtable m_htRulesetComp = new Hashtable();

    JTextField m_schVal = new JTextField();
    JComboBox m_rsetCombo = new JComboBox();
    JTextField m_ruleIdVal = new JTextField();
    JScrollPane m_descPane = new JScrollPane();  
    JTextArea  m_ruleDesc = new JTextArea();
    JScrollPane m_condPane = new JScrollPane();  
    JTextArea  m_ruleCond = new JTextArea();
    JButton m_condBut = new JButton();
    JButton m_actPrefsBut = new JButton();

    
    /**
     * Only builds the widgets; the schema name and ruleset list are filled later by init.
     */
    public RLMRulePanel(RLMRuleState ruleState) {
        m_ruleState = ruleState;
        jbInit();
    }
    
    /**
     * Lays out a GridBagLayout where column 0 holds labels and column 1 holds values; row and col
     * are advanced by hand, so inserting a widget means shifting every later row.
     */
    private void jbInit() {
        
        final int      GAP         = 10;
        final int      PAD         = 0;

        
        int row = 0;
        int col = 0;
        
        int topInd = 5;
        int leftInd = GAP;
        int botInd = 0;
        int ritInd = GAP;
        int wPad = PAD;
        int hPad = PAD;
        // Used only as the preferred column count of the intro label.
        int rowLength = 60;
        


        MultiLineLabel evntDesc = new MultiLineLabel();
  
        this.setLayout(new GridBagLayout());


        // Intro Text
        evntDesc.setText(RLMNLSUtils.getNLSMessage("RULE_PANEL_DESCRIPTION"));
        evntDesc.setPreferredRows(2);
        evntDesc.setPreferredColumns(rowLength);
        evntDesc.setTextWrapper(WordWrapper.getTextWrapper());
        // The intro text spans two columns, so it sits above both the label and the value column.
        this.add(evntDesc, new GridBagConstraints(col++, row, 2, 1, 1.0, 0.0,
        GridBagConstraints.WEST, 
        GridBagConstraints.HORIZONTAL, 
        new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));


        // A blank label fills one row to leave vertical space under the intro text.
        col = 0; row++;
        JLabel dumLbl = new JLabel();
        dumLbl.setText(" ");
        this.add(dumLbl, new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, 
        GridBagConstraints.HORIZONTAL, 
        new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));

        
        col = 0;        row++;
        JLabel schLbl = new JLabel();
        schLbl.setText(RLMNLSUtils.getNLSMessage("RULESET_SCHEMA_NAME"));
        this.add(schLbl, new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, 
        GridBagConstraints.NONE, 
        new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
        
        // Value widgets get weightx 1.0, so they take all extra width while the labels keep their
        // preferred size.
        col = 1;
        schLbl.setLabelFor(m_schVal);
        m_schVal.setEditable(false);
        this.add(m_schVal, new GridBagConstraints(col++, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, 
        GridBagConstraints.HORIZONTAL, 
        new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));

        
        col = 0;        row++;
        JLabel rsetLbl = new JLabel();
        rsetLbl.setText(RLMNLSUtils.getNLSMessage("RULESET_NAME"));
        rsetLbl.setDisplayedMnemonic('R');
        this.add(rsetLbl, new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, 
        GridBagConstraints.NONE, 
        new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
      
        col = 1;
        rsetLbl.setLabelFor(m_rsetCombo);
        m_rsetCombo.setEditable(false);
        // Every selection change in the combo clears the condition and the recorded inputs,
        // because a condition built for one ruleset does not fit another.
        m_rsetCombo.addActionListener(
            new ActionListener() {
                
                public void actionPerformed(ActionEvent action) {
                    rulesetComboAction(action);
                }
            });
            
        this.add(m_rsetCombo, new GridBagConstraints(col++, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, 
        GridBagConstraints.HORIZONTAL, 
        new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));


        col = 0; row++;
        JLabel ruleIdLbl = new JLabel();
        ruleIdLbl.setText(RLMNLSUtils.getNLSMessage("RULE_IDENTIFIER"));
        ruleIdLbl.setDisplayedMnemonic('I');
        this.add(ruleIdLbl, new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, 
        GridBagConstraints.NONE, 
        new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
        
        col = 1;
        ruleIdLbl.setLabelFor(m_ruleIdVal);
        this.add(m_ruleIdVal, new GridBagConstraints(col++, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, 
        GridBagConstraints.HORIZONTAL, 
        new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
        

        col = 0;        row++;
        JLabel descLbl = new JLabel();
        descLbl.setText(RLMNLSUtils.getNLSMessage("RULE_DESCRIPTION"));
        descLbl.setDisplayedMnemonic('D');
        this.add(descLbl, new GridBagConstraints(col, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, 
        GridBagConstraints.NONE, 
        new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));

        
        row++;
        m_ruleDesc.setLineWrap(true);
        m_ruleDesc.setWrapStyleWord(true);
        m_descPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        m_descPane.getViewport().add(m_ruleDesc);
        descLbl.setLabelFor(m_ruleDesc);
        // The description area spans three columns and two rows with weight 1.0 in both
        // directions, so it grows with the panel; the row += 2 below steps past those two rows.
        this.add(m_descPane, new GridBagConstraints(col, row, 3, 2, 1.0, 1.0,
        GridBagConstraints.WEST, 
        GridBagConstraints.BOTH, 
        new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));

        
        row += 2;
        JLabel condLbl = new JLabel();
        condLbl.setText(RLMNLSUtils.getNLSMessage("RULE_CONDITION"));
        condLbl.setDisplayedMnemonic('C');
        this.add(condLbl, new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, 
        GridBagConstraints.NONE, 
        new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));

        col = 1;
        m_condBut.setText(RLMNLSUtils.getNLSMessage("RULE_COND_BUILD"));
        m_condBut.setMnemonic('B');
        // Fixed preferred size so the button does not stretch to the text width.
        m_condBut.setPreferredSize(new Dimension(80, 25));
        m_condBut.addActionListener(
            new ActionListener() {
                
                public void actionPerformed(ActionEvent event) {
                    ruleConditionEditorAction(event);
                }
        
            });
        
        this.add(m_condBut, new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, 
        GridBagConstraints.NONE, 
        new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));

        
        col = 0;        row++;
        m_ruleCond.setLineWrap(true);
        m_ruleCond.setWrapStyleWord(true);
        m_condPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        m_condPane.getViewport().add(m_ruleCond);
        condLbl.setLabelFor(m_ruleCond);
        // Laid out like the description area: three columns wide, two rows tall, growing in both
        // directions.
        this.add(m_condPane, new GridBagConstraints(col, row, 3, 2, 1.0, 1.0,
        GridBagConstraints.WEST, 
        GridBagConstraints.BOTH, 
        new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));


        row += 2;
        m_actPrefsBut.setText(RLMNLSUtils.getNLSMessage("RULE_ACT_PREFS"));
        m_actPrefsBut.setMnemonic('A');
        m_actPrefsBut.setPreferredSize(new Dimension(200, 25));
        m_actPrefsBut.addActionListener(
            new ActionListener() {
                
                public void actionPerformed(ActionEvent event) {
                    actPrefsEditorAction(event);
                }
        
            });
        
        // col is still 0 here, so the button sits under the condition area at the left edge.
        this.add(m_actPrefsBut, new GridBagConstraints(col, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, 
        GridBagConstraints.NONE, 
        new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));

        
    }


    /**
     * Fills the schema field with the connection's user name and reloads the ruleset combo from
     * the database. The SQL error handler below reads m_serverState, so init must run before
     * wizardValidatePage can report an empty rule id.
     */
    public void init() {
        Connection conn = null;
        JProject jp = (JProject) Ide.getActiveProject();


        Vector rsetnms = new Vector();
        
        m_serverState = m_ruleState.getWizardState().getServerState();
        m_schVal.setText(m_serverState.getUserName());
        
        try {
            conn = m_serverState.getDBConnection();
            Statement stmt = 
                conn.createStatement();
            
            // is_composite 'YES' becomes 1; 'NO' and any other value become 0.
            ResultSet rslts =
                stmt.executeQuery
                ("SELECT rule_class_name, TO_NUMBER(DECODE(is_composite, 'YES', 1, 'NO', 0, 0)) "  +
                 "FROM user_rlmgr_rule_classes");
            
            // Emptied before the loop, so when no rows come back the combo stays empty.
            m_rsetCombo.removeAllItems();
            String rulesetName = null;
            int isComp = -1;
            while (rslts.next()) {
                rulesetName = rslts.getString(1);
                isComp = rslts.getInt(2);
                rsetnms.add(rulesetName);
                // The map is not cleared between calls, so names loaded by an earlier init stay in
                // it, and a name read again overwrites its old flag.
                m_htRulesetComp.put(rulesetName, new Integer(isComp));
            }
            stmt.close();
            conn.close();
            
            // With no rulesets only a warning is shown; the combo stays empty and
            // primitiveRulesetSelected treats the null selection as primitive.
            if (rsetnms.size() == 0) {
                
                JOptionPane.showMessageDialog(
                    m_ruleState.getWizardState().getWizardDialog(), 
                    RLMNLSUtils.getNLSMessage("RLSET_NOT_FOUND"), 
                    RLMNLSUtils.getNLSMessage("RULESET_ERROR"),
                    JOptionPane.WARNING_MESSAGE);          
            } else {
                DefaultComboBoxModel dcbm = 
                    new DefaultComboBoxModel(rsetnms);
                
                m_rsetCombo.setModel(dcbm);
        
                // Makes the first ruleset the current choice, which is what
                // primitiveRulesetSelected and recordCurrentPageInput read.
                m_rsetCombo.setSelectedIndex(0);
            }
        } catch (SQLException sqle) {
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException snosqle) {
                }
            }
            // An error text containing -00942 at an index above 0 gets the localized not-installed
            // warning; any other SQL error shows its raw message.
            if (sqle.getMessage().indexOf("-00942") > 0) {
                JOptionPane.showMessageDialog(
                    m_ruleState.getWizardState().getWizardDialog(), 
                    RLMNLSUtils.getNLSMessage("RLMGR_NOT_INSTALLED"), 
                    RLMNLSUtils.getNLSMessage("RULESET_ERROR"),
                    JOptionPane.WARNING_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(
                    m_ruleState.getWizardState().getWizardDialog(), 
                    sqle.getMessage(), 
                    RLMNLSUtils.getNLSMessage("JDBC_ERROR"), 
                    JOptionPane.WARNING_MESSAGE);
            }
        }
        
    }
    
    /**
     * Reloads schema name and rulesets exactly as init does.
     */
    public void reinit() { 
        init();
    }
    

    // Clear All previous inputs when rule set is changed
    private void rulesetComboAction(ActionEvent actEvent) {    
        // The text area is cleared here because clearComponentInputs acts only on the recorded
        // state, not on the widgets.
        m_ruleCond.setText("");
        m_ruleState.clearComponentInputs();
    }
    

    // Launch Rule Editor
    private void ruleConditionEditorAction(ActionEvent actEvent) {    
                
        // Recorded first so the builder dialog sees the current ruleset, id, description and
        // condition through m_ruleState.
        recordCurrentPageInput();
        
        RLMRuleBuildDialog rbd = null;
        
        // The composite flag of the selected ruleset picks which builder dialog is constructed.
        if (primitiveRulesetSelected()) {
            rbd = new RLMPrimRuleBuildDialog(m_ruleState.getWizardState().getWizardDialog(),
                                                    m_ruleState);
        } else {
            rbd = new RLMCompoRuleBuildDialog(m_ruleState.getWizardState().getWizardDialog(),
                                                    m_ruleState);
        }
        
            
        // The built condition is taken only when the dialog reports it was not cancelled and is no
        // longer showing; it is then recorded again so RULECOND holds the new text.
        if (!rbd.isCancelled() && !rbd.isVisible()) {
       
            String inputCond = rbd.getUserInput();
            m_ruleCond.setText(inputCond);
            recordCurrentPageInput();
        }   
        // Disposed on both paths, so each click creates a fresh dialog.
        rbd.dispose();
    }


    // Edit Rule Action Preferences
    private void actPrefsEditorAction(ActionEvent actEvent) {    
                
        // Recorded first so the preferences dialog works with the current ruleset selection.
        recordCurrentPageInput();
        
        RLMActionPreferencesDialog rpd = 
            new RLMActionPreferencesDialog(m_ruleState.getWizardState().getWizardDialog(),
                                                    m_ruleState);
            
        // Action inputs reach m_ruleState only when the dialog was not cancelled.
        if (!rpd.isCancelled()) {
            rpd.recordActionInputs();
        }   
        
    }    
    
    // Validate input before moving from this page.
    public void wizardValidatePage(WizardEvent wEvent) { 
        
        // A null or all-blank id is rejected before anything is recorded or sent to the database.
        String typedRuleID = m_ruleIdVal.getText();
        if (typedRuleID == null || typedRuleID.trim().length() == 0) {
            JOptionPane.showMessageDialog(
                m_serverState.getWizardState().getWizardDialog(), 
                RLMNLSUtils.getNLSMessage("RULEID_CANNOT_BE_NULL"), 
                RLMNLSUtils.getNLSMessage("USER_INPUTS_ERROR"),
                JOptionPane.WARNING_MESSAGE);  
            
            // A null event, as from a direct call, just returns; otherwise cancelling the event
            // marks the page as not valid.
            if (wEvent != null) {
                Cancelable e = (Cancelable)wEvent;
                e.cancel();
            }
            return;
        }
        
        // Insert the rule, then store its action values
        recordCurrentPageInput();

        RLMServerState serverState = m_ruleState.getWizardState().getServerState();
        String ruleSet = (String)
            m_ruleState.getComponentInput(RULESET);
        String ruleID = (String)
            m_ruleState.getComponentInput(RULEID);
        String ruleDesc = (String)
            m_ruleState.getComponentInput(RULEDESC);
        String ruleCond = (String)
            m_ruleState.getComponentInput(RULECOND);
        
        // The composite flag also picks the tree type, so parsing matches the builder dialog that
        // produced the condition.
        boolean primRuleset = primitiveRulesetSelected();
        RLMTreeMenuController menuControl = null;
        RLMDynamicTree dynamicTree = null;
        if (primRuleset) {
            menuControl = new RLMTreeMenuController(RLMTreeMenuController.PRIMITIVE_EVENT);
        } else {
            menuControl = new RLMTreeMenuController(RLMTreeMenuController.COMPOSITE_EVENT);
        }
        dynamicTree = new RLMDynamicTree(menuControl);
        // The tree exists only to parse the condition; a RuntimeException during conversion
        // cancels the page before any SQL runs.
        menuControl.setTreeMutable(dynamicTree);
        
        try {
            // Text that RLMUtilities.validateStringInput rejects is not parsed and goes to the
            // INSERT unchanged.
            if (RLMUtilities.validateStringInput(ruleCond)) {
                RLMTreeConverter.convertFromXMLToTree(ruleCond, menuControl,
                                                                primRuleset);
            }
        } catch (RuntimeException rtEx) {
            JOptionPane.showMessageDialog(
                m_ruleState.getWizardState().getWizardDialog(), 
                RLMNLSUtils.getNLSMessage("FAILED_TO_CREATE_RLE") + ": " + rtEx.getMessage(),
                RLMNLSUtils.getNLSMessage("RULE_ERROR"),
                JOptionPane.WARNING_MESSAGE);  
            if (wEvent != null) {
                Cancelable e = (Cancelable)wEvent;
                e.cancel();
            }
            
            return;
        }
            

        // The selected ruleset name is used as the table name; only the id, condition and
        // description are bound parameters.
        StringBuffer strbQry = 
            new StringBuffer().append("INSERT INTO ")
            .append(ruleSet)
            .append("(RLM$RULEID, RLM$RULECOND, RLM$RULEDESC) ")
            .append("VALUES (?, ?, ?)");
                    
        Connection conn = null;
        try {
            conn = serverState.getDBConnection();
            PreparedStatement pstat = 
                conn.prepareStatement(strbQry.toString());
            pstat.setString(1, ruleID);
            
            // The namespace is added after the parse check, so only the stored text carries it.
            ruleCond = RLMUtilities.addDefaultNameSpace(ruleCond);
            pstat.setString(2, ruleCond);
            pstat.setString(3, ruleDesc);
            
            // conn stays open after a successful INSERT; the final block commits and closes
            // whatever connection conn holds at the end.
            pstat.execute(); 
            pstat.close();
        } catch (SQLException sqle) {
            if (conn != null) {
                try {
                    conn.close();
                    conn = null;
                } catch (SQLException snosqle) {
                }
            }
            // After a failed INSERT the page is cancelled and nothing else runs, so an existing
            // rule of the same id keeps its action values.
            if (sqle.getMessage().indexOf("-00942") > 0) {
                JOptionPane.showMessageDialog(
                    m_ruleState.getWizardState().getWizardDialog(), 
                    RLMNLSUtils.getNLSMessage("FAILED_TO_CREATE_RLE"), 
                    RLMNLSUtils.getNLSMessage("RULE_ERROR"),
                    JOptionPane.WARNING_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(
                    m_ruleState.getWizardState().getWizardDialog(), 
                    sqle.getMessage(), 
                    RLMNLSUtils.getNLSMessage("JDBC_ERROR"), 
                    JOptionPane.WARNING_MESSAGE);
            }
            if (wEvent != null) {
                Cancelable e = (Cancelable)wEvent;
                e.cancel();
            }
            return;
        }
        
        
        // ACTION_DATATYPES maps each action column to Boolean true when it is numeric;
        // ACTION_INPUTS maps the same columns to the typed text.
        Hashtable actionDataTp = 
            (Hashtable)m_ruleState.getComponentInput(ACTION_DATATYPES);
        Hashtable actionInputs = 
            (Hashtable)m_ruleState.getComponentInput(ACTION_INPUTS);
        int numberOfActions = 0;
        // With no action inputs no UPDATE is built and the method goes straight to the commit.
        if (actionInputs != null && !actionInputs.isEmpty()) {
            strbQry = 
                new StringBuffer().append("UPDATE ")
                .append(ruleSet)
                .append(" SET ");
                
            Enumeration actionCategories = actionInputs.keys(); 
            while (actionCategories.hasMoreElements()) {
                // A comma goes before every column but the first. With keys A and B the statement
                // reads UPDATE rs SET A = ? ,B = ?  WHERE RLM$RULEID = ?.
                if (numberOfActions > 0) {
                    strbQry.append(",").append(actionCategories.nextElement()).append(" = ? ");
                } else {
                    strbQry.append(actionCategories.nextElement()).append(" = ? ");
                }
                numberOfActions++;
            }

            strbQry.append(" WHERE RLM$RULEID = ?");
            
            
            
            try {
                // conn is reassigned here, so the commit at the end runs on this connection.
                conn = serverState.getDBConnection();
                PreparedStatement pstat = 
                    conn.prepareStatement(strbQry.toString());
                    
                // The binding loop enumerates the same unchanged Hashtable, so its keys come in
                // the same order as the SET clause and parameter positions line up.
                int iPos = 1;
                Enumeration e = actionInputs.keys();
                while(e.hasMoreElements()) {
                    String actionCatName = (String)e.nextElement();
                    Boolean isNumberType = (Boolean)actionDataTp.get(actionCatName);
                    String actionInput = (String)actionInputs.get(actionCatName);
                    // Numeric columns get NULL for a null input or text BigDecimal cannot parse;
                    // for example " 12.5 " is trimmed and bound as 12.5, while "abc" is bound as
                    // NULL.
                    if (isNumberType.booleanValue()) {
                        if (actionInput == null) {
                            pstat.setNull(iPos, Types.NUMERIC);
                        }
                        else {
                            try {
                                pstat.setBigDecimal(iPos, new java.math.BigDecimal(actionInput.trim()));
                            } catch (NumberFormatException nmex) {
                                pstat.setNull(iPos, Types.NUMERIC);
                            }
                        }
                    }
                    else { 
                        pstat.setString(iPos, actionInput);
                    }
                    iPos++;           
                }
                // After n action columns the rule id is bound at position n + 1, matching the
                // WHERE placeholder.
                pstat.setString(iPos, ruleID);
                pstat.execute();
                pstat.close();
            } catch (SQLException sqle) {
                // Setting conn to null after closing skips the commit below, so a failed UPDATE is
                // not committed.
                if (conn != null) {
                    try {
                        conn.close();
                        conn = null;
                    } catch (SQLException snosqle) {
                    }
                }
                if (sqle.getMessage().indexOf("-00942") > 0) {
                    JOptionPane.showMessageDialog(
                        m_ruleState.getWizardState().getWizardDialog(), 
                        RLMNLSUtils.getNLSMessage("FAILED_TO_CREATE_RLE"), 
                        RLMNLSUtils.getNLSMessage("RULE_ERROR"),
                        JOptionPane.WARNING_MESSAGE);
                } else {
                    JOptionPane.showMessageDialog(
                        m_ruleState.getWizardState().getWizardDialog(), 
                        sqle.getMessage(), 
                        RLMNLSUtils.getNLSMessage("JDBC_ERROR"), 
                        JOptionPane.WARNING_MESSAGE);
                }
                if (wEvent != null) {
                    Cancelable e = (Cancelable)wEvent;
                    e.cancel();
                }
            }
        }
  
        // Commits and closes whatever connection conn last held; a failure here is ignored and the
        // page is not cancelled.
        try {
            if (conn != null) {
                conn.commit();
                conn.close();
            }
        } catch (SQLException sqle) {
        }
    }
    
    // Capture the current user input into the rule state
    private void recordCurrentPageInput() {
        
        // getSelectedItem is null when the combo is empty, and that null is recorded as the
        // ruleset.
        String selectedRuleSetName = 
            (String)m_rsetCombo.getSelectedItem();
        m_ruleState.recordComponentInput(RULESET, selectedRuleSetName);
        
        String typedRuleID = m_ruleIdVal.getText();
        m_ruleState.recordComponentInput(RULEID, typedRuleID);
        
        String typedRuleDesc = m_ruleDesc.getText();
        m_ruleState.recordComponentInput(RULEDESC, typedRuleDesc);
        
        String typedRuleCond = m_ruleCond.getText();
        m_ruleState.recordComponentInput(RULECOND, typedRuleCond);
    } 
    
    
    /**
     * Returns false only when the selected name maps to a flag above 0; a null selection or a name
     * missing from the map counts as primitive, e.g. is_composite 'YES' gives 1 and so false.
     */
    private boolean primitiveRulesetSelected() {
        
        boolean primRuleset = true;
        
        String selectedRuleSetName = 
            (String)m_rsetCombo.getSelectedItem();
        
        Integer _isCompRuleset = selectedRuleSetName == null ? null
            : (Integer) m_htRulesetComp.get(selectedRuleSetName);
        
        if (_isCompRuleset != null && _isCompRuleset.intValue() > 0) {
            // Composite Ruleset
            primRuleset = false;
        }

        return primRuleset;
    }

}
