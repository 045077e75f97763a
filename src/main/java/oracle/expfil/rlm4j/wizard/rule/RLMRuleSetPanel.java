/*
 * Wizard page that collects a rule class definition and then creates it in the database and writes
 * a matching Java source file. init fills default names from the active project and loads the
 * event structures from the database. recordCurrentPageInput copies every field and the action
 * table into the shared RLMRuleSetState. wizardValidatePage reads those values back, builds the
 * action spec and properties strings, and runs RuleSetCreator behind a ProgressBar. On success it
 * generates the class text with the simple or composite template. The creator's failure comes back
 * through the static ms_exception, and the page is cancelled whenever a step fails.
 */
package oracle.expfil.rlm4j.wizard.rule;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.grid.ComboBoxInputHandler;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.TextFieldInputHandler;
import oracle.bali.ewt.selection.Cell;
import oracle.bali.ewt.table.TableEditListener;
import oracle.bali.ewt.table.TableEvent;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.expfil.rlm4j.wizard.common.ProgressBar;
import oracle.expfil.rlm4j.wizard.common.RLMActionDesigner;
import oracle.expfil.rlm4j.wizard.common.RLMUtilities;
import oracle.expfil.rlm4j.wizard.common.RLMWizardPanel;
import oracle.expfil.rlm4j.wizard.common.RLMWizardState;
import oracle.expfil.rlm4j.wizard.exmsgs.RLMNLSUtils;
import oracle.expfil.rlm4j.wizard.server.RLMServerState;
import oracle.ide.Ide;
import oracle.jdeveloper.model.JProject;

