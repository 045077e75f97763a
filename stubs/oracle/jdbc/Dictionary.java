// Stands in for the database server (which can't be had here), handing on to an embedded H2
// database: the server's dictionary, created on first use in schema SYS, which is on every
// session's search path after the user's own schema. Each database has one user, so the
// USER_ dictionary tables hold that user's objects. USER_OBJECTS, USER_TAB_COLS and
// USER_TAB_COMMENTS are views over H2's INFORMATION_SCHEMA for the user's schema, plus the
// object types kept in USER_TYPES.
package oracle.jdbc;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public final class Dictionary
{
  private static final String[] DDL = {
    "CREATE SCHEMA IF NOT EXISTS SYS",
    "CREATE ALIAS IF NOT EXISTS SYS.TO_NUMBER DETERMINISTIC FOR 'oracle.jdbc.Dictionary.toNumber'",
    "CREATE TABLE IF NOT EXISTS SYS.USER_TYPES (TYPE_NAME VARCHAR2(128) PRIMARY KEY,"
      + " TYPECODE VARCHAR2(30), ATTRIBUTES NUMBER(10))",
    "CREATE TABLE IF NOT EXISTS SYS.USER_TYPE_ATTRS (TYPE_NAME VARCHAR2(128), ATTR_NAME VARCHAR2(128),"
      + " ATTR_TYPE_OWNER VARCHAR2(128), ATTR_TYPE_NAME VARCHAR2(128), LENGTH NUMBER(10),"
      + " PRECISION NUMBER(10), SCALE NUMBER(10), ATTR_NO NUMBER(10), PRIMARY KEY (TYPE_NAME, ATTR_NAME))",
    "CREATE TABLE IF NOT EXISTS SYS.USER_RLMGR_EVENT_STRUCTS (EVENT_STRUCTURE_NAME VARCHAR2(128) PRIMARY KEY,"
      + " IS_COMPOSITE VARCHAR2(3))",
    "CREATE TABLE IF NOT EXISTS SYS.USER_RLMGR_EVENT_STRUCT_FUNCS (EVENT_STRUCTURE_NAME VARCHAR2(128),"
      + " FUNCTION_NAME VARCHAR2(128), PRIMARY KEY (EVENT_STRUCTURE_NAME, FUNCTION_NAME))",
    "CREATE TABLE IF NOT EXISTS SYS.USER_RLMGR_RULE_CLASSES (RULE_CLASS_NAME VARCHAR2(128) PRIMARY KEY,"
      + " EVENT_STRUCTURE VARCHAR2(128), ACTION_CALLBACK VARCHAR2(128), RCLS_RSLT_VIEW VARCHAR2(128),"
      + " RCLS_PROPERTIES CLOB, IS_COMPOSITE VARCHAR2(3))",
    "CREATE TABLE IF NOT EXISTS SYS.USER_RLM4J_EVENT_STRUCTS (DB_OWNER VARCHAR2(128),"
      + " EVTST_NAME VARCHAR2(128) PRIMARY KEY, JAVA_PACKAGE VARCHAR2(4000), JAVA_CLASS VARCHAR2(4000),"
      + " IS_COMPOSITE VARCHAR2(3))",
    "CREATE TABLE IF NOT EXISTS SYS.USER_RLM4J_RULE_CLASSES (DB_OWNER VARCHAR2(128),"
      + " RULE_CLASS_NAME VARCHAR2(128) PRIMARY KEY, EVTST_NAME VARCHAR2(128),"
      + " JAVA_PACKAGE VARCHAR2(4000), JAVA_CLASS VARCHAR2(4000))",
    "CREATE OR REPLACE VIEW SYS.ALL_RLMGR_EVENT_STRUCTS AS SELECT CURRENT_USER EVENT_STRUCTURE_OWNER,"
      + " EVENT_STRUCTURE_NAME, IS_COMPOSITE FROM SYS.USER_RLMGR_EVENT_STRUCTS",
    "CREATE OR REPLACE VIEW SYS.USER_RLMGR_RULE_SET_STATUS AS SELECT CAST(NULL AS NUMBER(10)) STATUS_CODE,"
      + " CAST(NULL AS VARCHAR2(100)) STATUS, CAST(NULL AS VARCHAR2(100)) NEXT_OPERATION FROM DUAL WHERE 1 = 0",
    "CREATE OR REPLACE VIEW SYS.USER_OBJECTS AS"
      + " SELECT TABLE_NAME OBJECT_NAME, CASE TABLE_TYPE WHEN 'VIEW' THEN 'VIEW' ELSE 'TABLE' END OBJECT_TYPE"
      + " FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = CURRENT_USER"
      + " UNION SELECT ROUTINE_NAME, ROUTINE_TYPE FROM INFORMATION_SCHEMA.ROUTINES"
      + " WHERE ROUTINE_SCHEMA = CURRENT_USER"
      + " UNION SELECT TYPE_NAME, 'TYPE' FROM SYS.USER_TYPES",
    "CREATE OR REPLACE VIEW SYS.USER_TAB_COLS AS SELECT TABLE_NAME, COLUMN_NAME, ORDINAL_POSITION COLUMN_ID,"
      + " CASE WHEN DATA_TYPE = 'CHARACTER VARYING' THEN 'VARCHAR2'"
      + " WHEN DATA_TYPE = 'CHARACTER' THEN 'CHAR'"
      + " WHEN DATA_TYPE IN ('NUMERIC', 'DECFLOAT', 'INTEGER', 'BIGINT', 'SMALLINT', 'TINYINT') THEN 'NUMBER'"
      + " WHEN DATA_TYPE = 'CHARACTER LARGE OBJECT' THEN 'CLOB'"
      + " WHEN DATA_TYPE = 'BINARY LARGE OBJECT' THEN 'BLOB'"
      + " WHEN DATA_TYPE = 'TIMESTAMP' AND DATETIME_PRECISION = 0 THEN 'DATE'"
      + " ELSE DATA_TYPE END DATA_TYPE,"
      + " CHARACTER_MAXIMUM_LENGTH DATA_LENGTH, NUMERIC_PRECISION DATA_PRECISION, NUMERIC_SCALE DATA_SCALE"
      + " FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = CURRENT_USER",
    "CREATE OR REPLACE VIEW SYS.USER_TAB_COMMENTS AS SELECT TABLE_NAME,"
      + " CASE TABLE_TYPE WHEN 'VIEW' THEN 'VIEW' ELSE 'TABLE' END TABLE_TYPE, REMARKS COMMENTS"
      + " FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = CURRENT_USER",
  };

  private Dictionary()
  {
  }

  /**
   * Creates the dictionary and the user's schema in a new database (the last view of DDL is
   * missing), then makes the user's schema current with SYS after it on the search path.
   */
  static void prepare(Connection h2) throws SQLException
  {
    String user = '"' + h2.getMetaData().getUserName().replace("\"", "\"\"") + '"';
    try (Statement stmt = h2.createStatement())
    {
      boolean created;
      try (ResultSet rs = stmt.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES"
          + " WHERE TABLE_SCHEMA = 'SYS' AND TABLE_NAME = 'USER_TAB_COMMENTS'"))
      {
        created = rs.next() && rs.getInt(1) > 0;
      }
      if (!created)
      {
        for (String ddl : DDL)
          stmt.execute(ddl);
        stmt.execute("CREATE SCHEMA IF NOT EXISTS " + user + " AUTHORIZATION " + user);
      }
      stmt.execute("SET SCHEMA " + user);
      stmt.execute("SET SCHEMA_SEARCH_PATH " + user + ", SYS");
    }
  }

  /** TO_NUMBER(text), which H2 lacks; called by H2 through the alias SYS.TO_NUMBER. */
  public static BigDecimal toNumber(String text)
  {
    return text == null || text.trim().isEmpty() ? null : new BigDecimal(text.trim());
  }
}
