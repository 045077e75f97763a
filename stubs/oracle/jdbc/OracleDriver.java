// Stands in for the database server and its JDBC driver (which can't be had here): connections
// to jdbc:oracle:<type>:@host:port:sid hand on to an embedded H2 database in its compatibility
// mode for that server. One database per SID lives in the folder of the system property
// rlm4j.home (default .rlm4j in the user's home); host and port are ignored. The first
// connection creates the database with its user and password, which guard it afterwards.
package oracle.jdbc;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OracleDriver implements Driver
{
  private static final String PREFIX = "jdbc:oracle:";
  private static final Pattern TARGET =
    Pattern.compile("(?://)?[\\w.-]*(?::\\d+)?[:/](\\w+)|(\\w+)");

  static
  {
    // The server refuses a wrong password at once; H2 would wait longer after each one.
    System.getProperties().putIfAbsent("h2.delayWrongPasswordMin", "0");
    System.getProperties().putIfAbsent("h2.delayWrongPasswordMax", "0");
  }

  public boolean acceptsURL(String url)
  {
    return url != null && url.startsWith(PREFIX);
  }

  public Connection connect(String url, Properties info) throws SQLException
  {
    if (!acceptsURL(url))
      return null;
    String user = info == null ? null : info.getProperty("user");
    String password = info == null ? null : info.getProperty("password");
    if (user == null || user.trim().isEmpty())
      throw ServerError.of(1017);

    File home = new File(System.getProperty("rlm4j.home",
                                            System.getProperty("user.home") + File.separator + ".rlm4j"));
    home.mkdirs();
    String h2Url = "jdbc:h2:file:" + new File(home, sid(url)).getAbsolutePath()
                   + ";MODE=Oracle;TRACE_LEVEL_FILE=0";
    Properties h2Info = new Properties();
    h2Info.setProperty("user", user.trim());
    h2Info.setProperty("password", password == null ? "" : password);

    Connection h2 = null;
    try
    {
      h2 = org.h2.Driver.load().connect(h2Url, h2Info);
      Dictionary.prepare(h2);
      return ServerSession.open(h2, url);
    }
    catch (SQLException e)
    {
      if (h2 != null)
        h2.close();
      throw ServerError.map(e);
    }
  }

  /** The SID of @host:port:sid (or the service of @//host:port/service, or a bare @name). */
  private static String sid(String url) throws SQLException
  {
    Matcher m = TARGET.matcher(url.substring(url.indexOf('@') + 1));
    if (url.indexOf('@') < 0 || !m.matches())
      throw ServerError.of(12505);
    return m.group(1) != null ? m.group(1) : m.group(2);
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
  {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion()
  {
    return 1;
  }

  public int getMinorVersion()
  {
    return 0;
  }

  public boolean jdbcCompliant()
  {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException();
  }
}
