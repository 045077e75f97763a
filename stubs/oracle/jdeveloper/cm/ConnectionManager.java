/*
 * Stand-in for the IDE host's connection manager (the real IDE can't be had here): named JDBC
 * connections kept in the properties file connections.properties in the settings folder, which
 * the system property rlm4j.home names (default .rlm4j in the user's home).
 *
 * Each connection NAME has the keys NAME.user, NAME.password, NAME.host, NAME.port, NAME.sid,
 * NAME.jdbcType, NAME.expertMode, NAME.deployPassword and, when it has a URL of its own,
 * NAME.url. The file is read (as UTF-8) on every request, so it may be written by others at any
 * time.
 */
package oracle.jdeveloper.cm;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

public class ConnectionManager
{
  public static final String HOME_PROPERTY = "rlm4j.home";
  public static final String FILE_NAME = "connections.properties";

  private static final String[] KEYS = {"user", "password", "host", "port", "sid", "jdbcType",
                                        "expertMode", "deployPassword", "url"};

  private static final ConnectionManager ms_instance = new ConnectionManager();

  private ConnectionManager()
  {
  }

  public static ConnectionManager getInstance()
  {
    return ms_instance;
  }

  /**
   * The settings folder: the system property rlm4j.home, else .rlm4j in the user's home.
   */
  public static File getHomeDir()
  {
    return new File(System.getProperty(HOME_PROPERTY,
                                       System.getProperty("user.home") + File.separator + ".rlm4j"));
  }

  public static File getConnectionsFile()
  {
    return new File(getHomeDir(), FILE_NAME);
  }

  /**
   * The names of the connections of the given type; only "JDBC" connections are kept here.
   *
   * @param sorted asks for sorted names; they come sorted in any case
   */
  public synchronized String[] getConnectionNames(String type, boolean sorted) throws IOException
  {
    if (!"JDBC".equalsIgnoreCase(type))
    {
      return new String[0];
    }
    TreeSet<String> names = new TreeSet<>();
    for (String key : load().stringPropertyNames())
    {
      int dot = key.lastIndexOf('.');
      if (dot > 0)
      {
        names.add(key.substring(0, dot));
      }
    }
    return names.toArray(new String[0]);
  }

  /**
   * The named connection, or null when there is none.
   */
  public synchronized ConnectionDescriptor getConnectionDescriptor(String name) throws IOException
  {
    if (name == null)
    {
      return null;
    }
    Properties p = load();
    boolean known = false;
    for (String key : KEYS)
    {
      known |= p.containsKey(name + "." + key);
    }
    if (!known)
    {
      return null;
    }
    ConnectionDescriptor d = new ConnectionDescriptor(name);
    d.setUsername(p.getProperty(name + ".user"));
    d.setPassword(p.getProperty(name + ".password"));
    d.setHostname(p.getProperty(name + ".host"));
    d.setJdbcPort(p.getProperty(name + ".port"));
    d.setSid(p.getProperty(name + ".sid"));
    d.setOracleJdbcType(p.getProperty(name + ".jdbcType", "thin"));
    d.setExpertMode(Boolean.parseBoolean(p.getProperty(name + ".expertMode")));
    d.setDeployPassword(Boolean.parseBoolean(p.getProperty(name + ".deployPassword")));
    d.setURL(p.getProperty(name + ".url"));
    return d;
  }

  /**
   * Adds the connection to the file, or replaces the one of the same name.
   */
  public synchronized void saveConnectionDescriptor(ConnectionDescriptor d) throws IOException
  {
    String name = d.getConnectionName();
    if (name == null || name.trim().length() == 0)
    {
      throw new IllegalArgumentException("A connection needs a name");
    }
    Properties p = load();
    for (String key : KEYS)
    {
      p.remove(name + "." + key);
    }
    put(p, name + ".user", d.getUsername());
    put(p, name + ".password", d.getPassword());
    put(p, name + ".host", d.getHostname());
    put(p, name + ".port", d.getJdbcPort());
    put(p, name + ".sid", d.getSid());
    put(p, name + ".jdbcType", d.getOracleJdbcType());
    put(p, name + ".expertMode", String.valueOf(d.isExpertMode()));
    put(p, name + ".deployPassword", String.valueOf(d.isDeployPassword()));
    put(p, name + ".url", d.getURL());
    File f = getConnectionsFile();
    f.getParentFile().mkdirs();
    // Written with the entries sorted, so each connection's keys stand together.
    StringWriter text = new StringWriter();
    p.store(text, "Database connections");
    List<String> lines = new ArrayList<>(Arrays.asList(text.toString().split("\\R")));
    List<String> entries = new ArrayList<>(lines.subList(2, lines.size()));
    Collections.sort(entries);
    lines = new ArrayList<>(lines.subList(0, 2));
    lines.addAll(entries);
    Files.write(f.toPath(), lines, StandardCharsets.UTF_8);
  }

  private static void put(Properties p, String key, String value)
  {
    if (value != null)
    {
      p.setProperty(key, value);
    }
  }

  private static Properties load() throws IOException
  {
    Properties p = new Properties();
    File f = getConnectionsFile();
    if (f.isFile())
    {
      try (Reader in = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8))
      {
        p.load(in);
      }
    }
    return p;
  }
}
