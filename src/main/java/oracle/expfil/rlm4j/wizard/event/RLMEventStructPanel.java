/*
 * Wizard page that collects an event structure definition (its name, Java package and class, typed
 * attribute rows and a comma-separated list of user functions), creates a matching object type in
 * the database over JDBC, and writes a Java class for it into the active project. init fills the
 * widgets from the wizard's server state and the active project, and queries the database for
 * function candidates and registered event structures. wizardValidatePage runs its checks in a
 * fixed order, then recordCurrentPageInput stores the cleaned values in m_eventState.
 * updateDBAndFinish reads them back and runs the creation inside a ProgressBar that is polled
 * until done, and only on success does newJavaCodeForEventStructure generate source from the same
 * recorded values. The static fields ms_exception and creationCompleted carry the creation outcome
 * from the runnable back to the polling code, and focusCellRow/focusCellCol carry a rejected table
 * cell between edit callbacks.
 */
package oracle.expfil.rlm4j.wizard.event;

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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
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
import oracle.expfil.rlm4j.wizard.common.RLMTypeDesigner;
import oracle.expfil.rlm4j.wizard.common.RLMUtilities;
import oracle.expfil.rlm4j.wizard.common.RLMWizardPage;
import oracle.expfil.rlm4j.wizard.common.RLMWizardPanel;
import oracle.expfil.rlm4j.wizard.common.RLMWizardState;
import oracle.expfil.rlm4j.wizard.exmsgs.RLMNLSUtils;
import oracle.expfil.rlm4j.wizard.message.event.RLMPrimEventAttribute;
import oracle.expfil.rlm4j.wizard.server.RLMServerState;
import oracle.ide.Ide;
import oracle.ide.IdeAction;
import oracle.ide.addin.Context;
import oracle.jdeveloper.model.JProject;

/**
 * Wizard page panel that also serves as its own ActionListener for the ADD button; actionPerformed
 * tells button events apart by their action command.
 */
