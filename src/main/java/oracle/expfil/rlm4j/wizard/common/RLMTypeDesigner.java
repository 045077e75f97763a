package oracle.expfil.rlm4j.wizard.common;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JViewport;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.StandardGridKeyHandler;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.selection.CellRange;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.table.SpreadTable;

/**
 * This class models a spreadsheet viewer that handles input for both predefined
 * SQL types and Java types.  The user input is intercepted to modify the 
 * spreadsheet cell contents based on the value in other neighboring columns.
 * Invalid types/lengths/spelling for attribute names/Java types/SQL types &
 * lengths are also validated.
 * */
public class RLMTypeDesigner extends SpreadTable {
  //Model that contains spreadsheet representation of event structures
  protected ArrayTwoDModel      m_tabModel             = null;

  private ArrayOneDModel        m_colModel             = null;

  private static Vector         SQLTypeList            = new Vector();

  private static Vector         JavaTypeList           = new Vector();

  private static Hashtable      typeSQL2Java           = new Hashtable();

  private static Hashtable      typeJava2SQL           = new Hashtable();

  //Extended SQL types
  private static Hashtable      primType2Java          = new Hashtable();

  private static Hashtable      java2PrimType          = new Hashtable();

  //Static defaults for supported types
  static {
    //VARCHAR2 - Maps to java.lang.String
    typeSQL2Java.put("VARCHAR2", "java.lang.String");
    typeJava2SQL.put("java.lang.String", "VARCHAR2");
    // NUMBER - Maps to doubles/ints
    typeSQL2Java.put("NUMBER", "double");
    typeJava2SQL.put("int", "NUMBER");
    typeJava2SQL.put("double", "NUMBER");
    // DATE - Maps to java.sql.Date
    typeSQL2Java.put("DATE", "java.sql.Date");
    typeJava2SQL.put("java.sql.Date", "DATE");
    // BLOB - Maps to oracle.sql.BLOB
    typeSQL2Java.put("BLOB", "oracle.sql.BLOB");
    typeJava2SQL.put("oracle.sql.BLOB", "BLOB");
    // CLOB - Maps to oracle.sql.CLOB
    typeSQL2Java.put("CLOB", "oracle.sql.CLOB");
    typeJava2SQL.put("oracle.sql.CLOB", "CLOB");
    // TIMESTAMP - oracle.sql.TIMESTAMP
    typeSQL2Java.put("TIMESTAMP", "oracle.sql.TIMESTAMP");
    typeJava2SQL.put("oracle.sql.TIMESTAMP", "TIMESTAMP");
    // XMLType - Maps to org.w3c.dom.Document
    typeSQL2Java.put("SYS.XMLType", "org.w3c.dom.Document");
    typeJava2SQL.put("org.w3c.dom.Document", "SYS.XMLType");
    SQLTypeList.add("VARCHAR2");
    SQLTypeList.add("NUMBER");
    SQLTypeList.add("DATE");
    SQLTypeList.add("BLOB");
    SQLTypeList.add("CLOB");
    SQLTypeList.add("TIMESTAMP");
    SQLTypeList.add("SYS.XMLType");
    //Add the supported Java types
    JavaTypeList.add("java.lang.String");
    JavaTypeList.add("int");
    JavaTypeList.add("double");
    JavaTypeList.add("java.sql.Date");
    JavaTypeList.add("oracle.sql.BLOB");
    JavaTypeList.add("oracle.sql.CLOB");
    JavaTypeList.add("oracle.sql.TIMESTAMP");
    JavaTypeList.add("org.w3c.dom.Document");
  }

  /**
   * Constructor to create the RLMTypeDesigner object that provides
   * the spreadsheet viewer.
   * */
  public RLMTypeDesigner() {
    // Selection manager for the grid; the Delete key listener below reads this selection to decide
    // which rows to remove.
    GeneralGridSelectionManager gsm = new GeneralGridSelectionManager(0, 1, 2);
    Grid tabGrid = getGrid();
    tabGrid.setGridSelectionManager(gsm);
    tabGrid.setDrawFocusCellHighlite(true);
    tabGrid.setGridKeyHandler(StandardGridKeyHandler.getGridKeyHandler());
    // Installed after the standard key handler so Delete presses reach removeSelectedRows.
    tabGrid.addKeyListener(new Rlm4JTableKeyTypedListener(this));
  }

  /**
   * Extend the primitive SQL/Java type mapping with a new entry
   * Ex. VARCHAR2/java.lang.String
   * */
  public static void extendType(String sqlType, String javaType) {
    primType2Java.put(sqlType, javaType);
    java2PrimType.put(javaType, sqlType);
  }

