// Stands in for the database server (which can't be had here), handing on to an embedded H2
// database: the server's error messages ("ORA-nnnnn: text", vendor code nnnnn), and H2's error
// codes mapped to the ones the add-in tells apart.
package oracle.jdbc;

import java.sql.SQLException;
import java.util.Map;

import org.h2.api.ErrorCode;

final class ServerError
{
  private static final Map<Integer, String> TEXTS = Map.ofEntries(
    Map.entry(1, "unique constraint violated"),
    Map.entry(902, "invalid datatype"),
    Map.entry(904, "invalid identifier"),
    Map.entry(942, "table or view does not exist"),
    Map.entry(955, "name is already used by an existing object"),
    Map.entry(957, "duplicate column name"),
    Map.entry(1017, "invalid username/password; logon denied"),
    Map.entry(4043, "object does not exist"),
    Map.entry(6550, "PL/SQL compilation error"),
    Map.entry(12505, "TNS:listener does not currently know of SID given in connect descriptor"),
    Map.entry(31011, "XML parsing failed"),
    Map.entry(44003, "invalid SQL name"));

  private static final Map<Integer, Integer> FROM_H2 = Map.of(
    ErrorCode.TABLE_OR_VIEW_NOT_FOUND_1, 942,
    ErrorCode.TABLE_OR_VIEW_NOT_FOUND_WITH_CANDIDATES_2, 942,
    ErrorCode.TABLE_OR_VIEW_NOT_FOUND_DATABASE_EMPTY_1, 942,
    ErrorCode.SCHEMA_NOT_FOUND_1, 942,
    ErrorCode.DUPLICATE_KEY_1, 1,
    ErrorCode.WRONG_USER_OR_PASSWORD, 1017,
    ErrorCode.TABLE_OR_VIEW_ALREADY_EXISTS_1, 955,
    ErrorCode.COLUMN_NOT_FOUND_1, 904,
    ErrorCode.FUNCTION_NOT_FOUND_1, 904,
    ErrorCode.DUPLICATE_COLUMN_NAME_1, 957);

  private ServerError()
  {
  }

  static SQLException of(int code)
  {
    return of(code, null);
  }

  /** "ORA-00942: table or view does not exist", with the detail, if any, after it. */
  static SQLException of(int code, String detail)
  {
    String msg = String.format("ORA-%05d: %s", code, TEXTS.get(code));
    if (detail != null)
      msg += ": " + detail;
    return new SQLException(msg, code == 1017 ? "28000" : "72000", code);
  }

  /** H2's errors with a server counterpart become that error; others are left as they are. */
  static SQLException map(SQLException e)
  {
    if (e.getMessage() != null && e.getMessage().startsWith("ORA-"))
      return e;
    Integer code = FROM_H2.get(e.getErrorCode());
    if (code == null)
      return e;
    SQLException mapped = of(code);
    mapped.initCause(e);
    return mapped;
  }
}