public class RLMEventStructPanel extends RLMWizardPanel implements RLMEventStructConstants,
                                                                 ActionListener
{
  /**
   * Per-page store written by recordCurrentPageInput and read by updateDBAndFinish and
   * newJavaCodeForEventStructure, keyed by constants such as EVENT_STRUCTURE_NAME and ATTR_LIST
   * from RLMEventStructConstants.
   */
  RLMEventStructState      m_eventState;
  JTextField               m_schVal     = new JTextField();
  JTextField               m_evestVal   = new JTextField();
  /**
   * Set editable in jbInit, so getSelectedItem may return a typed package name that is not in the
   * project's package list.
   */
  JComboBox                m_packCombo  = new JComboBox();
  JTextField               m_classVal   = new JTextField();
  JScrollPane              m_tabPane    = new JScrollPane();
  /**
   * Edit listener for the attribute table, registered in setTableFormat.
   */
  AttrTableAction          m_tabAction  = new AttrTableAction();
  RLMTypeDesigner             m_alistTable 
                                        = new RLMTypeDesigner();
  /**
   * Shared editor component that TextFieldInputHandler uses for column 0 (attribute name) of the
   * table; m_typeLen plays the same part for column 2 (length).
   */
  JTextField 					         m_attrName   = new JTextField();
  JTextField    				         m_typeLen    = new JTextField();
  /**
   * Holds the chosen function names as text joined by ", ", built by the ADD button or typed by
   * hand, and recorded unchanged under EVENT_STRUCT_UDFS.
   */
  JTextField                          m_udflist    = new JTextField();
  JComboBox                           m_udfCombo   = new JComboBox();
  /**
   * Rebuilt for each creation attempt in createEventStructWithProgress; the runnable calls
   * setDoneStatus on it, so it must be assigned before the runnable can run.
   */
  ProgressBar                         m_progressDlg; 
  /**
   * Column and row of a cell that failed validation; -1 in both means nothing is pending.
   * cellEdited sets them and the next table callback consumes them.
   */
  private int                   focusCellCol   = -1;
  private int                   focusCellRow   = -1;
  /**
   * Static, so it is shared by every instance; the creation runnable sets it only when the final
   * commit or close throws, and createEventStructWithProgress reads it after polling ends.
   */
  static Exception ms_exception;

  /**
   * Builds only the widgets; the database-backed contents are filled later by init, which the
   * wizard calls through this page.
   */
  public RLMEventStructPanel(RLMEventStructState eventState)
  {
    m_eventState = eventState;
    // Any exception from jbInit is swallowed here, so a failed layout leaves a partly built panel
    // without notice.
    try
    {
      jbInit();
    }
    catch (Exception Ex)
    {
    }
  }

  /**
   * Initialization for the UI: description, schema name, event structure
   * name, Java package and class, the attribute table, the UDF combo box
   * with its ADD button and the text field holding the chosen UDF list.
   */
  private void jbInit()
  {

      // Layout cursor and shared GridBagConstraints settings; every component gets the same insets
      // (top 5, left 10, bottom 0, right 10) and no internal padding.
      int                  row = 0;
      int                  col  = 0;
      int                  topInd = 5;
      int                  leftInd = 10;
      int                  botInd = 0;
      int                  ritInd = 10;
      int                  wPad = 0;
      int                  hPad = 0;
      // Preferred width of the description label in text columns; with two preferred rows it sizes
      // the word-wrapped header.
      int                  rowLength = 60;
 // The labels in the wizard
    MultiLineLabel       evntDesc = new MultiLineLabel();


    // Each row below is placed by advancing row and resetting col, so inserting a row means
    // shifting every later row index.
    setLayout(new GridBagLayout());

    evntDesc.setText(RLMNLSUtils.getNLSMessage("EVENTST_DESCRIPTION"));
    evntDesc.setPreferredRows(2);
    evntDesc.setPreferredColumns(rowLength);
    evntDesc.setTextWrapper(WordWrapper.getTextWrapper());

    // The description spans two grid columns and takes all extra horizontal space (weightx 1).
    add(evntDesc, new GridBagConstraints(col, row, 2, 1, 1, 0
             , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
             , new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    // Spacer row
    row++;
    col = 0;
    // A single-space label used only to open a blank row between the description and the fields.
    JLabel               dumLbl = new JLabel();
    dumLbl.setText(" ");

    add(dumLbl, new GridBagConstraints(col, row, 1, 1, 0, 0
             , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
             , new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    // Schema row
    row++;
    col = 0;
    JLabel               schLbl = new JLabel();
    schLbl.setText(RLMNLSUtils.getNLSMessage("EVENTST_SCHEMA_NAME"));

    add(schLbl, new GridBagConstraints(col, row, 1, 1, 0, 0
             , GridBagConstraints.WEST, GridBagConstraints.NONE
             , new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    col = 1;
    schLbl.setLabelFor(m_schVal);
    // The schema comes from the connection's user name in init and cannot be edited here.
    m_schVal.setEditable(false);
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so each value field stretches to the end
    // of its row; the later rows rely on the same value.
    add(m_schVal, new GridBagConstraints(col, row, 0, 1, 1, 0
             , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
             , new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    // Event Structure Name row
    row++;
    col = 0;
    JLabel               evestLbl = new JLabel();
    evestLbl.setText(RLMNLSUtils.getNLSMessage("EVENTST_NAME"));
    evestLbl.setDisplayedMnemonic('E');

    add(evestLbl, new GridBagConstraints(col, row, 1, 1, 0, 0
             , GridBagConstraints.WEST, GridBagConstraints.NONE
             , new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    col = 1;
    evestLbl.setLabelFor(m_evestVal);

    add(m_evestVal, new GridBagConstraints(col, row, 0, 1, 1, 0
             , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
             , new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    // Package row
    row++;
    col = 0;
    JLabel               packLbl = new JLabel();
    packLbl.setText(RLMNLSUtils.getNLSMessage("EVENTST_PACKAGE_NAME"));
    packLbl.setDisplayedMnemonic('P');

    add(packLbl, new GridBagConstraints(col, row, 1, 1, 0, 0
              , GridBagConstraints.WEST, GridBagConstraints.NONE
              , new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    col = 1;
    packLbl.setLabelFor(m_packCombo);
    // An editable combo allows a package name that is not in the project's default packages.
    m_packCombo.setEditable(true);
    // Combo selections go to packageComboAction, which has an empty body, so choosing a package
    // changes nothing else on the page.
    m_packCombo.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent action)
                {
                  packageComboAction(action);
                }
              });
    add(m_packCombo, new GridBagConstraints(col, row, 0, 1, 1, 0
              , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
              , new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    // Java Class Name
    row++;
    col = 0;
    JLabel               classLbl = new JLabel();
    classLbl.setText(RLMNLSUtils.getNLSMessage("EVENTST_JAVA_CLASS"));
    classLbl.setDisplayedMnemonic('J');

    add(classLbl, new GridBagConstraints(col, row, 1, 1, 0, 0
              , GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    col = 1;
    classLbl.setLabelFor(m_classVal);

    add(m_classVal, new GridBagConstraints(col, row, 0, 1, 1, 0
              , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
              new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    // Attribute list table
    row++;
    col = 0;
    JLabel               attlstLbl = new JLabel();
    attlstLbl.setText(RLMNLSUtils.getNLSMessage("EVENTST_ATTRIBUTE_LIST"));
    attlstLbl.setDisplayedMnemonic('A');

    add(attlstLbl, new GridBagConstraints(col, row, 1, 1, 0, 0
              , GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    row++;

    // The attribute table is shown through the scroll pane's viewport so that long attribute lists
    // scroll.
    m_tabPane.getViewport().add(m_alistTable, null);
    attlstLbl.setLabelFor(m_alistTable);

    // The table spans three columns and four rows and is the only component with weighty 1, so it
    // receives any extra vertical space.
    add(m_tabPane, new GridBagConstraints(col, row, 3, 4, 1, 1
              , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
              new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    // Skips past the four rows taken by the table so the function row starts just below it.
    row = row + 4; // the table spans 4 rows
    JLabel               UDFLabel = new JLabel();
    UDFLabel.setText(RLMNLSUtils.getNLSMessage("EVENTST_UDF_LIST"));
    UDFLabel.setDisplayedMnemonic('U');

    add(UDFLabel, new GridBagConstraints(col, row, 1, 1, 0, 0
              , GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    // The function row puts its label in column 0, the candidate combo in column 1 and the ADD
    // button in column 2.
    col++;
    UDFLabel.setLabelFor(m_udfCombo);

    add(m_udfCombo, new GridBagConstraints(col, row, 1, 1, 0, 0
              , GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    col++;
    JButton 	add_udf_but = new JButton();
    add_udf_but.setText(RLMNLSUtils.getNLSMessage("ADD_BUTTON"));
    // actionPerformed matches on this command string to tell this button apart.
    add_udf_but.setActionCommand("ADD_BUTTON");
    add_udf_but.setMnemonic('A');
    add_udf_but.setPreferredSize(new Dimension(80, 25));
    add_udf_but.addActionListener(this);
    add(add_udf_but, new GridBagConstraints(col, row, 1, 1, 0, 0
    	, GridBagConstraints.WEST, GridBagConstraints.NONE,
    	new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));

    col = 0;
    row++;
    // The chosen-functions text field starts a new row at column 0 and, with gridwidth REMAINDER,
    // spans the full width.
    add(m_udflist, new GridBagConstraints(col, row, 0, 1, 1, 0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
  }

  /**
   * Runs each time the page is shown (reinit calls it too): fills the schema, name, class and
   * package from the wizard state and active project, reloads the function candidates, registers
   * existing non-composite event structures as types, and sets up the table columns.
   */
  public void init()
  {
      Connection        conn = null;
      JProject          jp   = (JProject)Ide.getActiveProject();
      // The server state holds the user name shown as the schema and supplies every JDBC
      // connection this page uses.
      RLMWizardState wizState = m_eventState.getWizardState();
      // - Sets the field "Schema Name"
      m_schVal.setText(wizState.getServerState().getUserName());
      // - Set up a default event structure name
      String  defESName    = RLMUtilities.getEventUniqueName(RLMUtilities.getParentAbstractPath(jp.getDefaultPackage()));
      // - Use it as the default event structure and java class name
      m_evestVal.setText(defESName);
      m_classVal.setText(defESName);
      // The package combo gets a new model from the project's default packages each time, so
      // packages typed on an earlier visit are dropped.
      m_packCombo.removeAllItems();
      DefaultComboBoxModel dcbm = new DefaultComboBoxModel(new Vector(jp.getDefaultPackages()));

      m_packCombo.setModel(dcbm);
      // If the default package is not in the model, the editable combo still shows it as typed
      // text.
      m_packCombo.setSelectedItem(jp.getDefaultPackage());

      // Populate the combo box with the UDF names.
      boolean bEmptyList = true;

      // Any SQLException while loading function candidates is ignored; the page still opens, with
      // whatever the combo held before.
      try
      {
          java.util.Vector  funclst	 = new java.util.Vector();
          conn = wizState.getServerState().getDBConnection();
          Statement         stmt   = conn.createStatement();
          // Lists the names of the current user's functions, types and packages, skips names that
          // begin with EXF$ or RLM, and removes names already used as event structures, so
          // existing structures are not offered as functions.
          ResultSet         rslts  = stmt.executeQuery("select * from   (select object_name    from user_objects    where object_type in( 'FUNCTION', 'TYPE','PACKAGE')) t"+ 
    	         			          " where not(object_name like 'EXF$%' or object_name like 'RLM%') minus "+
    	         			          "(select event_structure_name from user_rlmgr_event_structs)");

          // The combo is cleared before rows are read, so when the query returns no rows the combo
          // stays empty instead of keeping stale names.
          m_udfCombo.removeAllItems();
          String   funcname = null;
          while (rslts.next())
          {
              funcname = rslts.getString(1);
              funclst.add(funcname);
              bEmptyList = false;
          }
          // The statement and connection are closed here; later database steps each call
          // getDBConnection again.
          stmt.close();
          stmt     = null;
          conn.close();
          // A new model is installed only when at least one name was found.
          if (!bEmptyList)
          {
              DefaultComboBoxModel  bm   = new DefaultComboBoxModel(funclst);

              m_udfCombo.setModel(bm);
          }
      }
      catch (SQLException sqle)
      {
          // Closes the connection on failure; an error during that close is ignored.
          if (conn != null)
          {
              try
              {
                  conn.close();
              }
              catch (SQLException sqle2)
              {
              }
          }
      }
      // Registers previously created non-composite event structures through
      // RLMTypeDesigner.extendType before setTableFormat builds the SQL and Java type combos from
      // RLMTypeDesigner's lists.
      extendPrimitiveEventList();
      setTableFormat(wizState);
  }

 /**
  * This method implements the ADD button action for the UDF list.
  * It appends the UDF selected in the combo box to the existing list,
  * separated by ", ", unless the list already contains it.
  */
 public void actionPerformed(ActionEvent event) {
	 // Only the ADD button's command is handled; any other action event leaves the list unchanged.
	 String 	cmd = event.getActionCommand();
	 String  	val = null;
	 String 	sel = null;
	 if (cmd == "ADD_BUTTON")
	 {
		 sel = (String) m_udfCombo.getSelectedItem();
		 // Duplicates are detected by splitting the current text on commas together with the
		 // blanks around them, which matches the ", " separator used when appending. For example,
		 // with "F1, F2", choosing F2 leaves the text unchanged and choosing F3 gives "F1, F2,
		 // F3". The comparison is case-sensitive.
		 val = m_udflist.getText();
		 // On an empty list the first pick becomes the whole list; a null selection adds nothing.
		 if (val == null ||  val.trim().length() ==0)
			 val = sel;
		 else
			 if (sel != null && !java.util.Arrays.asList(val.split("\\s*,\\s*")).contains(sel))
		     val = val + ", " + sel;
		 // The field is written back even when nothing was added, so an empty list with no
		 // selection becomes empty text.
		 m_udflist.setText(val);
	 }
 }

  /**
   * Sets up the four attribute columns in a fixed order (name, SQL type, length, Java type), which
   * recordCurrentPageInput relies on when it reads cells 0 to 3 of each row. Free-text columns use
   * the shared text field editors, and the two type columns use combo boxes filled from
   * RLMTypeDesigner.
   */
  private void setTableFormat(RLMWizardState wizState)
  {
      String[]  colNames = new String[]{RLMNLSUtils.getNLSMessage("EVENTST_ATTRNAME"),
                                            RLMNLSUtils.getNLSMessage("EVENTST_SQLTYPE"),
                                            RLMNLSUtils.getNLSMessage("EVENTST_ATTRLENG"),
                                            RLMNLSUtils.getNLSMessage("EVENTST_JAVACLS")};

      // Relative widths for the four columns in the same order as colNames; they are applied after
      // the dialog is packed.
      int[]        colWidths = new int[] {25, 40, 10, 40};

      Grid          tabGrid      = m_alistTable.getGrid();
      m_alistTable.setColumnNames(colNames);
      // Each column index given to setColumnCellInputHandler must match its position in colNames.
      tabGrid.setColumnCellInputHandler(0, TextFieldInputHandler.createTextFieldInputHandler(m_attrName));
      tabGrid.setColumnCellInputHandler(1, new ComboBoxInputHandler(RLMTypeDesigner.getSqlTypeList().
                                               toArray()));
      tabGrid.setColumnCellInputHandler(2, TextFieldInputHandler.createTextFieldInputHandler(m_typeLen));
      tabGrid.setColumnCellInputHandler(3, new ComboBoxInputHandler(RLMTypeDesigner.getJavaTypeList().
                                               toArray()));
      // The listener is added on every call, and init (and so reinit) calls this method each time
      // the page is shown.
      m_alistTable.addEditListener(m_tabAction);
      // Packs the whole wizard dialog so it fits the page, then sets the column widths on the
      // laid-out table.
      wizState.getWizardDialog().pack();
      m_alistTable.setColumnWidths(colWidths);
  }


  /**
   * Re-entering the page repeats the full init, including both database queries.
   */
  public void reinit()
  {
      init();
  }

  private  void packageComboAction(ActionEvent actEvent){}


  /**
   * Validates the page input, creates the event structure in the database
   * and generates its Java class; cancels the wizard event on failure.
   *
   * @param wEvent the wizard event to cancel on failure, may be null
   */

  public void wizardValidatePage(WizardEvent wEvent)
  {

      // The checks run in order (structure name, class name, existing class file, non-empty table,
      // row contents) and stop at the first failure, which shows a warning and cancels wEvent when
      // it is non-null. Database creation is attempted only after all of them pass.
      String              eventStructName = m_evestVal.getText();

      // The name is checked here untrimmed; recordCurrentPageInput stores the trimmed form.
      if (!RLMUtilities.validateStringInput(eventStructName))
      {
          showWarningMessage("EST_NAME_CANNOT_BE_NULL", "USER_INPUTS_ERROR");
          if (wEvent  != null)
          {
              Cancelable      e = (Cancelable)wEvent;

              e.cancel();
          }
          return;
      }
      // May be text the user typed, because the combo is editable.
      String              javaPkgName = (String)m_packCombo.getSelectedItem();
      String              javaClsName = m_classVal.getText();

      if (!RLMUtilities.validateStringInput(javaClsName))
      {
          showWarningMessage("JCL_NAME_CANNOT_BE_NULL", "USER_INPUTS_ERROR");
          if (wEvent  != null)
          {
              Cancelable      e = (Cancelable)wEvent;

              e.cancel();
          }
          return;
      }

      // A false result from verifyJavaClass is reported as a clash with an existing source file
      // for this package and class.
      if (!RLMUtilities.verifyJavaClass(javaPkgName, javaClsName))
      {
          // The warning shows the path the new class would use, the package's directory plus the
          // class file name; for class Car this ends in Car.java.
          String              parentAbstractPath = RLMUtilities.getParentAbstractPath(javaPkgName);
          String              fileFullPath =
              parentAbstractPath + File.separator + javaClsName + ".java";
          String[]  dispParams =
              new String[] {fileFullPath};

          showWarningMessage("EVENT_FILE_DUP_FOUND", "USER_INPUTS_ERROR", dispParams);
           if (wEvent  != null)
          {
              Cancelable      e = (Cancelable)wEvent;

              e.cancel();
          }
          return;
      }

      // At least one table row must be filled before any row is validated.
      if (m_alistTable.isTableEmpty())
      {
          showWarningMessage("EVTST_EMPTY_ATTRIBUTE", "USER_INPUTS_ERROR");
          if (wEvent  != null)
          {
              Cancelable      e = (Cancelable)wEvent;

              e.cancel();
          }
          return;
      }

      // Returns true when a row is invalid, after showing its own warning, so only cancelling is
      // left to do here.
      boolean             bHasError = recordCurrentPageInput();

      if (bHasError)
      {
          if (wEvent  != null)
          {
              Cancelable          e = (Cancelable)wEvent;

              e.cancel();
          }
          return;
      }
      // The Java file is written only after the type is created and registered, so a database
      // failure never leaves a generated class behind.
      if (updateDBAndFinish(wEvent))
      {
          newJavaCodeForEventStructure(javaPkgName, eventStructName, javaClsName);
      }
      else
      {
          // Disallows finishing
          if (wEvent  != null)
          {
              Cancelable      e = (Cancelable)wEvent;

              e.cancel();
          }
      }
  }

  /**
   * Creates the event structure from the recorded page input.
   */
  private boolean updateDBAndFinish(WizardEvent wEvent)
  {
      // evtStDesignPage is derived from the event but not used in the rest of this method.
      RLMWizardPage       evtStDesignPage = wEvent == null ? null : (RLMWizardPage)wEvent.getPage();
      // Reads the values recorded by recordCurrentPageInput, so that method must have run without
      // error first; the composite flag and the attribute list exist only after it.
      String              evtStName = (String)m_eventState.getComponentInput(EVENT_STRUCTURE_NAME);
      String              javaPkg = (String)m_eventState.getComponentInput(JAVA_PACKAGE_NAME);
      String              javaCls = (String)m_eventState.getComponentInput(JAVA_CLASS_NAME);
      ArrayList           lstAttrs = (ArrayList)m_eventState.getComponentInput(ATTR_LIST);
      Boolean             isCompoEvent = (Boolean)m_eventState.getComponentInput(EVENT_STRUCTURE_COMPO);
      String              udfList = (String)m_eventState.getComponentInput(EVENT_STRUCT_UDFS);

      // Blocks until the progress dialog reports done; false covers user cancel, mixed attribute
      // types, a SQL failure and a failed final commit.
      boolean             bOk = createEventStructWithProgress(evtStName, javaPkg, javaCls, lstAttrs, isCompoEvent, udfList);

      // Cancels the wizard event here as well, so the caller's own cancel in its else branch is a
      // second cancel of the same event.
      if (!bOk && wEvent instanceof  Cancelable && wEvent  != null)
      {
          Cancelable          e = (Cancelable)wEvent;

          e.cancel();
      }
      return bOk;
  }
    /**
     * Static outcome flag; the runnable sets it true on start and false on mixed attribute types
     * or a SQL error, and createEventStructWithProgress reads it after polling.
     */
    static boolean  creationCompleted = true;

  /**
   *   Create an Event Structure with a progress bar to indicate
   *   the activity is in progress.
   */
  private boolean createEventStructWithProgress(final String evtStName, 
                                                final String javaPkg, 
                                                final String javaCls,
                                                final ArrayList lstAttrs, 
                                                final Boolean isCompoEvent,
                                                final String udfList)
  {
      // Runs inside the ProgressBar: builds and runs CREATE TYPE, registers the structure with
      // add_event_struct, then associates each chosen function. It reports the outcome through
      // creationCompleted and ms_exception and must end by calling setDoneStatus, or the polling
      // loop below never exits.
      Runnable createEventStruct = new Runnable()
          {
              public void run()
              {
                  // Resets the shared outcome fields, so the result of an earlier attempt cannot
                  // leak into this one.
                  ms_exception     = null;
                  creationCompleted = true;
                  RLMServerState        serverState = m_eventState.getWizardState().getServerState();
                  // Builds e.g. "CREATE TYPE Car AS OBJECT (speed NUMBER, model VARCHAR2(20))";
                  // the SQL type names already carry any length that recordCurrentPageInput added.
                  StringBuffer        strbQry =
                      new StringBuffer().append("CREATE TYPE ").append(evtStName).append(" AS OBJECT (");
                  boolean             nativeTypePresent = false;
                  boolean             adtPresent = false;

                  // Attributes are emitted in list order, separated by ", ", and each one is
                  // classed as a native SQL type or an object type.
                  for (int i = 0; i < lstAttrs.size(); i++)
                  {
                      RLMPrimEventAttribute attr = (RLMPrimEventAttribute)lstAttrs.get(i);

                      if (i > 0)
                      {
                          strbQry.append(", ");
                      }
                      strbQry.append(attr.getAttributeName()).append(" ").append(attr.getSQLTypeName());
                      if (RLMTypeDesigner.isNativeSQLDataType(attr.getSQLTypeName()))
                      {
                          nativeTypePresent = true;
                      }
                      else
                      {
                          adtPresent = true;
                      }
                  }
                  // An attribute list that mixes native SQL types with object types is rejected
                  // before any database work; setDoneStatus is still called so the poll ends.
                  if (nativeTypePresent && adtPresent)
                  {
                      showWarningMessage("PRIMITIVE_ADT_ERROR", "USER_INPUTS_ERROR");
                      creationCompleted = false;
                      m_progressDlg.setDoneStatus();
                      return;
                  }
                  // Closes the attribute list; the statement is run only if no mixed-type error
                  // was found above.
                  strbQry.append(")");

                  Connection          conn = null;

                  try
                  {
                      // The same connection runs the session block, the CREATE TYPE, the
                      // registration and the function calls, so the package variable set first is
                      // in place for the statements that follow.
                      conn = serverState.getDBConnection();
                      Statement           stmt = conn.createStatement();

                      // Sets the package variable rlmgr_switch to 1 in this session before the
                      // type is created.
                      stmt.executeUpdate("BEGIN exfsys.dbms_expfil_utl.rlmgr_switch := 1; END;");
                      stmt.executeUpdate(strbQry.toString());
                      stmt.close();
                      // Registers the new type with add_event_struct, binding in order: owner,
                      // structure name, Java package, Java class and composite flag.
                      strbQry =
                              new StringBuffer().append("BEGIN ").
                          append("exfsys.dbms_rlm4j_dictmaint.").
                          append("add_event_struct(?,?,?,?,?); ").
                          append("END;");
                      PreparedStatement   pstat = conn.prepareStatement(strbQry.toString());
                      DatabaseMetaData    metaInfo = conn.getMetaData();
                      String              userName = metaInfo.getUserName();

                      // The owner is the user name from the connection metadata, not the schema
                      // text shown on the page.
                      pstat.setString(1, userName);
                      pstat.setString(2, evtStName);
                      pstat.setString(3, javaPkg);
                      pstat.setString(4, javaCls);
                      // The Boolean composite flag is passed as 1 or 0; a null flag would throw
                      // here and skip the catch below.
                      if (isCompoEvent.booleanValue())
                      {
                          pstat.setInt(5, 1);
                      }
                      else
                      {
                          pstat.setInt(5, 0);
                      }
                      pstat.execute();
                      pstat.close();
                      // Commits the type and its registration before the function association, so
                      // the rollback in the catch only undoes work done after this point.
                      conn.commit();
                      
                      // Associate the chosen UDFs with the event structure.
                      String assocUdfSQL = "BEGIN   dbms_rlmgr.add_functions(event_struct => ?, funcs_name => ?); END;";
                      // One prepared call is reused for every function: parameter 1 stays the
                      // structure name and parameter 2 changes per name.
                      pstat = conn.prepareStatement(assocUdfSQL);
                      pstat.setString(1, evtStName);
                      String[] udfs = new String[0];
                      // An empty or null list associates nothing. Items are split on commas with
                      // the blanks around them, as the ADD button joins them with ", ".
                      if (udfList != null && !udfList.equals(""))
                          udfs = udfList.split("\\s*,\\s*");
        	          // add_functions runs once per name; for "F1, F2" that means two calls, and
        	          // the first failure jumps to the catch and skips the rest.
        	          for(int i = 0; i < udfs.length; i++)
        	          {
        	        	  pstat.setString(2, udfs[i]);
        	        	  pstat.execute();
        	          }
                      pstat.close();
                  }
                  catch (SQLException sqle)
                  {
                      // Rolls back and closes, then sets conn to null so the commit block below
                      // does nothing for this failed attempt.
                      if (conn != null)
                      {
                          try
                          {
                              conn.rollback();
                              conn.close();
                              conn = null;
                          }
                          catch (SQLException sqle2)
                          {
                          }
                      }
                      // The failure is reported through creationCompleted, not ms_exception, so
                      // the caller returns false without calling handleSQLException.
                      creationCompleted = false;
                      // Messages containing either of these two error codes are shown as a
                      // duplicate event name; any other message is shown as raw text.
                      if (sqle.getMessage().indexOf("-00001") > 0 ||
                          sqle.getMessage().indexOf("-38476") > 0)
                      {
                          showWarningMessage("EVENT_NAME_DUP_FOUND", "EVENT_ERROR");
                      }
                      else
                      {
                          // The raw driver message is passed as a message key; it has no
                          // translation, so showWarningMessage falls back to showing the text
                          // itself.
                          showWarningMessage(sqle.getMessage(), 
                                             "JDBC_ERROR");
                      }
                  }
                  // Reached on success with conn still open, and after a failure with conn set to
                  // null.
                  try
                  {
                      if (conn != null)
                      {
                          // A failure of this final commit or close is stored in ms_exception and
                          // handled by the caller through handleSQLException.
                          conn.commit();
                          conn.close();
                      }
                  }
                  catch (SQLException sqlEx)
                  {
                      ms_exception = sqlEx;
                  }
                  finally
                  {
                      // This finally ensures the dialog is marked done after the commit block,
                      // even when the commit throws.
                      m_progressDlg.setDoneStatus();
                  }
              }
          };
      // A fresh ProgressBar owned by the wizard dialog and given the runnable; it must exist
      // before start, because the runnable signals completion through m_progressDlg.
      m_progressDlg    =
          new ProgressBar(m_eventState.getWizardState().getWizardDialog(),
                          RLMNLSUtils.getNLSMessage("CREATE_EVT_STR_IN_PROG"),
                          createEventStruct, true);
      m_progressDlg.start(RLMNLSUtils.getNLSMessage("PROGRESS_BAR_TTILE"), 
                          "",  1);


      // Waits by checking isDone once per second, so the result is available to the caller at most
      // about a second after the runnable finishes.
      while (!m_progressDlg.isDone())
      {
          try
          {
              // An interrupt only ends the current sleep; the loop keeps waiting for the done
              // status.
              Thread.sleep(1000);
          }
          catch (InterruptedException iexc)
          {
          }
      }
      // The outcome is checked in order: user cancel, a failed final commit, then the
      // creationCompleted flag.
      if (m_progressDlg.hasUserCancelled())
      {
          return false;
      }
      if (ms_exception != null)
      {
          // ms_exception is only ever assigned a SQLException, so this cast holds.
          handleSQLException((SQLException)ms_exception);
          return false;
      }
      if (!creationCompleted)
      {
          return false;
      }
      return true;
  }

  /**
   * Maps a failure of the final commit or close to a warning: a message containing this error code
   * gets the generic creation-failed text, and any other message is shown raw.
   */
  private void handleSQLException(SQLException sqle)
  {
          if (sqle.getMessage().indexOf("-00942") > 0)
          {
              showWarningMessage("FAILED_TO_CREATE_EVTSTR", 
                                 "EVENT_ERROR");
          }
          else
          {
              showWarningMessage(sqle.getMessage(), 
                                 "JDBC_ERROR");
          }
  }


  /**
   * Copies the widget values into m_eventState and validates the table rows; returns true on the
   * first error after showing a warning, false on success. The name, package, class and function
   * text are recorded before the rows are checked, so they are updated even when a row then fails.
   */
  private boolean recordCurrentPageInput()
  {
      String              eveStName = m_evestVal.getText();

      // Only the structure name is trimmed; the package, class and function text are stored as
      // entered.
      m_eventState.recordComponentInput(EVENT_STRUCTURE_NAME, eveStName.trim());
      String              javaPkgName = (String)m_packCombo.getSelectedItem();

      m_eventState.recordComponentInput(JAVA_PACKAGE_NAME, javaPkgName);

      String              javaClsName = m_classVal.getText();

      m_eventState.recordComponentInput(JAVA_CLASS_NAME, javaClsName);

      // The function list is stored as raw text and split on commas only when the functions are
      // associated in the database.
      String			eventStUDFs = m_udflist.getText();
      m_eventState.recordComponentInput(EVENT_STRUCT_UDFS, eventStUDFs);
      // Built in table order from the non-empty rows; stored under ATTR_LIST only after all rows
      // pass.
      ArrayList           lstAttrs = new ArrayList();
      int                 iCntPrimEvents = 0;
      // Composite means every non-empty row uses an object type and there are at least two such
      // rows; a native type clears the flag and object types are counted in iCntPrimEvents.
      boolean             bIsCompoEvent = true;
      // Lower-cased names, so names that differ only in case count as duplicates.
      HashSet			  attrNameSet = new HashSet();

      // Cells are read as (column, row), in the column order set up by setTableFormat.
      int                 rowCount = m_alistTable.getRowCount();
      int                 validRowCount = 0;
      for (int i = 0; i < rowCount; i++)
      {
          String              attrName = m_alistTable.getCellValue(0, i);
          String              attrDtp = m_alistTable.getCellValue(1, i);
          String              attrLen = m_alistTable.getCellValue(2, i);
          String              attrJtp = m_alistTable.getCellValue(3, i);

          // Ignore empty rows
          if (RLMUtilities.validateStringInput(attrName) ||
              RLMUtilities.validateStringInput(attrDtp) ||
              RLMUtilities.validateStringInput(attrLen) ||
              RLMUtilities.validateStringInput(attrJtp))
          {
        	  // Counts every row with any filled cell, so comparing it with the name set size at
        	  // the end finds duplicate names.
        	  validRowCount++;
              // A row with some cells filled but no name is an error, not an empty row.
              if (!RLMUtilities.validateStringInput(attrName))
              {
                  showWarningMessage("EST_ATTR_NAME_CANNOT_BE_NULL", "USER_INPUTS_ERROR");
                  return true;
              }
              // The name is added before the type checks, but an error in a later row returns
              // before the duplicate check anyway.
              attrNameSet.add(attrName.toLowerCase());
              if (!RLMUtilities.validateStringInput(attrDtp))
              {
                  showWarningMessage("EST_DATATYPE_CANNOT_BE_NULL", "USER_INPUTS_ERROR");
                  return true;
              }
              // VARCHAR2 and RAW need a length from column 2, which is folded into the type;
              // "VARCHAR2" with length "20" becomes "VARCHAR2(20)". The length cell is ignored for
              // all other types.
              if (attrDtp.equals("VARCHAR2"))
              {
                  boolean             attrLenOk = isAttrLengthValid(attrLen);

                  if (!attrLenOk)
                  {
                      String[]  params =
                          new String[] {attrName};

                      showWarningMessage("DATATYPE_LENGTH_INVALID", "USER_INPUTS_ERROR", 
                                         params);
                      return true;
                  }
                  // After this rewrite the RAW test below no longer matches, so a row gets at most
                  // one length suffix.
                  attrDtp = "VARCHAR2(" + attrLen + ")";
              }
              if (attrDtp.equals("RAW"))
              {
                  boolean             attrLenOk = isAttrLengthValid(attrLen);

                  if (!attrLenOk)
                  {
                      String[]  params =
                          new String[] {attrName};

                      showWarningMessage("DATATYPE_LENGTH_INVALID", "USER_INPUTS_ERROR", 
                                         params);
                      return true;
                  }
                  attrDtp = "RAW(" + attrLen + ")";
              }
              // The native-type test is applied to the type with its length suffix, in the same
              // form the creation runnable tests later.
              if (RLMTypeDesigner.isNativeSQLDataType(attrDtp))
              {
                  bIsCompoEvent = false;
              }
              else
              {
                  iCntPrimEvents++;
              }
              // The attribute keeps its table row index i, not its position among non-empty rows,
              // so indexes can have gaps where blank rows were skipped.
              RLMPrimEventAttribute curAttr = new RLMPrimEventAttribute(i, attrName, attrDtp);

              curAttr.setJavaTypeName(attrJtp);
              lstAttrs.add(curAttr);
          }
      }
      // For example, names "Speed" and "speed" give two rows but one set entry, which is reported
      // as a duplicate.
      if (validRowCount != attrNameSet.size()) {
          showWarningMessage("DUPLICATE_ATTRIBUTE_NAME", "USER_INPUTS_ERROR");
          return true;
      }
      m_eventState.recordComponentInput(ATTR_LIST, lstAttrs);
      // A single object-type attribute is treated as non-composite. Example: two object-type rows
      // give composite true; one object-type row, or an object type with NUMBER, gives false.
      if (iCntPrimEvents <= 1)
      {
          bIsCompoEvent = false;
      }
      // Stored as a Boolean; createEventStructWithProgress and newJavaCodeForEventStructure unbox
      // it without a null check.
      m_eventState.recordComponentInput(EVENT_STRUCTURE_COMPO, new Boolean(bIsCompoEvent));
      return false;
  }



  /**
   * Accepts a length from 1 to 4000 inclusive: "20" and "4000" pass, while "0", "4001", "abc" and
   * blank text fail. The test for blank text trims, but Integer.parseInt does not, so " 20" also
   * fails.
   */
  private boolean isAttrLengthValid(String dataLeng)
  {
      if (dataLeng == null || dataLeng.trim().length() == 0)
      {
          return false;
      }
      try
      {
          // Any parse failure, including overflow past int range, counts as an invalid length.
          int                 lenFld = Integer.parseInt(dataLeng);

          if (lenFld < 1 || lenFld > 4000)
          {
              return false;
          }
      }
      catch (Exception exc)
      {
          return false;
      }
      return true;
  }


  /**
   * Reads the current user's registered event structures and hands each non-composite one to
   * RLMTypeDesigner.extendType with its fully qualified Java class. Any SQL error is swallowed,
   * and the structures read so far stay registered.
   */
  private void extendPrimitiveEventList()
  {

      RLMServerState        serverState = m_eventState.getWizardState().getServerState();
      Connection          conn = null;

      try
      {
          conn = serverState.getDBConnection();
          Statement           stmt = conn.createStatement();
          // The SQL turns is_composite into a number: 'YES' becomes 1 and any other value 0, so
          // getInt(5) is always 0 or 1.
          ResultSet           rslts = stmt.executeQuery("SELECT db_owner, evtst_name, java_package, java_class, TO_NUMBER(DECODE(is_composite, 'YES', 1, 0)) FROM user_rlm4j_event_structs ");

          while (rslts.next())
          {
              String              dbOwner = rslts.getString(1);
              String              evtSt = rslts.getString(2);
              String              jPkg = rslts.getString(3);
              String              jCls = rslts.getString(4);
              int                 iCompo = rslts.getInt(5);

              // Only non-composite structures are registered; composite ones are skipped.
              if (iCompo == 0)
              {
                  // The Java name is built as package + "." + class, e.g. "app.events" and "Car"
                  // give "app.events.Car".
                  RLMTypeDesigner.extendType(evtSt, jPkg + "." + jCls);
              }
          }
          // The ResultSet and connection are closed, while the Statement is left open.
          rslts.close();
          conn.close();
      }
      catch (SQLException sqlEx)
      {
          if (conn != null)
          {
              try
              {
                  conn.close();
                  conn = null;
              }
              catch (SQLException sqlc)
              {
              }
          }
      }
  }


  /**
   * newJavaCodeForEventStructure()
   *
   * @param pkgName The parent package name of the java class
   * @param evtStrName The event structure name
   * @param fileName The name of the generated java class
   */
  private void newJavaCodeForEventStructure(String pkgName, String evtStrName, 
                                            String fileName)
  {

      // Generates the Java source for the new structure from the recorded state, so
      // recordCurrentPageInput must have run. Every kind gets fields, two constructors and bean
      // methods. A non-composite structure also gets call-type constants and a processEvent method
      // that binds each field into a process_rules or add_event call. The file is written at the
      // package directory plus the class name and ".java".
      String              parentAbstractPath = RLMUtilities.getParentAbstractPath(pkgName);
      String              fileFullPath =
          parentAbstractPath + File.separator + fileName + ".java";

      // Separate buffers collect the field declarations, the methods, the processEvent body and
      // the constructor parameters and body; they are joined in a fixed order at the end.
      StringBuffer        strbMemberDecl = new StringBuffer();
      StringBuffer        strbMethods = new StringBuffer();
      StringBuffer        strbProcessEvents = new StringBuffer();
      StringBuffer        strbConsArgList = new StringBuffer();

      // The constructor parameter list and body each start with a newline, so the generated
      // parameters and assignments begin on their own lines.
      strbConsArgList.append("\n");
      StringBuffer        strbConsBody = new StringBuffer();

      strbConsBody.append("\n");
      // Java type names used by the attributes, collected for import lines; the set keeps one
      // entry per type.
      HashSet             impSets = new HashSet();
      ArrayList           lstAttrs = (ArrayList)m_eventState.getComponentInput(ATTR_LIST);
      boolean             isComposite =
          ((Boolean)m_eventState.getComponentInput(EVENT_STRUCTURE_COMPO)).
          booleanValue();

      // Only a non-composite structure gets processEvent, since it builds the struct from single
      // bind variables.
      if (!isComposite)
      {
          // Builds the constructor call for the event type with bind placeholders starting at :2,
          // because :1 is always the rule class name. Example: id int, doc Document, name String
          // gives "Car(:2, (case when :3=1 then null else sys.XMLType(:4) end), :5)".
          StringBuffer        evt_struct_expr = new StringBuffer();

          evt_struct_expr.append(evtStrName + "(");
          int           bindingIndex = 2;
          /* build up the event struct expression used in the generated
           * processEvent method */
          int                 i = 0;
          // The loop below must advance i the same way (two slots for Document, one for any other
          // type) so each generated setter hits its placeholder.
          for (int attrNum = 0; 
               attrNum < lstAttrs.size(); attrNum++)
          {
              RLMPrimEventAttribute attr = 
                                      (RLMPrimEventAttribute)lstAttrs.get(attrNum);
              // A Document takes two binds: a null flag and the XML text, so a null document
              // becomes SQL NULL instead of an empty XMLType.
              if ("org.w3c.dom.Document".equals(attr.getJavaTypeName()))
              {
                  evt_struct_expr.append("(case when :" + (i + 2) +
                                         "=1 then null else sys.XMLType(:" +
                                         (i + 3) + ") end)");
                  i     = i + 2;
              }
              else
              {
                  evt_struct_expr.append(":" + (i + 2));
                  i++;
              }
              // A separator follows every attribute except the last.
              if (attrNum != lstAttrs.size() - 1)
              {
                  evt_struct_expr.append(", ");
              }
          }
          evt_struct_expr.append(")");
          // The generated method returns without doing anything when the rule class name is null
          // or empty, or when typeOfCall is neither constant.
          strbProcessEvents.append("  public void processEvent(int typeOfCall, \n").
            append("                           String ruleClassName, \n").
            append("                           Connection conn)\n").
            append("    throws Exception\n");

          strbProcessEvents.append("  {\n").
                    append("    String statement = null;\n").
                    append("    PreparedStatement pstat = null;\n").append("\n").
                    append("    if (ruleClassName == null || ruleClassName.length() == 0)\n").
                    append("      return;\n").
                    append("\n");

          // The same struct expression is embedded in both the process_rules and the add_event
          // call; only the called procedure differs.
          strbProcessEvents.append("    if (typeOfCall == PROCESS_RULES_CALL)\n").
                    append("    {\n").
                    append("      statement = \"begin dbms_rlmgr.process_rules(rule_class => :1, \"+\n").
                    append("                  \"event_inst => AnyData.convertObject(").
            append(evt_struct_expr.toString());

          strbProcessEvents.append(")); \"+\n"
                    ).append("                  \"end;\";\n"
                    ).append("    }\n");

          strbProcessEvents.append("    else if (typeOfCall == ADD_EVENT_CALL)\n").
                    append("    {\n");

          strbProcessEvents.append("      statement = \"begin dbms_rlmgr.add_event(rule_class => :1, \"+\n").
                    append("                  \"event_inst => AnyData.convertObject(").
                    append(evt_struct_expr.toString()).append(")); \"+\n").
                    append("                  \"end;\";\n");
          // The generated statement is prepared once, after the branch, and shared by both call
          // types.
          strbProcessEvents.append("    }\n").append("    else\n").append("      return;\n"
                       ).append("\n").
                    append("    pstat = conn.prepareStatement(statement);\n");

          // The rule class name always goes into bind 1 of the generated statement.
          strbProcessEvents.append("\n").append("    //Dynamically generated based upon type of argument, and whether argument is null\n").append("    pstat.setString(1, ruleClassName);\n");

      }
      // lastIsToDate and _bPriorVarchar are reset or set here but never read in this method.
      boolean             lastIsToDate = false;
      boolean _bPriorVarchar = false;

      // A fresh bind counter for this loop; its placeholder numbers follow the same i + 2 scheme
      // as the expression loop.
      int                 i = 0; 
      for (int attrNum = 0; attrNum < lstAttrs.size(); attrNum++)
      {
          lastIsToDate = false;
          RLMPrimEventAttribute attr = (RLMPrimEventAttribute)lstAttrs.get(attrNum);
          String                szAttrName = attr.getAttributeName();

          // Each attribute becomes a private field named exactly as the attribute, with the Java
          // type chosen in the table.
          strbMemberDecl.append("  private ").append(attr.getJavaTypeName()).
                         append(" ").
                         append(szAttrName).
                         append(";\n");
          // One setter and getter pair per field, in attribute order.
          strbMethods.append(constructBeanMethodsForMember(attr)).append("\n");
          impSets.add(attr.getJavaTypeName());
          // Constructor parameters are the attribute names prefixed with an underscore, so the
          // body can assign speed=_speed without shadowing.
          strbConsArgList.append("      " + attr.getJavaTypeName() + " _" + szAttrName);
          if (attrNum != lstAttrs.size() - 1)
          {
              strbConsArgList.append(", \n");
          }
          strbConsBody.append("    " + szAttrName + "=_" + szAttrName +
                              ";\n");
          // Binding code is emitted only for non-composite structures, where processEvent exists.
          if (!isComposite)
          {
              // The primitive types double and int are bound directly without a null check, since
              // they cannot hold null.
              if (attr.getJavaTypeName().equals("double"))
              {
                  strbProcessEvents.append("    pstat.setDouble(" + (i + 2) +
                                           ", " + szAttrName + ");\n\n");
                  i++;
              }
              else if (attr.getJavaTypeName().equals("int"))
              {
                  strbProcessEvents.append("    pstat.setInt(" + (i + 2) +
                                           ", " + szAttrName + ");\n\n");
                  i++;
              }
              else if (attr.getJavaTypeName().equals("java.sql.Date"))
              {
                  // Object types get a null check that binds setNull with the matching
                  // java.sql.Types constant in place of the value.
                  strbProcessEvents.append("    if (" + szAttrName + 
                                           "!= null)\n");
                  strbProcessEvents.append("      pstat.setDate(" + (i + 2) +
                                           ", " + szAttrName + ");\n");
                  strbProcessEvents.append("    else\n");
                  strbProcessEvents.append("      pstat.setNull(" + (i + 2) +
                                           ", Types.DATE);\n\n");
                  i++;
              }
              else if (attr.getJavaTypeName().equals("java.lang.String"))
              {
                      strbProcessEvents.append("    if (" + szAttrName + 
                                               "!= null)\n");
                      strbProcessEvents.append("      pstat.setString(" + (i + 2) +
                                               ", " + szAttrName + ");\n");
                      strbProcessEvents.append("    else\n");
                      strbProcessEvents.append("      pstat.setNull(" +
                                               (i + 2) + ", Types.VARCHAR);\n\n");
                  i++;
              }
              else if (attr.getJavaTypeName().equals("oracle.sql.CLOB"))
              {
                  strbProcessEvents.append("    if (" + szAttrName + 
                                           "!= null)\n");
                  strbProcessEvents.append("      pstat.setClob(" + (i + 2) +
                                           ", " + szAttrName + ");\n");
                  strbProcessEvents.append("    else\n");
                  strbProcessEvents.append("      pstat.setNull(" + (i + 2) +
                                           ", Types.CLOB);\n\n");
                  i++;
              }
              else if (attr.getJavaTypeName().equals("oracle.sql.BLOB"))
              {
                  strbProcessEvents.append("    if (" + szAttrName + 
                                           "!= null)\n");
                  strbProcessEvents.append("      pstat.setBlob(" + (i + 2) +
                                           ", " + szAttrName + ");\n");
                  strbProcessEvents.append("    else\n");
                  strbProcessEvents.append("      pstat.setNull(" + (i + 2) +
                                           ", Types.BLOB);\n\n");
                  i++;
              }
              else if (attr.getJavaTypeName().equals("oracle.sql.TIMESTAMP"))
              {
                  strbProcessEvents.append("    if (" + szAttrName + 
                                           "!= null)\n");
                  // oracle.sql.TIMESTAMP fields are converted with timestampValue() before
                  // binding.
                  strbProcessEvents.append("      pstat.setTimestamp(" + (i + 2) +
                                           ", " + szAttrName + 
                                           ".timestampValue());\n");
                  strbProcessEvents.append("    else\n");
                  strbProcessEvents.append("      pstat.setNull(" + (i + 2) +
                                           ", Types.TIMESTAMP);\n\n");
                  i++;
              }
              else if (attr.getJavaTypeName().equals("org.w3c.dom.Document"))
              {
                  // A null document sets flag 1 and a null text bind, which the case expression
                  // turns into SQL NULL; otherwise flag 0 and the serialized text from the
                  // generated docToString.
                  strbProcessEvents.append("    if (" + szAttrName + 
                                           " == null)\n").
                      append("    {\n");
                  strbProcessEvents.append("      pstat.setInt(" + (i + 2) +
                                           ", 1);\n");
                  strbProcessEvents.append("      pstat.setNull(" + (i + 3) +
                                           ", Types.VARCHAR);\n");
                  strbProcessEvents.append("    }\n").
                      append("    else\n").
                      append("    {\n");
                  strbProcessEvents.append("      pstat.setInt(" + (i + 2) +
                                           ", 0);\n");
                  strbProcessEvents.append("      pstat.setString(" + (i + 3) +
                                           ", docToString(" + szAttrName +
                                           ", true));\n");
                  strbProcessEvents.append("    }\n");
                  // Two slots consumed, matching the i = i + 2 step of the org.w3c.dom.Document
                  // branch in the expression loop.
                  i    = i + 2;
              }
              else
              {
                  // A Java type with no known setter still advances the counter, so later
                  // attributes keep their placeholder numbers, but its own placeholder gets no
                  // bind code.
                  i++;
              }
          }
      }
      // The closing execute, close and commit are appended for every kind, but they are written to
      // the file only when the structure is non-composite.
      strbProcessEvents.append("    pstat.execute();\n");
      strbProcessEvents.append("    pstat.close();\n").
                append("\n").
                append("    conn.commit();\n").
                append("  }\n");


      // file content
      StringBuffer        cnt = new StringBuffer();

      // A null or blank package means the class is written with no package line.
      if (pkgName != null && pkgName.trim().length() > 0)
      {
          cnt.append("package ").append(pkgName).append(";\n\n");
      }

      // import statements
      boolean             xmlTypePresent = false;
      // Imports come from a HashSet, so their order in the generated file is not fixed.
      Iterator            it = impSets.iterator();

      while (it.hasNext())
      {
          String              val = (String)it.next();

          // Blank entries and the primitives double and int get no import line.
          if ((val == null || val.trim().length() == 0) || 
              (val.equalsIgnoreCase("double") || val.equalsIgnoreCase("int")))
          {
              continue;
          }
          // Every other type, java.lang.String included, gets its own import line.
          cnt.append("import ").append(val).append(";\n");
          if(val.equalsIgnoreCase("sql.Date"))
            {
                cnt.append("import java.text.DateFormat;").append("\n");
            }
          // The XML transformer imports are added once, the first time a Document type is seen,
          // and also switch on generation of the docToString helper.
          if (val.equalsIgnoreCase("org.w3c.dom.Document") && 
              !xmlTypePresent)
          {
              cnt.append("import java.io.StringWriter;\n");
              cnt.append("import javax.xml.transform.*;\n");
              cnt.append("import javax.xml.transform.dom.DOMSource;\n");
              cnt.append("import javax.xml.transform.stream.StreamResult;\n");
              cnt.append("import org.w3c.dom.DocumentType;\n");
              xmlTypePresent = true;
          }
      }
      // JDBC imports are needed only by the generated processEvent method, so composite classes do
      // without them.
      if (!isComposite)
      {
          cnt.append("import java.sql.Connection;\n");
          cnt.append("import java.sql.PreparedStatement;\n");
          cnt.append("import java.sql.SQLException;\n");
          cnt.append("import java.sql.Types;\n");
      }
      // docToString serializes a Document with a JAXP Transformer, copying the doctype's public
      // and system ids when present, and rethrows transformer errors wrapped in Exception;
      // processEvent calls it for Document fields.
      if (xmlTypePresent)
      {
          StringBuffer        docToStringBuf = new StringBuffer();

          docToStringBuf.
                    append("  public static String docToString(Document doc, boolean outputDocType)\n"
                    ).
                    append("    throws Exception\n").
                    append("  {\n").
                    append("    StringWriter writer = new StringWriter();\n").
                    append("    Transformer transformer;\n").
                    append("    try\n").
                    append("    {\n").
                    append("      transformer = TransformerFactory.newInstance().newTransformer();\n").
                    append("      if (outputDocType)\n").
                    append("      {\n").
                    append("        DocumentType type = doc.getDoctype();\n").
                    append("        if (type != null)\n").
                    append("        {\n").
                    append("          String publicId = type.getPublicId();\n").
                    append("          if (publicId != null)\n").
                    append("           {\n").
                    append("             transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, publicId);\n").
                    append("           }\n").
                    append("           String systemId = type.getSystemId();\n");

          docToStringBuf.
                append("           if (systemId != null)\n").
                append("          {\n").
                append("            transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, systemId);\n").
                append("          }\n").
                append("        }\n").
                append("      }\n").
                append("    }\n").
                append("    catch (TransformerConfigurationException e)\n").
                append("    {\n").
                append("      throw new Exception(\"Could not create a transformer.\", e);\n").
                append("    }\n").append("    try\n").append("    {\n").
                          append("      transformer.transform(new DOMSource(doc), new StreamResult(writer));\n").
                          append("    }\n").
                          append("    catch (TransformerException e)\n"
                          ).append("    {\n").
                          append("      throw new Exception(\"Could not transform document.\", e);\n").
                          append("    }\n").append("    return writer.toString();\n").
                          append("  }\n\n");

          // The helper is appended after the bean methods, so it appears inside the class body.
          strbMethods.append(docToStringBuf.toString());
      }
      cnt.append("\n");

      // class
      cnt.append("// Generated by Oracle RLM4J for underlying event structure\n").
          append("//\tCreation Date: " +
                 Calendar.getInstance().getTime().toString() + "\n").
          append("public class " + fileName + "\n{\n");

      // The constants that processEvent compares typeOfCall against are declared only when
      // processEvent is generated.
      if (!isComposite)
      {
          cnt.append("  public final static int PROCESS_RULES_CALL = 1;\n").
              append("  public final static int ADD_EVENT_CALL = 2;\n\n");
      }

      // Fields come first, then a no-argument constructor and a constructor taking every attribute
      // in table order.
      String              memberstr = strbMemberDecl.toString();

      cnt.append(memberstr).append("\n");
      // constructors
      cnt.append("  public " + fileName + "() {}\n\n");
      // With no attributes, the parameter list holds only a newline, which gives a second
      // no-argument constructor.
      cnt.append("  public " + fileName + "(").append(strbConsArgList.toString()).
                append(") \n  {").append(strbConsBody.toString()).append("  }\n\n");
      // methods
      cnt.append(strbMethods.toString());
      // strbProcessEvents is filled for composite structures too, by the closing lines, but it is
      // written only here for non-composite ones.
      if (!isComposite)
      {
          cnt.append(strbProcessEvents.toString());
      }
      cnt.append("}\n");
      // The file is written through RLMUtilities into the current project at the computed path.
      try
      {
          RLMUtilities.createFileInCurrentProject(fileFullPath, cnt.toString());
      }
      catch (IOException iox)
      {
          // Write failures are reported with the path and the exception text; the database objects
          // created earlier remain in place.
          showWarningMessage(fileFullPath + "\n" + iox.getMessage(), "EVENT_ERROR");
      }
      catch (SecurityException sx)
      {
          showWarningMessage(fileFullPath + "\n" + sx.getMessage(), "EVENT_ERROR");
      }
      
  }

  /**
   * Accepts every IDE action by returning true, without acting on it.
   */
  public boolean handleEvent(IdeAction ideAction,
                             oracle.ide.addin.Context context)
  {
      return true;
  }


  /**
   * Returns the source of one setter and one getter, named set and get followed by
   * RLMUtilities.capitalizeName of the attribute name; the field they read and write keeps the raw
   * attribute name.
   */
  private String constructBeanMethodsForMember(RLMPrimEventAttribute attr)
  {

      // The setter takes a parameter called value of the attribute's Java type and assigns it to
      // the field.
      StringBuffer        mtd = new StringBuffer().append("  public void set");
      String              attrName = attr.getAttributeName();
      String			  modName = RLMUtilities.capitalizeName(attrName);

      mtd.append(modName).append("(").
        append(attr.getJavaTypeName()).append(" value)\n").append("  {\n").
                append("    ").append(attrName).append("=value;\n").append("  }\n\n");
      // The getter returns the field with the same Java type.
      mtd.append("  public ").append(attr.getJavaTypeName()).append(" get").
                append(modName).append(
                                             "()\n").append("  {\n").append("    return ").
                append(attrName).append(";\n").
                append("  }\n\n");

      return mtd.toString();
  }

  /**
   * Keeps the user on a table cell that failed validation. cellEdited validates and records the
   * bad cell; the next callback sends focus back to it and clears the record.
   */
  private class AttrTableAction
  implements TableEditListener
  {
      AttrTableAction()
      {
      }

      /**
       * Returns the focus to a cell that failed validation and cancels the edit.
       */
      public void cellEditing(TableEvent e)
      {
          // The event's column and row are read here but not used; only the recorded bad cell
          // matters.
          int                 colInv = e.getColumn();
          int                 rowInv = e.getRow();

          // When a cell is pending, focus returns to it and the new edit is cancelled, so the user
          // cannot move on to another cell first.
          if (focusCellRow >= 0 && focusCellCol >= 0)
          {
              m_alistTable.setFocusCell(new Cell(focusCellCol, focusCellRow));
              // Clearing both fields makes the redirect happen once; the next edit proceeds
              // normally.
              focusCellRow = focusCellCol = -1;
              // The cancel is applied only when the event supports it; either way this callback
              // returns early.
              if (e instanceof Cancelable)
              {
                  ((Cancelable)e).cancel();
              }
              return;
          }
      }

      /**
       * Validates the edited cell and remembers it when the value is invalid.
       */
      public void cellEdited(TableEvent e)
      {
          // Validates the cell that was just edited, unless an earlier bad cell is still pending.
          int                 rowInv = e.getRow();
          int                 colInv = e.getColumn();

          // A pending bad cell is refocused and cleared here without validating the new edit.
          if (focusCellRow >= 0 && focusCellCol >= 0)
          {
              m_alistTable.setFocusCell(new Cell(focusCellCol, focusCellRow));
              focusCellRow = focusCellCol = -1;
              return;
          }
          // processCell returns a message key when the value is invalid, or null when it is
          // acceptable.
          String              errorKey = m_alistTable.processCell(colInv, rowInv);

          if (errorKey != null)
          {
              // The cell is recorded before the warning is shown, so the next callback can send
              // focus back to it.
              focusCellCol = colInv;
              focusCellRow = rowInv;
              // The row's attribute name from column 0 is passed as the message parameter, so the
              // warning can name the attribute.
              showWarningMessage(errorKey, "USER_INPUTS_ERROR",
                                 new String[] {m_alistTable.getCellValue(0, rowInv)});
          }
      }
  }

  /**
   * Shows a modal warning owned by the wizard dialog. The message key is translated first, and if
   * the translation is null, blank or contains "Missing", the key text itself is shown; this lets
   * raw driver messages and file paths pass straight through.
   */
  final void showWarningMessage(String messageKey, String titleKey)
  {
      String              msgTranslated = RLMNLSUtils.getNLSMessage(messageKey);

      if (msgTranslated == null || msgTranslated.trim().length() == 0 || 
          msgTranslated.indexOf("Missing") >= 0)
      {
          // Falling back to the key means an untranslated key or plain text still shows something
          // readable rather than an empty dialog.
          msgTranslated = messageKey;
      }
      // Only the message falls back; the title key is always translated without a fallback.
      JOptionPane.
              showMessageDialog(m_eventState.getWizardState().getWizardDialog(), 
                                msgTranslated, RLMNLSUtils.getNLSMessage(titleKey), 
                                JOptionPane.WARNING_MESSAGE);
  }

  /**
   * Same as the two-argument form, but fills the parameters into the translated text.
   */
  private void showWarningMessage(String messageKey, String titleKey,
                                  String[] params)
  {
      String              msgTranslated = RLMNLSUtils.getNLSMessage(messageKey, 
                                                             params);

      // Falls back to the raw key only on a null or blank translation; unlike the two-argument
      // form, it does not check for "Missing".
      if (msgTranslated == null || msgTranslated.trim().length() == 0)
      {
          msgTranslated = messageKey;
      }
      JOptionPane.
              showMessageDialog(m_eventState.getWizardState().getWizardDialog(), 
                                msgTranslated, RLMNLSUtils.getNLSMessage(titleKey), 
                                JOptionPane.WARNING_MESSAGE);
  }
}