  /**
   * Replaces both models, so any rows entered earlier are dropped and the grid restarts with one
   * blank row.
   */
  public void setColumnNames(String[] colNames) {
    m_colModel = new ArrayOneDModel(colNames);
    //# of columns & one row at a time
    m_tabModel = new ArrayTwoDModel(colNames.length, 1);
    super.setModels(m_tabModel, m_colModel, null);
  }

  public TwoDSelection getUserSelection() {
    return getGrid().getSelection();
  }

  /**
   * Get the number of rows available in the type editing component
   * */
  public int getRowCount()
  {
    int numRows = 0;
    if (m_tabModel != null) {
      numRows = m_tabModel.getRowCount();
    }
    return numRows;
  }

  /**
   * Get the number of columns available in the type editing component
   * */
  public int getColumnCount() {
    int numColumns = 0;
    if (m_tabModel != null) numColumns = m_tabModel.getColumnCount();
    return numColumns;
  }

  /**
   * Retrieve the value of a single cell in the type viewer
   * */
  public String getCellValue(int col, int row) {
    return (String) m_tabModel.getData(col, row);
  }

  /**
   * An empty model is one with at most one filled in row with no entries
   * Note: The view model always maintains a blank entry viewable by the
   * user.
   * */
  public boolean isTableEmpty() {
    int numRows = getRowCount();
    int numCols = getColumnCount();
    for (int i = 0; i < numRows; i++) {
      for (int j = 0; j < numCols; j++) {
        if (RLMUtilities.validateStringInput(getCellValue(j, i)) == true) return false;
      }
    }
    return true;
  }

  /**
   * Set the value of the grid coordinates
   * */
  public void setCellValue(int col, int row, String val) {
    m_tabModel.setData(col, row, val);
  }

  /**
   * Any updates to the type spreadsheet are intercepted at a
   * cell level.  The change to the cell could be an update of the
   * attribute name, type, length or java type.  The processing method
   * handles these and other cases of partial data input such as would
   * happen when only the attribute name is added into the row and nothing
   * else.
   */
  public String processCell(int col, int row) {
    int numRows = m_tabModel.getRowCount();
    String errorMsg = null;
    // for instance Employee_ID, EMPLOYEE_ID
    String attrName = getCellValue(0, row);
    // SQL data type
    String dataType = getCellValue(1, row);
    //Length for datatype
    String dataLeng = getCellValue(2, row);
    //Java type
    String javaType = getCellValue(3, row);
    if (col == 0) {
      if (!RLMUtilities.validateStringInput(attrName)) {
        setCellValue(1, row, null);
        setCellValue(2, row, null);
        setCellValue(3, row, null);
      }
    }
    if (col == 1) {
      if (dataType != null && dataType.trim().length() != 0) {
        errorMsg = refreshDataType(dataType, row);
      } else {
        setCellValue(1, row, null);
        setCellValue(2, row, null);
        setCellValue(3, row, null);
      }
    } else if (col == 2) {
      errorMsg = validateDataTypeLength(dataType, dataLeng, row);
      if (errorMsg != null) {
        // A bad length on a VARCHAR2 or RAW type is reset to the default 100; any other type must
        // not carry a length, so it is cleared.
        if (dataType != null && ((dataType.indexOf("VARCHAR2") >= 0)
            || (dataType.indexOf("RAW") >= 0))) {
          m_tabModel.setData(2, row, "100");
        } else {
          m_tabModel.setData(2, row, null);
        }
      }
    } else if (col == 3) {
      if (javaType != null && javaType.trim().length() != 0) {
        errorMsg = refreshJavaType(javaType, row);
      } else {
        setCellValue(1, row, null);
        setCellValue(2, row, null);
        setCellValue(3, row, null);
      }
    }
    // Only an edit to the last row grows the table, so editing earlier rows never adds extra blank
    // rows.
    if (row == numRows - 1
        && (RLMUtilities.validateStringInput(attrName) || RLMUtilities.validateStringInput(dataType) || RLMUtilities.validateStringInput(javaType))) {
      addOneRow();
    }
    return errorMsg;
  }

  /**
   * After an update one of the attributes, add a blank row to
   * the displayed model
   * */
  protected void addOneRow() {
    int numRows = m_tabModel.getRowCount();
    m_tabModel.addRows(numRows, 1);
  }

  /**
   * Attributes names based on Java semantics should be unique.  Validates this
   * condition
   * */
  protected String validateAttributeName(String attrName, int row, String msgKey) {
    String errorMsg = null;
    if (!RLMUtilities.validateStringInput(attrName)) return msgKey;
    int numRows = m_tabModel.getRowCount();
    for (int i = 0; i < numRows; i++) {
      if (i != row) {
        String dataCol = (String) m_tabModel.getData(0, i);
        if (attrName.equalsIgnoreCase(dataCol)) {
          errorMsg = msgKey;
          break;
        }
      }
    }
    return errorMsg;
  }

