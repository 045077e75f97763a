/*
 * Shows a dialog that lists action attributes, each with a number flag and an editable user input,
 * and stores the edits back into the rule wizard's state. Construction fills two tables: attribute
 * name to Boolean number flag, and attribute name to input text. They come from values already
 * recorded in RLMRuleState or, when no inputs were recorded, from the columns of the rule set's
 * database table. The dialog then lays out an RLMActionDesigner grid over those tables and runs.
 * recordActionInputs reads the grid back and records both tables under ACTION_INPUTS and
 * ACTION_DATATYPES.
 */
package oracle.expfil.rlm4j.wizard.rule;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.TextFieldInputHandler;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.expfil.rlm4j.wizard.common.RLMActionDesigner;
import oracle.expfil.rlm4j.wizard.exmsgs.RLMNLSUtils;
import oracle.expfil.rlm4j.wizard.server.RLMServerState;

public class RLMActionPreferencesDialog  extends JEWTDialog
  implements ActionListener, RLMRuleConstants
{

    private RLMRuleState m_ruleState;

    /**
     * Attribute name to Boolean, true for numeric attributes.
     */
    private Hashtable m_actionCategory = new Hashtable();
    /**
     * Attribute name to the text the user entered; stays empty after a database load.
     */
    private Hashtable m_actionInputs = new Hashtable();

    private JComboBox jComboBoxAttr = null;
    private JComboBox jComboBoxOp = null;
    private JTextField jTextRhsValue = null;
    private JTextArea  jTextAreaCond = null;

    private boolean is_processing = false;

    private RLMActionDesigner m_alistTable = new RLMActionDesigner();

    /**
     * The constructor lays out and runs the dialog through jbInit, so runDialog is called before
     * it returns.
     */
    public RLMActionPreferencesDialog(Dialog owner, RLMRuleState ruleState)
    {
        super(owner, RLMNLSUtils.getNLSMessage("RULE_BLD_TITLE"));
        m_ruleState = ruleState;

        jbInit();
    }

    public void jbInit() {

        // Must run before setTableFormat, which hands both tables to the grid.
        populateRuleState();     //Create the relevant internal structures

        int row=0, col=0;

        int topInd = 5;
        int leftInd = 10;
        int botInd = 0;
        int ritInd = 10;
        int wPad = 0;
        int hPad = 0;
        int rowLength = 60;

        Insets insets = new Insets(topInd,leftInd,botInd,ritInd);

        JPanel panel = new JPanel();

        setContent(panel);

        setButtonMask(3);

        panel.setLayout(new GridBagLayout());

        MultiLineLabel evntDesc = new MultiLineLabel();
        evntDesc.setText(RLMNLSUtils.getNLSMessage("RULESET_ACTIONCTX_DESCRIPTION"));
        evntDesc.setPreferredRows(2);
        evntDesc.setPreferredColumns(rowLength);
        evntDesc.setTextWrapper(WordWrapper.getTextWrapper());

        // A grid width of 0 is GridBagConstraints.REMAINDER, so the description spans the rest of
        // its row.
        panel.add(evntDesc, new GridBagConstraints(col, row, 0, 1,1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, wPad, hPad));        row++; col=0;

         // Blank label adds a row of vertical spacing.
         JLabel dumLbl = new JLabel();
         dumLbl.setText(" ");

         panel.add(dumLbl, new GridBagConstraints(col, row, 1, 1,0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topInd,leftInd,botInd,ritInd), wPad, hPad));        row++; col=0;

        JLabel attlstLbl = new JLabel();
        attlstLbl.setText(RLMNLSUtils.getNLSMessage("EVENTST_ATTRIBUTE_LIST"));
        attlstLbl.setDisplayedMnemonic('A');
        panel.add(attlstLbl, new GridBagConstraints(col, row, 1, 1,0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(topInd,leftInd,botInd,ritInd), wPad, hPad));        row++;

        JScrollPane tabPane = new JScrollPane();
        tabPane.getViewport().add(m_alistTable, null);
        // Ties the 'A' mnemonic to the table, so it moves focus there.
        attlstLbl.setLabelFor(m_alistTable);
        setTableFormat();
        // The table spans three columns and four rows and takes all extra space.
        panel.add(tabPane, new GridBagConstraints(col, row, 3, 4, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topInd,leftInd,botInd,ritInd), wPad, hPad));

        panel.setVisible(true);
        this.setResizable(true);
        this.pack();

        runDialog();

    }

    /**
     * Recorded inputs take precedence, and whenever ACTION_INPUTS is present ACTION_DATATYPES is
     * expected too. Entries are copied into this dialog's own tables, so edits do not touch the
     * recorded tables until recordActionInputs stores these ones.
     */
    private void populateRuleState() {

        RLMServerState serverState = m_ruleState.getWizardState().getServerState();

        Connection conn = null;


        // Retrieve the action attributes and values
        Hashtable actionDataTp = (Hashtable) m_ruleState.getComponentInput(ACTION_DATATYPES);
        Hashtable actionInputs = (Hashtable) m_ruleState.getComponentInput(ACTION_INPUTS);

        int numberOfActions = 0;

        if (actionInputs!=null) {
            Enumeration dataTypeKeys = actionDataTp.keys();
            while (dataTypeKeys.hasMoreElements()) {
                String catName = (String) dataTypeKeys.nextElement();
                Boolean dataType = (Boolean)actionDataTp.get(catName);
                m_actionCategory.put(catName, dataType);
            }

            Enumeration inputKeys = actionInputs.keys();
            while (inputKeys.hasMoreElements()) {
                String catName = (String) inputKeys.nextElement();
                String actionInput = (String)actionInputs.get(catName);
                m_actionInputs.put(catName, actionInput);
            }
        } else {
            try {

                // The connection is closed here on success and in the catch block, so this method
                // owns it.
                conn = serverState.getDBConnection();
                // DECODE yields 1 for NUMBER columns and 0 otherwise, and columns whose names
                // start with RLM are skipped: a NUMBER column PRICE becomes PRICE -> true and a
                // VARCHAR2 column NAME becomes NAME -> false.
                PreparedStatement stmt = conn.prepareStatement
                    (new StringBuffer().append("SELECT column_id, column_name, DECODE(data_type, 'NUMBER', 1, 0) ")
                     .append("FROM user_tab_cols WHERE table_name = ?")
                     .append(" and NOT (column_name like 'RLM%') ")
                     .append("order by column_id")
                     .toString()
                     );
                // String.valueOf turns a missing rule set name into the text "null" rather than
                // throwing.
                stmt.setString(1, String.valueOf(m_ruleState.getComponentInput(RULESET)));

                ResultSet rslts = stmt.executeQuery();


                while (rslts.next()) {
                    String actionCat = rslts.getString(2);
                    int iNumberType = rslts.getInt(3);
                    boolean bIsNumber = false;
                    if (iNumberType==1) {
                        bIsNumber = true;
                    }

                    m_actionCategory.put(actionCat, new Boolean(bIsNumber));
                }
                rslts.close();

                stmt.close();
                conn.close();

            } catch (SQLException sqle) {

                // Close errors are ignored; rows read before the failure stay in m_actionCategory.
                if(conn != null)
                    try {conn.close(); conn = null; } catch(SQLException sqlec ) {};

                // Messages containing -00942 after their first character get the
                // rule-set-not-found warning; every other error shows its raw text.
                if(sqle.getMessage().indexOf("-00942") >0) {

                    JOptionPane.showMessageDialog(m_ruleState.getWizardState().getWizardDialog(), RLMNLSUtils.getNLSMessage("RLSET_NOT_FOUND"), RLMNLSUtils.getNLSMessage("RULESET_ERROR"), JOptionPane.WARNING_MESSAGE);
                }else {
                    JOptionPane.showMessageDialog(m_ruleState.getWizardState().getWizardDialog(), sqle.getMessage() , RLMNLSUtils.getNLSMessage("JDBC_ERROR"), JOptionPane.WARNING_MESSAGE);
                }
            }

        }
    }

    /**
     * For ADD_BUTTON, appends attribute, operator and value with no spaces, joined to any existing
     * text by AND: with "A=1" in the area and B, = and 2 selected, the area becomes "A=1 AND B=2".
     */
    public void actionPerformed(ActionEvent event) {
         if ("ADD_BUTTON".equals(event.getActionCommand())){
            String attrName = (String) jComboBoxAttr.getSelectedItem();
            String op = (String) jComboBoxOp.getSelectedItem();
            String rhs = jTextRhsValue.getText();
            String cond = jTextAreaCond.getText();
            if(cond!=null && cond.trim().length() > 0)
                jTextAreaCond.append(" AND ");
            jTextAreaCond.append(new StringBuffer().append(attrName).append(op).append(rhs).toString());
        }

    }

    private void setTableFormat() {

        String[] colNames = new String[]{
           RLMNLSUtils.getNLSMessage("RULESET_ACTIONCTX_LIST"),
           RLMNLSUtils.getNLSMessage("RULESET_ACTIONCTX_DATATYPE"),
           RLMNLSUtils.getNLSMessage("RULESET_ACTIONCTX_USERINPUT")
        };

        Grid tabGrid = m_alistTable.getGrid();

        m_alistTable.setColumnNames(colNames);
        m_alistTable.setActionCategoryAndDataType(m_actionCategory);
        m_alistTable.setActionInputs(m_actionInputs);

        // Column 2 holds the user input, so only it gets a text-field editor.
        tabGrid.setColumnCellInputHandler(2,  TextFieldInputHandler.createTextFieldInputHandler(new JTextField()));

        m_alistTable.setColumnHeaderVisible(true);

        m_alistTable.setColumnWidth(0, 150);
        m_alistTable.setColumnWidth(1, 150);
        m_alistTable.setColumnWidth(2, 250);
    }

    /**
     * Reads on-screen rows only and stops at the first row without an attribute name. A missing
     * input is stored as an empty string, so a PRICE row with no input records PRICE -> "". Both
     * tables are then recorded into the rule state.
     */
    public void recordActionInputs() {

        int rowCount = m_alistTable.getOnScreenRowCount();
        String actionCategory = null;
        String actionInput = null;

        for (int r=0; r<rowCount; r++) {

            actionCategory = m_alistTable.getCellValue(0, r);
            if (actionCategory==null) break;
            actionInput = m_alistTable.getCellValue(2, r);
            if (actionInput==null) { actionInput = ""; }

            m_actionInputs.put(actionCategory, actionInput);
        }

        m_ruleState.recordComponentInput(ACTION_INPUTS, m_actionInputs);
        m_ruleState.recordComponentInput(ACTION_DATATYPES, m_actionCategory);

    }

}
