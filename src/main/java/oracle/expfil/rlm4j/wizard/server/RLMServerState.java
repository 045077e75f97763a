/*
 * Holds the connection chosen for one wizard step. Given a name, it copies the connection
 * manager's descriptor for that name (user, password, host, port, SID, JDBC type and URL) into
 * fields, then builds a JDBC URL from them and opens connections with it. setConnectionName must
 * run first, or the getters return null and the URL is built from nulls. It also registers the
 * Oracle JDBC driver and keeps any registration error for getDBConnection to throw later.
 */
package oracle.expfil.rlm4j.wizard.server;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import oracle.expfil.rlm4j.wizard.common.RLMStepState;
import oracle.expfil.rlm4j.wizard.common.RLMWizardState;
import oracle.jdbc.OracleDriver;
import oracle.jdeveloper.cm.ConnectionDescriptor;
import oracle.jdeveloper.cm.ConnectionManager;

public class RLMServerState extends RLMStepState
{
	ConnectionManager m_connMgr = ConnectionManager.getInstance();
	/**
	 * Null until a descriptor is found; a name with no descriptor never overwrites it.
	 */
	String m_connName;
	String m_usrName;
	String m_password;
	String m_hostName;
	String m_SID;
	String m_jdbcType;
	String m_jdbcPort;
	boolean m_isExpertMode;
	boolean m_isPwdDeployed;
	SQLException m_errDmreg = null;
	String m_customConn;

	public RLMServerState(RLMWizardState wizState, String stepType)
	{
		super(wizState, stepType);
		m_connName = null;
	}
	
	public void setConnectionName(String connName)
	{
		if( connName != null)
		{
			loadConnectionDetails(connName);
		  try
		  {
			  // A failure registering the Oracle driver is kept and reported later by
			  // getDBConnection instead of here; a later registration that succeeds clears it.
			  DriverManager.registerDriver(new OracleDriver());
			  m_errDmreg = null;
		  }
		  catch( SQLException sqle)
		  {
			  m_errDmreg = sqle;
		  }
		}
	}

	public String getConnectionName()
	{
		return m_connName;
	}

	/**
	 * If the lookup throws or returns null, every field stays as it was, so the previous
	 * connection remains in effect.
	 */
	private void loadConnectionDetails(String connName)
	{
		ConnectionDescriptor connDesc = null;
		try
		{
		   connDesc = m_connMgr.getConnectionDescriptor(connName);
		}
		catch( Exception excep)
		{
			connDesc = null;
		}
		
		if( connDesc == null )
			return;
		
		m_connName = connName;
		m_usrName = connDesc.getUsername();
		m_password = connDesc.getPassword();
		m_SID = connDesc.getSid();
		m_jdbcType = connDesc.getOracleJdbcType();
		m_hostName = connDesc.getHostname();
		m_jdbcPort = connDesc.getJdbcPort();
		m_isExpertMode = connDesc.isExpertMode();
		m_isPwdDeployed = connDesc.isDeployPassword();
		// A non-null URL marks the connection as custom, and getDBConnectString then returns it
		// unchanged.
		m_customConn = connDesc.getURL();
	}

	public String getDBConnectString()
	{
		if( m_customConn != null )
			return m_customConn;

		// For example, type thin, host db1, port 1521 and SID orcl give
		// jdbc:oracle:thin:@db1:1521:orcl; a null part appears as the text null.
		return new StringBuffer("jdbc:oracle:").append(m_jdbcType)
											.append(":@")
											.append(m_hostName)
											.append(":")
											.append(m_jdbcPort)
											.append(":")
											.append(m_SID).toString();
	}

	public boolean isCustomConnection()
	{
		if( m_customConn == null )
			return false;

		return true;
	}

	public String getUserName()
	{
		return m_usrName;
	}

	public boolean isPasswordDeployed()
	{
		return m_isPwdDeployed;
	}

	public String getPassword()
	{
		return m_password;
	}

	public Connection getDBConnection() throws SQLException
	{
		Connection conn = null;
		try
		{
			conn = DriverManager.getConnection(getDBConnectString(), m_usrName, m_password);
		}
		catch( SQLException sqle)
		{
			// If a driver-registration error is stored, it is thrown in place of the connect
			// error.
			if( m_errDmreg != null)
				throw m_errDmreg;
			else
				throw sqle;
		}
		return conn;
	}

	public String[] getConnectionsList()
	{
		String[] connList;
		try
		{
			 // Only names of JDBC connections are requested; any exception from the manager yields
			 // null, not an empty array.
			 connList = m_connMgr.getConnectionNames("JDBC", true);
		}
		catch( Exception excep)
		{
			connList = null;
		}
		return connList;
	}
}
