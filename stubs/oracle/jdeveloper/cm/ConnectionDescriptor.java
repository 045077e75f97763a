/*
 * Stand-in for the IDE host's database connection description (the real IDE can't be had here):
 * the settings of one named JDBC connection.
 */
package oracle.jdeveloper.cm;

public class ConnectionDescriptor
{
  private String _connectionName;
  private String _username;
  private String _password;
  private String _hostname = "localhost";
  private String _jdbcPort = "1521";
  private String _sid;
  private String _oracleJdbcType = "thin";
  private String _url;
  private boolean _expertMode;
  private boolean _deployPassword;

  public ConnectionDescriptor()
  {
  }

  public ConnectionDescriptor(String connectionName)
  {
    _connectionName = connectionName;
  }

  public String getConnectionName() { return _connectionName; }
  public void setConnectionName(String name) { _connectionName = name; }

  public String getUsername() { return _username; }
  public void setUsername(String username) { _username = username; }

  public String getPassword() { return _password; }
  public void setPassword(String password) { _password = password; }

  public String getHostname() { return _hostname; }
  public void setHostname(String hostname) { _hostname = hostname; }

  public String getJdbcPort() { return _jdbcPort; }
  public void setJdbcPort(String port) { _jdbcPort = port; }

  public String getSid() { return _sid; }
  public void setSid(String sid) { _sid = sid; }

  /** The driver type in jdbc:oracle:&lt;type&gt;:@host:port:sid, e.g. "thin". */
  public String getOracleJdbcType() { return _oracleJdbcType; }
  public void setOracleJdbcType(String type) { _oracleJdbcType = type; }

  /**
   * A URL of the connection's own, used in place of the one made of host, port and SID; null
   * when there is none.
   */
  public String getURL() { return _url; }
  public void setURL(String url) { _url = url; }

  /** Whether the connection is given by its own URL. */
  public boolean isExpertMode() { return _expertMode; }
  public void setExpertMode(boolean expertMode) { _expertMode = expertMode; }

  /** Whether the password goes along when the connection is deployed. */
  public boolean isDeployPassword() { return _deployPassword; }
  public void setDeployPassword(boolean deployPassword) { _deployPassword = deployPassword; }
}