public class RLMRuleSetPanel
  extends RLMWizardPanel
  implements RLMRuleConstants
{
  /**
   * Composite choice; the template used by newJavaCodeForRuleSet follows which of the two buttons
   * is selected.
   */
  JRadioButton m_jBtnCompo;
  /**
   * Simple choice, selected by default and reselected each time the event structure changes.
   */
  JRadioButton m_jBtnPrimt;
  /**
   * Shared wizard state that this page reads from and writes to under the RLMRuleConstants keys.
   */
  RLMRuleSetState m_rulesetState;
  /**
   * Editable grid of action preference rows: name, data type and optional length.
   */
  RLMActionDesigner m_alistTable = new RLMActionDesigner();
  ActionPrefTableAction m_tabAction = new ActionPrefTableAction();
  /**
   * Column of a cell whose edit failed validation; -1 means no focus return is pending. Always set
   * and cleared together with focusCellRow.
   */
  private int focusCellCol = -1;
  private int focusCellRow = -1;
  /**
   * Read-only; init fills it with the connected user name.
   */
  JTextField m_schVal = new JTextField();
  JTextField m_rsetVal = new JTextField();
  JComboBox m_packCombo = new JComboBox();
  JComboBox m_evestCombo = new JComboBox();
  JTextField m_classVal = new JTextField();
  JTextField m_actprocVal = new JTextField();
  JScrollPane m_tabPane = new JScrollPane();
  JTextField m_attrName = new JTextField();
  /**
   * Scroll pane for the user description, which becomes the table comment in RuleSetCreator.
   */
  JScrollPane m_descPane = new JScrollPane();
  JTextArea m_rsetDesc = new JTextArea();
  JButton rsPropsBut = new JButton();
  /**
   * Replaced on each create attempt; RuleSetCreator calls setDoneStatus on it, which ends the
   * polling loop in createRuleSetWithProgress.
   */
  ProgressBar m_progressDlg;
  /**
   * Static, so it is shared by every panel instance. RuleSetCreator resets it to null at the start
   * of run and stores any SQLException here, and createRuleSetWithProgress reads it once the
   * progress dialog reports done.
   */
  static Exception ms_exception;
  
  /**
   * Only builds the components; the data is loaded later by init.
   */
  public RLMRuleSetPanel(RLMRuleSetState rsetState)
  {
    this.m_rulesetState = rsetState;
    jbInit();
  }
  
  /**
   * Lays the page out on one GridBagLayout. Labels sit in column 0 with no weight, and each field
   * starts in column 1 with width 0 (REMAINDER) and horizontal weight 1, so the fields share the
   * extra width. The row counter moves past the rows that multi-row components take.
   */
  private void jbInit()
  {
    int row = 0;
    int col = 0;
    int topInd = 5;
    int leftInd = 10;
    int botInd = 0;
    int ritInd = 10;
    int wPad = 0;
    int hPad = 0;
    int rowLength = 60;
    MultiLineLabel evntDesc = new MultiLineLabel();
    
    setLayout(new GridBagLayout());
    
    evntDesc.setText(RLMNLSUtils.getNLSMessage("RULESET_DESCRIPTION"));
    evntDesc.setPreferredRows(2);
    evntDesc.setPreferredColumns(rowLength);
    evntDesc.setTextWrapper(WordWrapper.getTextWrapper());
    // Grid width 0 is GridBagConstraints.REMAINDER, so the label fills the rest of its row.
    add(evntDesc, new GridBagConstraints(col, row, 0, 2, 1, 1, 
      GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    
    // The heading spans two grid rows, so the next row starts two further down.
    row += 2;col = 0;
    
    JLabel schLbl = new JLabel();
    schLbl.setText(RLMNLSUtils.getNLSMessage("RULESET_SCHEMA_NAME"));
    add(schLbl, new GridBagConstraints(col, row, 1, 1, 0.0D, 0.0D, 
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    col++;
    schLbl.setLabelFor(this.m_schVal);
    this.m_schVal.setEditable(false);
    add(this.m_schVal, new GridBagConstraints(col, row, 0, 1, 1.0D, 0.0D, 
      GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    row++;
    col = 0;
    
    JLabel rsetLbl = new JLabel();
    rsetLbl.setText(RLMNLSUtils.getNLSMessage("RULESET_NAME"));
    rsetLbl.setDisplayedMnemonic('R');
    add(rsetLbl, new GridBagConstraints(col, row, 1, 1, 0.0D, 0.0D, 
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    col++;
    rsetLbl.setLabelFor(this.m_rsetVal);
    add(this.m_rsetVal, new GridBagConstraints(col, row, 0, 1, 1.0D, 0.0D, 
      GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    row++;
    col = 0;
    
    JLabel evestLbl = new JLabel();
    evestLbl.setText(RLMNLSUtils.getNLSMessage("RULESET_EVEST_NAME"));
    evestLbl.setDisplayedMnemonic('E');
    add(evestLbl, new GridBagConstraints(col, row, 1, 1, 0.0D, 0.0D, 
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    col++;
    evestLbl.setLabelFor(this.m_evestCombo);
    // Not editable, so only event structures loaded from the database can be chosen.
    this.m_evestCombo.setEditable(false);
    this.m_evestCombo.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent action)
      {
        RLMRuleSetPanel.this.m_evestComboAction(action);
      }
    });
    add(this.m_evestCombo, new GridBagConstraints(col, row, 0, 1, 1.0D, 0.0D, 
      GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    row++;
    col = 0;
    
    JLabel actprocLbl = new JLabel();
    actprocLbl.setText(RLMNLSUtils.getNLSMessage("RULESET_ACTCBK_PROC"));
    actprocLbl.setDisplayedMnemonic('A');
    add(actprocLbl, new GridBagConstraints(col, row, 1, 1, 0.0D, 0.0D, 
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    col++;
    actprocLbl.setLabelFor(this.m_actprocVal);
    add(this.m_actprocVal, new GridBagConstraints(col, row, 0, 1, 1.0D, 0.0D, 
      GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    row++;
    col = 0;
    
    JLabel packLbl = new JLabel();
    packLbl.setText(RLMNLSUtils.getNLSMessage("RULESET_PACKAGE_NAME"));
    packLbl.setDisplayedMnemonic('P');
    add(packLbl, new GridBagConstraints(col, row, 1, 1, 0.0D, 0.0D, 
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    col = 1;
    packLbl.setLabelFor(this.m_packCombo);
    // Editable, so the user can type a package that is not in the project's list.
    this.m_packCombo.setEditable(true);
    this.m_packCombo.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent action)
      {
        RLMRuleSetPanel.this.packageComboAction(action);
      }
    });
    add(this.m_packCombo, new GridBagConstraints(col, row, 0, 1, 1.0D, 0.0D, 
      GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    row++;
    col = 0;
    
    JLabel classLbl = new JLabel();
    classLbl.setText(RLMNLSUtils.getNLSMessage("RULESET_JAVA_CLASS"));
    classLbl.setDisplayedMnemonic('J');
    add(classLbl, new GridBagConstraints(col, row, 1, 1, 0.0D, 0.0D, 
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    col++;
    classLbl.setLabelFor(this.m_classVal);
    add(this.m_classVal, new GridBagConstraints(col, row, 0, 1, 1.0D, 0.0D, 
      GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    row++;
    col = 0;
    
    JLabel attlstLbl = new JLabel();
    attlstLbl.setText(RLMNLSUtils.getNLSMessage("RULESET_ACTIONCTX_LIST"));
    attlstLbl.setDisplayedMnemonic('c');
    add(attlstLbl, new GridBagConstraints(col, row, 1, 1, 0.0D, 0.0D, 
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    row++;
    
    // The table goes inside the scroll pane's viewport; the scroll pane, not the table, is added
    // to the layout.
    this.m_tabPane.getViewport().add(this.m_alistTable, null);
    
    attlstLbl.setLabelFor(this.m_alistTable);
    // Spans three columns and four rows, with the largest vertical weight on the page, so most of
    // the extra height goes to the table.
    add(this.m_tabPane, new GridBagConstraints(col, row, 3, 4, 1.0D, 2.0D, 
      GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    row += 4;
    
    JLabel userdesc = new JLabel();
    userdesc.setText(RLMNLSUtils.getNLSMessage("RULESET_USER_DESCRIP"));
    add(userdesc, new GridBagConstraints(col, row, 1, 1, 0.0D, 0.0D, 
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    userdesc.setDisplayedMnemonic('D');
    row++;
    
    this.m_rsetDesc.setLineWrap(true);
    this.m_rsetDesc.setWrapStyleWord(true);
    
    // Long lines are word-wrapped instead of scrolled sideways.
    this.m_descPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    this.m_descPane.getViewport().add(this.m_rsetDesc);
    
    userdesc.setLabelFor(this.m_rsetDesc);
    // Second area with vertical weight, two rows high, under the table.
    add(this.m_descPane, new GridBagConstraints(col, row, 3, 2, 1.0D, 1.0D, 
      GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    row += 2;
    col = 0;
    
    this.rsPropsBut.setText(RLMNLSUtils.getNLSMessage("RULECLASS_PROPS_TEXT"));
    this.rsPropsBut.setMnemonic('S');
    // Fixed preferred size; with fill NONE the button keeps this size instead of stretching.
    this.rsPropsBut.setPreferredSize(new Dimension(200, 25));
    this.rsPropsBut.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        RLMRuleSetPanel.this.rulesetPropsEditorAction(event);
      }
    });
    add(this.rsPropsBut, new GridBagConstraints(col, row, 1, 1, 0.0D, 0.0D, 
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    col++;
    
    // Created selected so that one of the two choices is always on before any event structure is
    // chosen.
    this.m_jBtnPrimt = new JRadioButton(RLMNLSUtils.getNLSMessage(
      "RULESET_SIMPLE_PROP"), true);
    this.m_jBtnPrimt.setMnemonic('S');
    this.m_jBtnPrimt.setSelected(true);
    this.m_jBtnPrimt.setActionCommand("RULESET_SIMPLE_PROP");
    add(this.m_jBtnPrimt, new GridBagConstraints(col, row, 1, 1, 1.0D, 0.0D, 
      GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    col++;
    
    this.m_jBtnCompo = new JRadioButton(
      RLMNLSUtils.getNLSMessage("RULESET_COMPO_PROP"));
    this.m_jBtnCompo.setMnemonic('P');
    this.m_jBtnCompo.setActionCommand("RULESET_COMPO_PROP");
    add(this.m_jBtnCompo, new GridBagConstraints(col, row, 0, 1, 0.0D, 0.0D, 
      GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    
    // The group lets only one of the two radio buttons be selected at a time.
    ButtonGroup rsetBtnGroup = new ButtonGroup();
    
    rsetBtnGroup.add(this.m_jBtnPrimt);
    rsetBtnGroup.add(this.m_jBtnCompo);
  }
  
  /**
   * Resets the page from the active project and the database. The same default name goes into the
   * rule set and class fields, and the callback field gets "ActionCBK" appended, so a default name
   * N gives class N and callback NActionCBK. Event structure names are read with a composite flag.
   * A database error is shown, and the combo is left without the loaded structures.
   */
  public void init()
  {
    Connection conn = null;
    
    JProject jp = (JProject)Ide.getActiveProject();
    
    RLMWizardState wizState = this.m_rulesetState.getWizardState();
    
    this.m_schVal.setText(wizState.getServerState().getUserName());
    
    String defRSName = RLMUtilities.getRulesetUniqueName(
      RLMUtilities.getParentAbstractPath(jp.getDefaultPackage()));
    
    this.m_rsetVal.setText(defRSName);
    
    this.m_classVal.setText(defRSName);
    
    this.m_actprocVal.setText(defRSName + "ActionCBK");
    
    this.m_packCombo.removeAllItems();
    
    // The package list comes from the project, and the selection starts at the project's default
    // package.
    DefaultComboBoxModel dcbm = new DefaultComboBoxModel(new Vector(
      jp.getDefaultPackages()));
    this.m_packCombo.setModel(dcbm);
    this.m_packCombo.setSelectedItem(jp.getDefaultPackage());
    
    // Maps each event structure name to 1 when is_composite is 'YES' and to 0 otherwise, as
    // decoded by the query.
    Hashtable _htEventSt = new Hashtable();
    
    boolean bEmptyList = true;
    
    try
    {
      Vector evntlst = new Vector();
      conn = wizState.getServerState().getDBConnection();
      Statement stmt = conn.createStatement();
      ResultSet rslts = stmt
        .executeQuery("select evtst_name, TO_NUMBER(DECODE(is_composite, 'YES', 1, 0)) from user_rlm4j_event_structs");
      
      this.m_evestCombo.removeAllItems();
      
      String szEventName = null;
      int iCompoEvent = -1;
      
      while (rslts.next()) {
        szEventName = rslts.getString(1);
        iCompoEvent = rslts.getInt(2);
        evntlst.add(szEventName);
        bEmptyList = false;
        
        _htEventSt.put(szEventName, new Integer(iCompoEvent));
      }
      stmt.close();
      stmt = null;
      // The connection is closed only on success; if the query throws, the catch block closes it.
      // A failure leaves the combo empty and shows the database error.
      conn.close();
      if (bEmptyList)
        showWarningMessage("EMPTY_EVENT_ST", "RULESET_ERROR");
      else {
        DefaultComboBoxModel bm = new DefaultComboBoxModel(evntlst);
        this.m_evestCombo.setModel(bm);
        
        // The composite flags are stored only when at least one structure was found.
        this.m_rulesetState.recordComponentInput(EVTST_PROP, _htEventSt);
        
        // The new model selects its first name, so the radio buttons are set for that structure.
        m_evestComboInit();
      }
    }
    catch (SQLException sqle)
    {
      if (conn != null) {
        try {
          conn.close();
        }
        catch (SQLException e) {}
      }
      showWarningMessage(sqle.getMessage(), "JDBC_ERROR");
    }
    // Runs even after a database failure, so the action table is always set up.
    setTableFormat(wizState);
  }
  
  /**
   * Sets the three columns: free text for the name, a VARCHAR2/NUMBER combo for the type, and text
   * for the length. Widths are 40%, 29% and 27% of the viewport's visible width; for example, 500
   * pixels gives 200, 145 and 135.
   */
  private void setTableFormat(RLMWizardState wizState)
  {
    String[] colNames = { 
      RLMNLSUtils.getNLSMessage("RULESET_ACTIONCTX_LIST"), 
      RLMNLSUtils.getNLSMessage("RULESET_ACTIONCTX_DATATYPE"), 
      RLMNLSUtils.getNLSMessage("RULESET_ACTIONCTX_LENGTH") };
    
    Grid tabGrid = this.m_alistTable.getGrid();
    
    this.m_alistTable.setColumnNames(colNames);
    
    JTextField prefName = new JTextField();
    tabGrid.setColumnCellInputHandler(0, 
      TextFieldInputHandler.createTextFieldInputHandler(prefName));
    
    String[] dataTypes = { "VARCHAR2", "NUMBER" };
    tabGrid.setColumnCellInputHandler(1, new ComboBoxInputHandler(dataTypes));
    
    tabGrid.setColumnCellInputHandler(2, 
      TextFieldInputHandler.createTextFieldInputHandler(new JTextField("    ")));
    
    Dimension _visibleExtent = this.m_tabPane.getViewport().getExtentSize();
    double _totalWidth = _visibleExtent.getWidth();
    
    this.m_alistTable.setColumnHeaderVisible(true);
    this.m_alistTable.setColumnWidth(0, (int)(0.4D * _totalWidth));
    this.m_alistTable.setColumnWidth(1, (int)(0.29D * _totalWidth));
    this.m_alistTable.setColumnWidth(2, (int)(0.27D * _totalWidth));
    
    // Each init call runs this again, so the listener is taken off before it is added.
    this.m_alistTable.removeEditListener(this.m_tabAction);
    this.m_alistTable.addEditListener(this.m_tabAction);
  }
  
  /**
   * Calls init again, which sets every field back to its default and reloads the event structures
   * from the database.
   */
  public void reinit()
  {
    init();
  }
  
  private void packageComboAction(ActionEvent actEvent) {}
  
  /**
   * Runs each time the event structure selection changes. Simple is selected first. When
   * checkEventPrimitiveType is true, composite is cleared and disabled; otherwise composite is
   * enabled and selected, and the button group clears simple.
   */
  private void m_evestComboAction(ActionEvent actEvent)
  {
    this.m_jBtnPrimt.setSelected(true);
    String eventName = (String)this.m_evestCombo.getSelectedItem();
    if (RLMRuleSetPropsDialogFactory.checkEventPrimitiveType(
      this.m_rulesetState, eventName))
    {
      this.m_jBtnCompo.setSelected(false);
      this.m_jBtnCompo.setEnabled(false);
    }
    else {
      this.m_jBtnCompo.setEnabled(true);
      this.m_jBtnCompo.setSelected(true);
    }
  }
  
  /**
   * Same radio logic as the combo listener, called once from init after the event list is loaded.
   */
  private void m_evestComboInit()
  {
    this.m_jBtnPrimt.setSelected(true);
    String eventName = (String)this.m_evestCombo.getSelectedItem();
    if (RLMRuleSetPropsDialogFactory.checkEventPrimitiveType(
      this.m_rulesetState, eventName))
    {
      this.m_jBtnCompo.setSelected(false);
      this.m_jBtnCompo.setEnabled(false);
    }
    else {
      this.m_jBtnCompo.setEnabled(true);
      this.m_jBtnCompo.setSelected(true);
    }
  }
  
  private void rulesetTypeSelected(ActionEvent actEvent)
  {
    String eventName = (String)this.m_evestCombo.getSelectedItem();
    if (RLMRuleSetPropsDialogFactory.checkEventPrimitiveType(
      this.m_rulesetState, eventName))
    {
      JOptionPane.showMessageDialog(this.m_rulesetState.getWizardState()
        .getWizardDialog(), RLMNLSUtils
        .getNLSMessage("RULESET_EVTTYPE_MISMATCH"), 
        RLMNLSUtils.getNLSMessage("RULESET_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
      
      this.m_jBtnPrimt.setSelected(true);
      this.m_jBtnCompo.setSelected(false);
      this.m_jBtnCompo.setEnabled(false);
    }
  }
  
  /**
   * Records the page first so the dialog sees the current fields. The dialog is built for
   * composite unless simple is selected. Its input is recorded only when it was not cancelled and
   * is no longer visible, and it is disposed in every case.
   */
  private void rulesetPropsEditorAction(ActionEvent actEvent)
  {
    recordCurrentPageInput();
    boolean bSelectCompo = true;
    if (this.m_jBtnPrimt.isSelected()) {
      bSelectCompo = false;
    }
    RLMRuleSetPropsDialog rspd = RLMRuleSetPropsDialogFactory.getInstance()
      .createDialog(bSelectCompo, this.m_rulesetState);
    if ((!rspd.isCancelled()) && (!rspd.isVisible()))
      rspd.recordInput();
    rspd.dispose();
  }
  
  /**
   * Blank text fields other than the name and description are not recorded, so an earlier value
   * stays in the state. RULESET_COMPO is always overwritten, with "" when composite is not selected.
   */
  private void recordCurrentPageInput()
  {
    String input = this.m_rsetVal.getText();
    if (input != null)
      this.m_rulesetState.recordComponentInput(RULESET, input);
    input = (String)this.m_evestCombo.getSelectedItem();
    if (input != null) {
      this.m_rulesetState.recordComponentInput(EVTST, input);
    }
    input = this.m_actprocVal.getText();
    if ((input != null) && (input.trim().length() > 0))
      this.m_rulesetState.recordComponentInput(ACTION_CALLBACK_FUNC, input);
    input = (String)this.m_packCombo.getSelectedItem();
    if (input != null) {
      this.m_rulesetState.recordComponentInput(RULESET_JAVAPKG, input);
    }
    input = this.m_classVal.getText();
    if ((input != null) && (input.trim().length() > 0))
      this.m_rulesetState.recordComponentInput(RULESET_JAVA_CLASS, input);
    input = this.m_rsetDesc.getText();
    if (input != null)
      this.m_rulesetState.recordComponentInput(RULEDESC, input);
    if (this.m_jBtnCompo.isSelected()) {
      this.m_rulesetState.recordComponentInput(RULESET_COMPO, 
        "RULESET_COMPO");
    }
    else {
      this.m_rulesetState.recordComponentInput(RULESET_COMPO, "");
    }
    // Reads rows from the top and stops at the first row whose name or type is null, so later rows
    // are ignored. Names keep their order in ACTION_NAMES. With duplicate names both entries stay
    // in the list, but the table keeps only the last type.
    int rowCount = this.m_alistTable.getOnScreenRowCount();
    String actionCategory = null;
    String actionDataType = null;
    String actionDataLeng = null;
    Vector _vctActCatNames = new Vector();
    Hashtable _htActInputs = new Hashtable();
    
    for (int r = 0; r < rowCount; r++)
    {
      actionCategory = this.m_alistTable.getCellValue(0, r);
      
      if (actionCategory == null) {
        break;
      }
      actionDataType = this.m_alistTable.getCellValue(1, r);
      if (actionDataType == null)
        break;
      actionDataLeng = this.m_alistTable.getCellValue(2, r);
      
      _vctActCatNames.add(actionCategory);
      
      // Length is applied only to VARCHAR2; for example, VARCHAR2 with "30" becomes VARCHAR2(30),
      // while NUMBER ignores any length.
      if ((actionDataLeng != null) && (actionDataLeng.trim().length() > 0) && 
        (actionDataType.compareTo("VARCHAR2") == 0)) {
        actionDataType = actionDataType + "(" + actionDataLeng + ")";
      }
      _htActInputs.put(actionCategory, actionDataType);
    }
    this.m_rulesetState.recordComponentInput(ACTION_NAMES, _vctActCatNames);
    this.m_rulesetState.recordComponentInput(ACTION_INPUTS, _htActInputs);
  }
  
  /**
   * Checks run in order: the rule set name, then the Java class, then database creation, then file
   * generation. Each failure shows a warning and cancels the event when one is given, so the
   * wizard stays on this page. A null event is allowed; nothing is cancelled then.
   */
  public void wizardValidatePage(WizardEvent wEvent)
  {
    recordCurrentPageInput();
    
    String ruleSet = (String)this.m_rulesetState.getComponentInput(RULESET);
    if (!RLMUtilities.validateStringInput(ruleSet))
    {
      showWarningMessage("RULESET_NAME_CANNOT_NULL", 
        "USER_INPUTS_ERROR");
      
      if (wEvent != null) {
        Cancelable e = (Cancelable)wEvent;
        e.cancel();
      }
      return;
    }
    
    String evtstNm = (String)this.m_rulesetState.getComponentInput(EVTST);
    
    String actCbk = (String)this.m_rulesetState
      .getComponentInput(ACTION_CALLBACK_FUNC);
    
    String desc = (String)this.m_rulesetState.getComponentInput(RULEDESC);
    
    // RULESET_PROPS comes from the properties dialog. When it is absent, a bare element is used,
    // chosen by RULESET_COMPO, which recordCurrentPageInput always sets.
    String props = (String)this.m_rulesetState.getComponentInput(RULESET_PROPS);
    if ((props == null) || (props.equals(""))) {
      String rulesetCompo = (String)this.m_rulesetState
        .getComponentInput(RULESET_COMPO);
      if (rulesetCompo.equals("RULESET_COMPO")) {
        props = "<composite />";
      }
      else {
        props = "<simple />";
      }
    }
    Vector actNames = (Vector)this.m_rulesetState.getComponentInput(ACTION_NAMES);
    Hashtable actInputs = (Hashtable)this.m_rulesetState
      .getComponentInput(ACTION_INPUTS);
    
    // Joins "name  type" pairs with ", ". For example, rows A VARCHAR2 30 and B NUMBER give "A
    // VARCHAR2(30), B  NUMBER". An empty table gives "", which RuleSetCreator binds as NULL.
    StringBuffer strbActSpecs = new StringBuffer();
    
    if ((actNames != null) && (actNames.size() > 0)) {
      for (int i = 0; i < actNames.size(); i++) {
        String actName = (String)actNames.get(i);
        String dataTp = (String)actInputs.get(actName);
        if (i > 0)
          strbActSpecs.append(", ");
        strbActSpecs.append(actName).append("  ").append(dataTp);
      }
    }
    String javaPkg = (String)this.m_rulesetState.getComponentInput(RULESET_JAVAPKG);
    
    String javaCls = (String)this.m_rulesetState.getComponentInput(RULESET_JAVA_CLASS);
    
    // When verifyJavaClass rejects the package and class, nothing is created in the database.
    if (!RLMUtilities.verifyJavaClass(javaPkg, javaCls))
    {
      String[] dispParams = { javaCls, javaPkg };
      
      showWarningMessage("RULESET_JAVA_DUP_FOUND", 
        "USER_INPUTS_ERROR", dispParams);
      
      if (wEvent != null) {
        Cancelable e = (Cancelable)wEvent;
        e.cancel();
      }
      
      return;
    }
    boolean bOk = createRuleSetWithProgress(ruleSet, evtstNm, actCbk, 
      strbActSpecs.toString(), props, javaPkg, 
      javaCls, desc);
    if (bOk) {
      // File generation runs only after the database work succeeded; a failure to write the file
      // does not cancel the page.
      newJavaCodeForRuleSet(wEvent, javaPkg, javaCls, ruleSet, evtstNm);
    }
    else if ((wEvent != null) && ((wEvent instanceof Cancelable))) {
      Cancelable e = (Cancelable)wEvent;
      e.cancel();
    }
  }
  
  /**
   * Returns true only when the creator finished, the user did not cancel and no exception was
   * stored. The calling thread checks isDone once a second and ignores interrupts. A stored
   * exception is cast to SQLException and shown before returning false.
   */
  private boolean createRuleSetWithProgress(String ruleSet, String evtstNm, String actCbk, String actSpecs, String rsetProps, String javaPkg, String javaCls, String desc)
  {
    Runnable createRuleSet = new RuleSetCreator(ruleSet, evtstNm, actCbk, 
      actSpecs, rsetProps, javaPkg, javaCls, 
      desc, this);
    
    // The field must be assigned before start, because the creator reads it to call setDoneStatus.
    this.m_progressDlg = new ProgressBar(this.m_rulesetState.getWizardState()
      .getWizardDialog(), RLMNLSUtils
      .getNLSMessage("CREATE_RULE_SET_IN_PROG"), createRuleSet, true);
    
    this.m_progressDlg.start(RLMNLSUtils.getNLSMessage("PROGRESS_BAR_TTILE"), 
      "", 7);
    
    while (!this.m_progressDlg.isDone()) {
      try {
        Thread.sleep(1000L);
      }
      catch (InterruptedException e) {}
    }
    if (this.m_progressDlg.hasUserCancelled()) {
      return false;
    }
    if (ms_exception != null) {
      handleSQLException((SQLException)ms_exception);
      return false;
    }
    return true;
  }
  
  /**
   * Messages containing "-00942" after the first character get the fixed FAILED_TO_CREATE_RS text.
   * Any other message is passed as its own key, so the fallback in showWarningMessage displays the
   * raw text.
   */
  private void handleSQLException(SQLException sqle)
  {
    if (sqle.getMessage().indexOf("-00942") > 0) {
      showWarningMessage("FAILED_TO_CREATE_RS", 
        "RULESET_ERROR");
    }
    else {
      showWarningMessage(sqle.getMessage(), 
        "JDBC_ERROR");
    }
  }
  
  /**
   * Writes <cls>.java into the package folder, choosing the composite or simple template from the
   * radio button. An I/O or security failure is shown to the user; the rule class already exists.
   */
  private void newJavaCodeForRuleSet(WizardEvent wEvent, String pkg, String cls, String ruleSet, String eventSt)
  {
    String parentAbstractPath = RLMUtilities.getParentAbstractPath(pkg);
    
    // The target path is the package folder plus the class name and ".java".
    String fileFullPath = parentAbstractPath + File.separator + cls + ".java";
    
    String[] evtInfo = getEventStructureJavaClass(eventSt);
    
    String resultView = getResultViewByRuleSet(ruleSet);
    
    StringBuffer cnt = new StringBuffer();
    
    if (this.m_jBtnPrimt.isSelected()) {
      cnt = createPrimRuleSetJavaCode(evtInfo, pkg, cls, ruleSet, eventSt, 
        resultView);
    } else {
      cnt = createCompoRuleSetJavaCode(evtInfo, pkg, cls, ruleSet, eventSt, 
        resultView);
    }
    try
    {
      RLMUtilities.createFileInCurrentProject(fileFullPath, cnt.toString());
    }
    catch (IOException|SecurityException e) {
      showWarningMessage(e.toString(), "RULESET_ERROR");
    }
  }
  
  /**
   * Builds the class for a single event structure. The package line is added only for a non-blank
   * package. Constants hold the rule set, the event structure, the owning schema and the
   * connection URL from evtInfo, and the password stays null until setDBPassword is called. The
   * constructor opens an instance connection. One processRules and one addEvent take the event's
   * Java class, and getMatchedRules reads the result view.
   */
  private StringBuffer createPrimRuleSetJavaCode(String[] evtInfo, String pkg, String cls, String ruleSet, String eventSt, String resultView)
  {
    StringBuffer cnt = new StringBuffer();
    
    if ((pkg != null) && (pkg.trim().length() > 0))
    {
      cnt.append("package ").append(pkg).append(";\n\n");
    }
    cnt.append("import java.sql.*;\n");
    
    String evtJavaName = evtInfo[0];
    String evtDBUser = evtInfo[1];
    String evtDBURL = evtInfo[2];
    if ((evtJavaName != null) && (evtJavaName.trim().length() > 0)) {
      cnt.append("import ").append(evtJavaName).append(";\n");
    }
    cnt.append("/* Generated by Oracle RLM4J for ruleset\n")
      .append(" *\tCreation Date: ")
      .append(Calendar.getInstance().getTime().toString() + "\n")
      .append(" * BEFORE USING THIS CLASS:\n")
      .append(" *   When this class was generated, the current database connection information \n")
      .append(" *   was stored in static fields, with the exception of the password.  You must \n")
      .append(" *   set the password using the setDBPassword() method, before: \n")
      .append(" *   1.  Using any static method \n")
      .append(" *   2.  Creating an instance of this class. \n")
      .append(" * \n")
      .append(" */\n")
      
      .append("public class ").append(cls).append("\n{\n");
    
    // Names are inserted between the quotes exactly as given, with no escaping.
    cnt.append("  private final static String ms_dbRuleSet = \"")
      .append(ruleSet)
      .append("\";\n");
    cnt.append("  private final static String ms_dbEventStruct = \"")
      .append(eventSt)
      .append("\";\n");
    cnt.append("  private final static String ms_dbSchema = \"")
      .append(evtDBUser)
      .append("\";\n");
    // The Java event structure constant and its import appear only when the lookup found a Java
    // class.
    if ((evtJavaName != null) && (evtJavaName.trim().length() > 0)) {
      cnt.append("  private final static String ms_javaEventStruct = \"")
        .append(evtJavaName)
        .append("\";\n");
    }
    cnt.append("  private static String ms_dbConnString = \"")
      .append(evtDBURL)
      .append("\";\n");
    
    cnt.append("  private static String ms_dbPassword = null;\n");
    
    cnt.append("\n").append("  private Connection m_conn = null;\n");
    
    cnt.append("\n  public ")
      .append(cls)
      .append("() throws SQLException\n")
      .append("  {\n")
      .append("    m_conn = getDBConnection();\n")
      .append("  }\n\n");
    
    cnt.append("  public static void setDBConnectionString(String val)\n")
      .append("  {\n")
      .append("    ms_dbConnString = val;\n")
      .append("  }\n\n");
    
    cnt.append("  public static void setDBPassword(String val)\n")
      .append("  {\n")
      .append("    ms_dbPassword = val;\n")
      .append("  }\n\n");
    
    cnt.append("  private static Connection getDBConnection() throws SQLException\n")
      .append("  {\n")
      .append("    DriverManager.registerDriver(new oracle.jdbc.OracleDriver());\n")
      .append("    return DriverManager.getConnection")
      .append("(ms_dbConnString, ms_dbSchema, ms_dbPassword);\n")
      .append("  }\n\n");
    
    // One processRules and one addEvent are generated for the structure's own Java class.
    cnt.append(createProcessRulesJava(evtJavaName));
    
    cnt.append(createAddEventCode(eventSt, evtJavaName));
    
    cnt.append("  public java.sql.ResultSet getMatchedRules()\n")
      .append("     throws SQLException\n")
      .append("  {\n")
      .append("    if (m_conn == null)\n")
      .append("      return null;\n")
      .append("\n")
      .append("    String szQry = \"SELECT * FROM ")
      .append(resultView)
      .append("\";\n")
      .append("\n")
      .append("    Statement stmt = m_conn.createStatement();\n")
      .append("    ResultSet rset = stmt.executeQuery(szQry);\n")
      .append("\n")
      .append("    return rset;\n")
      .append("  }\n\n");
    
    cnt.append("  public void endSession()\n")
      .append("     throws SQLException\n")
      .append("  {\n")
      .append("    try {\n")
      .append("      m_conn.close();\n")
      .append("      m_conn = null;\n")
      .append("    } catch (Exception e) {\n")
      .append("      m_conn = null;\n")
      .append("    }\n")
      .append("  }\n\n");
    
    cnt.append("  public void resetSession()\n")
      .append("    throws SQLException\n")
      .append("  {\n")
      .append("    if (m_conn != null)\n")
      .append("      m_conn.close();\n")
      .append("    m_conn = getDBConnection();\n")
      .append("  }\n\n");
    
    cnt.append("  public void finalize()\n")
      .append("    throws java.lang.Throwable\n")
      .append("  {\n")
      .append("    try{\n")
      .append("      m_conn.close();\n")
      .append("    } catch(Exception e) {\n")
      .append("      m_conn = null;\n")
      .append("    }\n")
      .append("\n")
      .append("    super.finalize();\n")
      .append("  }\n\n");
    
    cnt.append("}\n\n");
    
    return cnt;
  }
  
  /**
   * Same skeleton as the simple template, except that processRules and addEvent are generated once
   * for each member event type. This gives overloads that differ only in parameter type, with all
   * processRules methods placed before all addEvent methods.
   */
  private StringBuffer createCompoRuleSetJavaCode(String[] evtInfo, String pkg, String cls, String ruleSet, String eventSt, String resultView)
  {
    StringBuffer cnt = new StringBuffer();
    
    if ((pkg != null) && (pkg.trim().length() > 0))
    {
      cnt.append("package ").append(pkg).append(";\n\n");
    }
    cnt.append("import java.sql.*;\n");
    
    String evtJavaName = evtInfo[0];
    String evtDBUser = evtInfo[1];
    String evtDBURL = evtInfo[2];
    if ((evtJavaName != null) && (evtJavaName.trim().length() > 0)) {
      cnt.append("import ").append(evtJavaName).append(";\n");
    }
    cnt.append("/* Generated by Oracle RLM4J for ruleset\n")
      .append(" *\tCreation Date: ")
      .append(Calendar.getInstance().getTime().toString() + "\n")
      .append(" * BEFORE USING THIS CLASS:\n")
      .append(" *   When this class was generated, the current database connection information \n")
      .append(" *   was stored in static fields, with the exception of the password.  You must \n")
      .append(" *   set the password using the setDBPassword() method, before: \n")
      .append(" *   1.  Using any static method \n")
      .append(" *   2.  Creating an instance of this class. \n")
      .append(" * \n")
      .append(" */\n")
      
      .append("public class ").append(cls).append("\n{\n");
    
    cnt.append("  private final static String ms_dbRuleSet = \"")
      .append(ruleSet)
      .append("\";\n");
    cnt.append("  private final static String ms_dbEventStruct = \"")
      .append(eventSt)
      .append("\";\n");
    cnt.append("  private final static String ms_dbSchema = \"")
      .append(evtDBUser)
      .append("\";\n");
    if ((evtJavaName != null) && (evtJavaName.trim().length() > 0)) {
      cnt.append("  private final static String ms_javaEventStruct = \"")
        .append(evtJavaName)
        .append("\";\n");
    }
    cnt.append("  private static String ms_dbConnString = \"")
      .append(evtDBURL)
      .append("\";\n");
    
    cnt.append("  private static String ms_dbPassword = null;\n");
    
    cnt.append("\n").append("  private Connection m_conn = null;\n");
    
    cnt.append("\n  public ")
      .append(cls)
      .append("() throws SQLException\n")
      .append("  {\n")
      .append("    m_conn = getDBConnection();\n")
      .append("  }\n\n");
    
    cnt.append("  public static void setDBConnectionString(String val)\n")
      .append("  {\n")
      .append("    ms_dbConnString = val;\n")
      .append("  }\n\n");
    
    cnt.append("  public static void setDBPassword(String val)\n")
      .append("  {\n")
      .append("    ms_dbPassword = val;\n")
      .append("  }\n\n");
    
    cnt.append("  private static Connection getDBConnection() throws SQLException\n")
      .append("  {\n")
      .append("     DriverManager.registerDriver(new oracle.jdbc.OracleDriver());\n")
      .append("     return DriverManager.getConnection")
      .append("(ms_dbConnString, ms_dbSchema, ms_dbPassword);\n")
      .append("  }\n\n");
    
    StringBuffer strbProcRule = new StringBuffer();
    
    StringBuffer strbAddEvent = new StringBuffer();
    
    // Fills the two buffers separately so that methods of each kind stay grouped together.
    handlePrimEventCode(eventSt, strbProcRule, strbAddEvent);
    
    cnt.append(strbProcRule).append(strbAddEvent);
    
    cnt.append("  public java.sql.ResultSet getMatchedRules()\n")
      .append("     throws SQLException\n")
      .append("  {\n")
      .append("    if (m_conn == null)\n")
      .append("      return null;\n")
      .append("\n")
      .append("    String szQry = \"SELECT * FROM ")
      .append(resultView)
      .append("\";\n")
      .append("\n")
      .append("    Statement stmt = m_conn.createStatement();\n")
      .append("    ResultSet rset = stmt.executeQuery(szQry);\n")
      .append("\n")
      .append("    return rset;\n")
      .append("  }\n\n");
    
    cnt.append("  public void endSession()\n")
      .append("     throws SQLException\n")
      .append("  {\n")
      .append("    try {\n")
      .append("      m_conn.close();\n")
      .append("      m_conn = null;\n")
      .append("    } catch (Exception e) {\n")
      .append("      m_conn = null;\n")
      .append("    }\n")
      .append("  }\n\n");
    
    cnt.append("  public void resetSession()\n")
      .append("    throws SQLException\n")
      .append("  {\n")
      .append("    if (m_conn != null)\n")
      .append("      m_conn.close();\n")
      .append("    m_conn = getDBConnection();\n")
      .append("  }\n\n");
    
    cnt.append("  public void finalize()\n")
      .append("    throws java.lang.Throwable\n")
      .append("  {\n")
      .append("    try{\n")
      .append("      m_conn.close();\n")
      .append("    } catch(Exception e) {\n")
      .append("      m_conn = null;\n")
      .append("    }\n")
      .append("\n")
      .append("    super.finalize();\n")
      .append("  }\n\n");
    
    cnt.append("}\n\n");
    
    return cnt;
  }
  
  /**
   * For each distinct member type, looks up its Java class and appends one method of each kind.
   * The HashSet gives no fixed order. A member with no registered Java class gets "" as its type
   * name.
   */
  private void handlePrimEventCode(String compEvt, StringBuffer strbProcRule, StringBuffer strbAddEvent)
  {
    HashSet _setEvtDBNames = getMemberEventNames(compEvt);
    
    Iterator itKeys = _setEvtDBNames.iterator();
    
    while (itKeys.hasNext()) {
      String curEvt = (String)itKeys.next();
      
      String[] evtInfo = getEventStructureJavaClass(curEvt);
      String curEvtJava = evtInfo[0];
      
      strbProcRule.append(createProcessRulesJava(curEvtJava));
      
      strbAddEvent.append(createAddEventCode(curEvt, curEvtJava));
    }
  }
  
  /**
   * Returns the distinct attribute types of the composite type, skipping attributes whose names
   * contain "RLM$". The connection is closed on success and on error.
   */
  private HashSet getMemberEventNames(String evtName)
  {
    HashSet _setEvtTypes = new HashSet();
    
    PreparedStatement stmt = null;
    Connection conn = null;
    ResultSet rslts = null;
    try
    {
      conn = this.m_rulesetState.getWizardState().getServerState()
        .getDBConnection();
      stmt = conn.prepareStatement(
        "select attr_name, attr_type_name from user_type_attrs where type_name = ? " + 
        "order by attr_type_name desc");
      // Upper-cased to match the form in which the data dictionary stores unquoted type names.
      stmt.setString(1, evtName.toUpperCase());
      
      rslts = stmt.executeQuery();
      
      String attrName = null;
      String attrType = null;
      while (rslts.next()) {
        attrName = rslts.getString(1);
        attrType = rslts.getString(2);
        // skip internal RLM$ attributes
        if (attrName.indexOf("RLM$") < 0) {
          _setEvtTypes.add(attrType);
        }
      }
      stmt.close();
      stmt = null;
      rslts = null;
      conn.close();
      // On an SQL error the method falls through and returns the types gathered before the
      // failure, which may be none.
      conn = null; return _setEvtTypes;
    }
    catch (SQLException sqle)
    {
      try {
        if (conn != null)
          conn.close();
      } catch (SQLException e) {}
    } finally {
      stmt = null;
      rslts = null;
      conn = null;
    }
    return _setEvtTypes;
  }
  
  /**
   * Returns {package.class, db_owner, connection URL}. For example, package p and class E give
   * "p.E". All three stay "" when no row matches or a query fails. The URL is read from this
   * connection's metadata, so the generated class points at the database the wizard used.
   */
  private String[] getEventStructureJavaClass(String eventSt) {
    String[] evtInfo = { "", "", "" };Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      RLMServerState serverState = 
        this.m_rulesetState.getWizardState().getServerState();
      conn = serverState.getDBConnection();
      String szQry = 
        "SELECT java_package, java_class, db_owner FROM user_rlm4j_event_structs WHERE evtst_name = ?";
      stmt = conn.prepareStatement(szQry);
      stmt.setString(1, eventSt.toUpperCase());
      
      rs = stmt.executeQuery();
      
      String evtJavaPkg = null;
      String evtJavaCls = null;
      String evtDBOwner = null;
      String evtDBURL = null;
      
      if (rs.next())
      {
        evtJavaPkg = rs.getString(1);
        evtJavaCls = rs.getString(2);
        evtDBOwner = rs.getString(3);
        
        evtInfo[0] = (evtJavaPkg + "." + evtJavaCls);
        evtInfo[1] = evtDBOwner;
        
        DatabaseMetaData dbMeta = conn.getMetaData();
        evtDBURL = dbMeta.getURL();
        
        evtInfo[2] = evtDBURL; }
      return evtInfo;
    } catch (SQLException e) {
      return evtInfo;
    } finally {
      try {
        if (rs != null)
          rs.close();
        if (conn != null)
          conn.close();
      } catch (SQLException e) {}
      rs = null;
      conn = null;
    }
  }
  
  /**
   * Returns the rule class's result view name, or null when no row matches or the query fails. The
   * name is upper-cased to match the dictionary.
   */
  private String getResultViewByRuleSet(String ruleSet)
  {
    String rsltView = null;
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      RLMServerState serverState = 
        this.m_rulesetState.getWizardState().getServerState();
      conn = serverState.getDBConnection();
      String szQry = 
        "SELECT rcls_rslt_view FROM user_rlmgr_rule_classes WHERE rule_class_name = ?";
      stmt = conn.prepareStatement(szQry);
      stmt.setString(1, ruleSet.toUpperCase());
      
      rs = stmt.executeQuery();
      
      if (rs.next()) {
        rsltView = rs.getString(1);
      }
      rs.close();
      conn.close();
    } catch (SQLException e) {
      return rsltView;
    }
    finally
    {
      try {
        if (rs != null)
          rs.close();
        if (conn != null)
          conn.close();
      } catch (SQLException e) {}
      rs = null;
      conn = null;
    }
    return rsltView;
  }
  
  /**
   * Moves focus back to a cell that failed validation. cellEdited asks processCell for an error
   * key and, when there is one, stores that cell and shows the warning. The next edit event moves
   * focus back to the stored cell and clears it, and cellEditing also cancels that edit when the
   * event is Cancelable. Only one pending cell is kept.
   */
  private class ActionPrefTableAction
    implements TableEditListener
  {
    String preCellVal;
    
    ActionPrefTableAction() {}
    
    public void cellEditing(TableEvent e)
    {
      e.getColumn();
      e.getRow();
      
      if ((RLMRuleSetPanel.this.focusCellRow >= 0) && (RLMRuleSetPanel.this.focusCellCol >= 0))
      {
        RLMRuleSetPanel.this.m_alistTable.setFocusCell(new Cell(
          RLMRuleSetPanel.this.focusCellCol, 
          RLMRuleSetPanel.this.focusCellRow));
        RLMRuleSetPanel.this.focusCellRow = -1;
        RLMRuleSetPanel.this.focusCellCol = -1;
        if ((e instanceof Cancelable))
        {
          ((Cancelable)e).cancel();
        }
        return;
      }
    }
    
    public void cellEdited(TableEvent e)
    {
      int rowInv = e.getRow();
      int colInv = e.getColumn();
      
      // A pending focus return takes priority, and the cell just edited is not validated in that
      // case.
      if ((RLMRuleSetPanel.this.focusCellRow >= 0) && (RLMRuleSetPanel.this.focusCellCol >= 0))
      {
        RLMRuleSetPanel.this.m_alistTable.setFocusCell(new Cell(
          RLMRuleSetPanel.this.focusCellCol, 
          RLMRuleSetPanel.this.focusCellRow));
        RLMRuleSetPanel.this.focusCellRow = -1;
        RLMRuleSetPanel.this.focusCellCol = -1;
        return;
      }
      
      String errorKey = RLMRuleSetPanel.this.m_alistTable.processCell(
        colInv, rowInv);
      if (errorKey != null) {
        RLMRuleSetPanel.this.focusCellCol = colInv;
        RLMRuleSetPanel.this.focusCellRow = rowInv;
        RLMRuleSetPanel.this.showWarningMessage(errorKey, 
          "USER_INPUTS_ERROR");
      }
    }
  }
  
  /**
   * Translates the key. When the result is null, blank or contains "Missing", the key itself is
   * shown, which lets callers pass raw text such as database messages. The title is always
   * translated.
   */
  private void showWarningMessage(String messageKey, String titleKey)
  {
    String msgTranslated = RLMNLSUtils.getNLSMessage(messageKey);
    if ((msgTranslated == null) || (msgTranslated.trim().length() == 0) || 
      (msgTranslated.indexOf("Missing") >= 0))
      msgTranslated = messageKey;
    JOptionPane.showMessageDialog(this.m_rulesetState.getWizardState()
      .getWizardDialog(), msgTranslated, RLMNLSUtils
      .getNLSMessage(titleKey), JOptionPane.WARNING_MESSAGE);
  }
  
  /**
   * Same as the two-argument form, but params are substituted into the translated message.
   */
  private void showWarningMessage(String messageKey, String titleKey, String[] params)
  {
    String msgTranslated = RLMNLSUtils.getNLSMessage(messageKey, params);
    if ((msgTranslated == null) || (msgTranslated.trim().length() == 0) || 
      (msgTranslated.indexOf("Missing") >= 0))
      msgTranslated = messageKey;
    JOptionPane.showMessageDialog(this.m_rulesetState.getWizardState()
      .getWizardDialog(), msgTranslated, RLMNLSUtils
      .getNLSMessage(titleKey), JOptionPane.WARNING_MESSAGE);
  }
  
  /**
   * Generated addEvent uses the instance connection and reopens it through resetSession when it is
   * null. It calls processEvent with ADD_EVENT_CALL and commits. On SQLException it rolls back and
   * rethrows; other exceptions propagate without a rollback.
   */
  private String createAddEventCode(String evtName, String evtJavaName)
  {
    StringBuffer cnt = new StringBuffer().append("  public void addEvent(")
      .append(evtJavaName).append(" eventInstance)\n")
      .append("     throws Exception\n").append("  {\n")
      .append("    try {\n").append("      if (m_conn == null)\n")
      .append("      {\n").append("        resetSession();\n")
      .append("        if (m_conn == null)\n")
      .append("        {\n")
      .append("          throw new SQLException(\"Unable to get database connection.  Check credentials stored in this class.\");\n")
      
      .append("        }\n").append("      }\n")
      .append("      \n")
      
      .append("      eventInstance.processEvent(eventInstance.ADD_EVENT_CALL,\n")
      .append("                                 ms_dbRuleSet,\n")
      .append("                                 m_conn);\n")
      .append("      m_conn.commit();\n").append("\n")
      .append("    } catch(SQLException sqlex) {\n")
      .append("\n").append("      try {\n")
      .append("        m_conn.rollback();\n")
      .append("      } catch (SQLException se) {\n")
      .append("        // nothing to do\n").append("      }\n\n")
      .append("      throw sqlex;\n").append("    }\n")
      .append("  }\n\n");
    return cnt.toString();
  }
  
  /**
   * Generated static processRules opens a new connection on every call, runs processEvent with
   * PROCESS_RULES_CALL, then commits and closes. On SQLException it rolls back, closes and
   * rethrows.
   */
  private String createProcessRulesJava(String evtJavaName)
  {
    StringBuffer cnt = new StringBuffer()
      .append("  public static void processRules(")
      .append(evtJavaName).append(" eventInstance) throws Exception\n")
      .append("  {\n")
      .append("    Connection _conn = getDBConnection();\n")
      .append("\n").append("    try {\n")
      .append("      if (_conn == null) \n").append("      {\n")
      .append("        throw new SQLException(\"Unable to get database connection.  Check credentials stored in this class.\");\n")
      .append("      }\n")
      .append("      eventInstance.processEvent(eventInstance.PROCESS_RULES_CALL, \n")
      .append("                                 ms_dbRuleSet, \n")
      .append("                                 _conn);\n")
      .append("      _conn.commit();\n")
      .append("      _conn.close();\n")
      .append("    } catch(SQLException sqlex) {\n")
      .append("\n")
      .append("      if (_conn != null) {\n")
      .append("        try {\n")
      .append("          _conn.rollback();\n")
      .append("          _conn.close();\n")
      .append("          _conn = null;\n")
      .append("        } catch (SQLException se) {\n")
      
      .append("         // nothing to do\n")
      
      .append("        }\n")
      .append("      }\n")
      .append("\n")
      .append("      throw sqlex;\n")
      .append("    } finally {\n")
      .append("      _conn = null;\n")
      .append("    }\n")
      .append("  }\n\n");
    return cnt.toString();
  }
}