  /**
   * If the value of the type was updated, then in turn the length and
   * java have to be refreshed
   * */
  private String refreshDataType(String sqlType, int row) {
    // Matching uses indexOf, so any type name containing VARCHAR2 or RAW keeps a length. A missing
    // or out-of-range length becomes 100.
    if ((sqlType.indexOf("VARCHAR2") >= 0) || (sqlType.indexOf("RAW") >= 0)) {
      String val = (String) m_tabModel.getData(2, row);
      String errorMsg = verifyDataLength(val);
      if (errorMsg != null) {
        m_tabModel.setData(2, row, "100");
      }
    } else {
      m_tabModel.setData(2, row, null);
    }
    // Refresh the Java type for the equivalent sqlType
    String javaType = (String) typeSQL2Java.get(sqlType);
    if (javaType == null) {
      javaType = (String) primType2Java.get(sqlType);
    }
    if (javaType != null) {
      m_tabModel.setData(3, row, javaType);
    }
    return null;
  }

  /**
   * Refresh the length/sqlType for the java type
   * */
  private String refreshJavaType(String javaType, int row) {
    // Refresh the SQL type for the equivalent Java type
    String sqlType = (String) typeJava2SQL.get(javaType);
    if (sqlType == null) {
      sqlType = (String) java2PrimType.get(javaType);
    }
    // Written even when null, so an unknown Java type clears the SQL type cell. The length cell is
    // then left as it was.
    m_tabModel.setData(1, row, sqlType);
    if (sqlType == null) return null;
    if ((sqlType.indexOf("VARCHAR2") >= 0) || (sqlType.indexOf("RAW") >= 0)) {
      String val = (String) m_tabModel.getData(2, row);
      String errorMsg = verifyDataLength(val);
      if (errorMsg != null) {
        m_tabModel.setData(2, row, "100");
      }
    } else {
      m_tabModel.setData(2, row, null);
    }
    return null;
  }

  /**
   * Validate the length for VARCHAR2/RAW data types
   * */
  protected String validateDataTypeLength(String dataType, String dataLeng,
                                          int row) {
    // With no type chosen, any length is an error, even an empty string.
    if (dataType == null || dataType.trim().length() == 0) {
      if (dataLeng != null) return "DATATYPE_LENGTH_VARCHAR_RAW";
      return null;
    }
    if ((dataType.indexOf("VARCHAR2") >= 0) || (dataType.indexOf("RAW") >= 0)) {
      return verifyDataLength(dataLeng);
    } else if (dataLeng != null) {
      return "DATATYPE_LENGTH_VARCHAR_RAW";
    }
    return null;
  }

  /*
   * Verify that the length for VARCHAR2/RAW data types are valid
   * Valid VARCHAR2/ RAW lengths are 1 to 4000
   */
  protected String verifyDataLength(String dataLeng) {
    int lenFld = 0;
    String errorMsg = null;
    // The value is not trimmed before parsing, so " 20" fails and yields the error key. Example:
    // "4000" passes, "0" and "4001" fail.
    if (dataLeng == null || dataLeng.trim().length() == 0) {
      return "DATATYPE_LENGTH_INVALID";
    }
    try {
      lenFld = Integer.parseInt(dataLeng);
      if (lenFld < 1 || lenFld > 4000) {
        errorMsg = "DATATYPE_LENGTH_INVALID";
      }
    } catch (Exception exc) {
      errorMsg = "DATATYPE_LENGTH_INVALID";
    }
    return errorMsg;
  }

  /**
   * Specifies the column widths for the columns in the table as percentages
   * of the visible width
   * */
  public void setColumnWidths(int[] pctWidths) {
    int total = 0;
    int numCols = m_colModel.getItemCount();
    JViewport container = (JViewport) this.getParent();
    if (container == null) return;
    int tabWidth = container.getExtentSize().width;
    int[] colWidths = new int[pctWidths.length];
    int width = 0;
    for (int i = 0; i < pctWidths.length; i++) {
      // tabWidth / 100 is integer division before the percentage is applied. Example: an 850 pixel
      // extent at 25% gives 8 * 25 = 200.
      width = (int) (float) (tabWidth / 100) * pctWidths[i];
      // The last column takes the remaining width minus numCols, unless the sum would already
      // exceed the extent. Example: extent 850, earlier columns 600, four columns gives 850 - 600
      // - 4 = 246.
      if (i == (numCols - 1)) width = tabWidth < total + width ? width
                                      : tabWidth - total - numCols;
      total += width;
      colWidths[i] = width;
    }
    for (int i = 0; i < pctWidths.length; i++) {
      setColumnWidth(i, colWidths[i]);
    }
  }

