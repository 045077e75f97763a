// Stands in for the database server (which can't be had here), handing on to an embedded H2
// database: one session, a proxy over H2's Connection. Statements whose text is one of the
// server's blocks or CREATE TYPE (see ServerCalls) are run by the stand-in; everything else
// passes through to H2, its errors mapped to the server's. getMetaData() answers the connected
// user and the jdbc:oracle URL.
package oracle.jdbc;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

final class ServerSession implements InvocationHandler
{
  final Connection h2;
  final String user;
  private final String url;
  private Connection self;
  /** Set by the block rlmgr_switch := 1: CREATE TYPE then makes an event structure too. */
  boolean eventSwitch;

  private ServerSession(Connection h2, String url) throws SQLException
  {
    this.h2 = h2;
    this.url = url;
    this.user = h2.getMetaData().getUserName();
  }

  static Connection open(Connection h2, String url) throws SQLException
  {
    ServerSession session = new ServerSession(h2, url);
    session.self = proxy(Connection.class, session);
    return session.self;
  }

  public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
  {
    switch (m.getName())
    {
      case "createStatement":
        return proxy(Statement.class, new Passing(call(h2, m, args)));
      case "prepareStatement":
      case "prepareCall":
        ServerCalls.Call c = ServerCalls.parse((String)args[0]);
        Class<?> type = m.getReturnType();
        if (c != null)
          return proxy(type, new Intercepted(c));
        return proxy(type, new Passing(call(h2, m, args)));
      case "getMetaData":
        return proxy(DatabaseMetaData.class, new MetaData(call(h2, m, args)));
      default:
        return call(h2, m, args);
    }
  }

  static Object call(Object target, Method m, Object[] args) throws Throwable
  {
    try
    {
      return m.invoke(target, args);
    }
    catch (InvocationTargetException e)
    {
      Throwable t = e.getCause();
      throw t instanceof SQLException ? ServerError.map((SQLException)t) : t;
    }
  }

  @SuppressWarnings("unchecked")
  static <T> T proxy(Class<T> type, InvocationHandler handler)
  {
    return (T)Proxy.newProxyInstance(OracleDriver.class.getClassLoader(), new Class<?>[] { type }, handler);
  }

  private static Object none(Class<?> type)
  {
    return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
  }

  /** Runs a call of the stand-in and gives what the JDBC method should return. */
  private Object run(ServerCalls.Call c, Map<Integer, Object> binds, Method m) throws SQLException
  {
    if (m.getName().equals("executeQuery"))
      throw new SQLException("a PL/SQL block or DDL statement returns no result set");
    try
    {
      ServerCalls.run(this, c, binds);
    }
    catch (SQLException e)
    {
      throw ServerError.map(e);
    }
    return none(m.getReturnType());
  }

  /** An H2 statement; a server block given to execute(String...) is run by the stand-in. */
  private final class Passing implements InvocationHandler
  {
    private final Object target;

    Passing(Object target)
    {
      this.target = target;
    }

    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
    {
      if (m.getName().equals("getConnection"))
        return self;
      if (m.getName().startsWith("execute") && args != null && args[0] instanceof String)
      {
        ServerCalls.Call c = ServerCalls.parse((String)args[0]);
        if (c != null)
          return run(c, new HashMap<>(), m);
      }
      return call(target, m, args);
    }
  }

  /** A prepared server block: keeps the bound values and runs the block on execute. */
  private final class Intercepted implements InvocationHandler
  {
    private final ServerCalls.Call c;
    private final Map<Integer, Object> binds = new HashMap<>();
    private boolean closed;

    Intercepted(ServerCalls.Call c)
    {
      this.c = c;
    }

    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
    {
      String name = m.getName();
      if (m.getDeclaringClass() == Object.class)
        return m.invoke(this, args);
      if (name.startsWith("set") && args != null && args.length >= 2 && args[0] instanceof Integer)
        binds.put((Integer)args[0], name.equals("setNull") ? null : args[1]);
      else if (name.equals("clearParameters"))
        binds.clear();
      else if (name.startsWith("execute") && args == null)
        return run(c, binds, m);
      else if (name.equals("close"))
        closed = true;
      else if (name.equals("isClosed"))
        return closed;
      else if (name.equals("getConnection"))
        return self;
      else if (name.equals("getUpdateCount"))
        return -1;
      return none(m.getReturnType());
    }
  }

  /** H2's metadata, answering the connected user and the URL connected to. */
  private final class MetaData implements InvocationHandler
  {
    private final Object target;

    MetaData(Object target)
    {
      this.target = target;
    }

    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
    {
      switch (m.getName())
      {
        case "getUserName":
          return user;
        case "getURL":
          return url;
        case "getConnection":
          return self;
        default:
          return call(target, m, args);
      }
    }
  }
}