  /**
   * Retrieve the supported SQL types, native and extended, preceded by an
   * empty entry
   * */
  public static Vector getSqlTypeList() {
    Enumeration sqlTEnum = SQLTypeList.elements();
    Vector sqlTypes = new Vector();
    sqlTypes.add(new String(""));
    while (sqlTEnum.hasMoreElements()) {
      sqlTypes.add(sqlTEnum.nextElement());
    }
    // Extended types follow the built-in ones in Hashtable key order, which is not insertion
    // order.
    sqlTEnum = primType2Java.keys();
    while (sqlTEnum.hasMoreElements()) {
      sqlTypes.add(sqlTEnum.nextElement());
    }
    return sqlTypes;
  }

  /**
   * Returns true if the SQL data type is a native SQL type,false otherwise.
   * The difference between a Native SQL data type and a RDBMS specific SQL data
   * type (extended) is that no mapping is needed when a query is sent to the
   * database.
   * */
  public static boolean isNativeSQLDataType(String sqlType) {
    // Any "(...)" suffix is stripped, so "VARCHAR2(100)" tests as "VARCHAR2". Only built-in types
    // count as native; sqlType must be non-null.
    String szType = sqlType;
    int iPos = szType.indexOf("(");
    if (iPos >= 0) szType = szType.substring(0, iPos);
    return typeSQL2Java.containsKey(szType);
  }

  /**
   * Retrieve the supported Java types
   * */
  public static Vector getJavaTypeList() {
    Enumeration javaTEnum = JavaTypeList.elements();
    Vector javaTypes = new Vector();
    javaTypes.add(new String(""));
    while (javaTEnum.hasMoreElements()) {
      javaTypes.add(javaTEnum.nextElement());
    }
    javaTEnum = java2PrimType.keys();
    while (javaTEnum.hasMoreElements()) {
      javaTypes.add(javaTEnum.nextElement());
    }
    return javaTypes;
  }

  /**
   * Helps retrieve the java type mapped to a given sql type
   * */
  public static String getJavaTypeFor(String sqlType) {
    String content = (String) typeSQL2Java.get(sqlType);
    if (content == null) {
      content = (String) primType2Java.get(sqlType);
    }
    return content;
  }

  /**
   * Retrieve the sqlType that a Java type maps to
   * */
  public static String getSqlTypeFor(String javaType) {
    String content = (String) typeJava2SQL.get(javaType);
    if (content == null) {
      content = (String) java2PrimType.get(javaType);
    }
    return content;
  }

  /**
   * Helps handle delete operations from the RLMTypeDesigner table
   * */
  private static class Rlm4JTableKeyTypedListener extends KeyAdapter {
    final RLMTypeDesigner designer;

    public Rlm4JTableKeyTypedListener(RLMTypeDesigner designer) {
      this.designer = designer;
    }

    /**
     * The event is consumed so other key handlers do not also act on Delete.
     */
    public void keyPressed(KeyEvent e) {
      if (!e.isConsumed() && e.getKeyCode() == KeyEvent.VK_DELETE) {
        removeSelectedRows();
        e.consume();
      }
    }

    /**
     * All selected ranges are merged into one span from the lowest row to the highest, and the
     * whole span is removed, including unselected rows between ranges. If every row is deleted,
     * one blank row is added back so the grid is never empty.
     */
    private void removeSelectedRows() {
      TwoDSelection curRows = designer.getUserSelection();
      CellRange[] selectedCells = curRows.getCellRanges();
      if (selectedCells == null) return;
      // Starting value for the running minimum; it is replaced by the first range's lower row.
      int lowerRowNumber = Integer.MAX_VALUE;
      int upperRowNumber = -1;
      for (int j = 0; j < selectedCells.length; j++) {
        CellRange curCell = selectedCells[j];
        int currentLowerRow = curCell.getLowerLimit().row;
        if (currentLowerRow < lowerRowNumber) {
          lowerRowNumber = currentLowerRow;
        }
        int currentUpperRow = curCell.getUpperLimit().row;
        if (currentUpperRow > upperRowNumber) {
          upperRowNumber = currentUpperRow;
        }
      }
      if (upperRowNumber >= lowerRowNumber) {
        designer.m_tabModel.removeRows(lowerRowNumber, upperRowNumber
                                                       - lowerRowNumber + 1);
        if (designer.m_tabModel.getRowCount() == 0) designer.addOneRow();
      }
    }
  }

  /**
   * Helps track mouse events within the RLMTypeDesigner viewer
   * */
  static private class Rlm4JTableMouseListener extends MouseAdapter {
    final RLMTypeDesigner designer;

    public Rlm4JTableMouseListener(RLMTypeDesigner designer) {
      this.designer = designer;
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }
  }
}
