/*
 * Lays out a form where the user picks a named JDBC connection, sees its user, connect string and
 * password-deployment flag, and can create or edit connections through the connection editor. Each
 * selection goes into RLMServerState, which loads that connection's details, and the read-only
 * labels then show them. The is_loading flag makes the combo's action listener return early while
 * the panel fills or rebuilds the combo, so those model changes do not reach the state. On page
 * validation the panel opens a database connection and checks that ALL_RLMGR_EVENT_STRUCTS can be
 * queried. Unless this is the event-structure step, it also checks that the user owns at least one
 * event structure; a failed check shows a warning and cancels the wizard event.
 */
package oracle.expfil.rlm4j.wizard.server;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.expfil.rlm4j.wizard.common.RLMWizardPanel;
import oracle.expfil.rlm4j.wizard.exmsgs.RLMNLSUtils;
import oracle.jdeveloper.cm.dt.ConnectionEditor;

public class RLMServerPanel extends RLMWizardPanel
{
	/**
	 * The same state object the page stored in the wizard state; the panel reads connection
	 * details from it and writes the chosen name into it.
	 */
	RLMServerState m_serverState;

	JComboBox  connCombo = new JComboBox();
	JLabel     userNmValue = new JLabel();
	MultiLineLabel     connStrValue = new MultiLineLabel();
	JLabel     passDeplValue = new JLabel();
	JButton    newConnBut = new JButton();
	JButton    editConnBut = new JButton();

	/**
	 * While true, processActionConnCombo returns at once, so combo changes made by the panel
	 * itself do not update the state.
	 */
	boolean is_loading = false;

	public RLMServerPanel(RLMServerState serverState)
	{
		m_serverState = serverState;
		jbInit();
	}

	/**
	 * Builds the grid in this order: description, blank spacer, connection combo with New, user
	 * with Edit, password-deployed flag, connect string, and a final filler row.
	 */
	private void jbInit()
	{
		GridBagLayout gridBagLayout = new GridBagLayout();
		MultiLineLabel servDesc = new MultiLineLabel();
		JLabel connNmLbl = new JLabel();
		JLabel userNmLbl = new JLabel();
		JLabel connStrLbl = new JLabel();
		JLabel passDeplLbl = new JLabel();

		// row and col name the next grid cell; col goes back to 0 and row advances after each full
		// line of the form.
		int row = 0;
		int col = 0;
		int topInd = 5;
		int leftInd = 10;
		int botInd = 0;
		int ritInd  = 10;
		int wPad = 0;
		int hPad = 0;
		int rowLength = 60;

		setLayout(gridBagLayout);

		is_loading = true;

		servDesc.setText(RLMNLSUtils.getNLSMessage("SERVERPG_DESCRIPTION"));
		servDesc.setPreferredRows(2);
		servDesc.setPreferredColumns(rowLength);
		servDesc.setTextWrapper(WordWrapper.getTextWrapper());
		// gridwidth 3 lets the description span the label, value and button columns, and weightx
		// 1.0 lets it stretch with the panel.
		add(servDesc,
			 new GridBagConstraints(col, row, 3, 1, 1.0, 0.0, 
				 				GridBagConstraints.WEST, 
				 				GridBagConstraints.BOTH, 
				 				new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
		row++;
		col = 0;

		// A single-space label keeps one empty line between the description and the fields.
		JLabel dumLbl = new JLabel();
		dumLbl.setText(" ");
		add(dumLbl,
			 new GridBagConstraints(col, row, 1, 1, 0.0, 0.0, 
				 				GridBagConstraints.WEST, 
				 				GridBagConstraints.BOTH, 
				 				new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
		row++;
		col = 0;

		connNmLbl.setText(RLMNLSUtils.getNLSMessage("SERVERPG_CONN_NAME"));
		connNmLbl.setDisplayedMnemonic('o');
		connNmLbl.setLabelFor(connCombo);
		add(connNmLbl,
			 new GridBagConstraints(col, row, 1, 1, 0.0, 0.0, 
				 				GridBagConstraints.WEST, 
				 				GridBagConstraints.NONE, 
				 				new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
		col = 1;

		connCombo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				processActionConnCombo(event);
			}
		});

		add(connCombo,
			 new GridBagConstraints(col, row, 1, 1, 1.0, 0.0, 
				 				GridBagConstraints.WEST, 
				 				GridBagConstraints.HORIZONTAL, 
				 				new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
		col = 2;

		newConnBut.setText(RLMNLSUtils.getNLSMessage("NEW_BUTTON"));
		newConnBut.setMnemonic('w');
		// Both buttons get the same fixed 80x25 preferred size so the button column keeps one
		// width.
		newConnBut.setPreferredSize(new Dimension(80, 25));
		newConnBut.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// true runs the editor in new-connection mode with an empty name.
				connectionManagerAction(true);
			}
		});
		add(newConnBut,
			 new GridBagConstraints(col, row, 1, 1, 0.0, 0.0, 
				 				GridBagConstraints.WEST, 
				 				GridBagConstraints.HORIZONTAL, 
				 				new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
		row++;
		col = 0;

		userNmLbl.setText(RLMNLSUtils.getNLSMessage("SERVERPG_USER_NAME"));
		userNmLbl.setLabelFor(userNmValue);
		add(userNmLbl,
			 new GridBagConstraints(col, row, 1, 1, 0.0, 0.0, 
				 				GridBagConstraints.WEST, 
				 				GridBagConstraints.NONE, 
				 				new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
		col = 1;

		add(userNmValue,
			 new GridBagConstraints(col, row, 1, 1, 1.0, 0.0, 
				 				GridBagConstraints.WEST, 
				 				GridBagConstraints.HORIZONTAL, 
				 				new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
		col = 2;

		editConnBut.setText(RLMNLSUtils.getNLSMessage("EDIT_BUTTON"));
		editConnBut.setMnemonic('E');
		editConnBut.setPreferredSize(new Dimension(80, 25));
		editConnBut.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// false edits whatever connection the combo currently shows.
				connectionManagerAction(false);
			}
		});
		add(editConnBut,
			 new GridBagConstraints(col, row, 1, 1, 0.0, 0.0, 
				 				GridBagConstraints.WEST, 
				 				GridBagConstraints.HORIZONTAL, 
				 				new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
		col = 0;
		row++;

		passDeplLbl.setText(RLMNLSUtils.getNLSMessage("SERVERPG_DELOY_PASSWD"));
		add(passDeplLbl,
			 new GridBagConstraints(col, row, 1, 1, 0.0, 0.0, 
				 				GridBagConstraints.WEST, 
				 				GridBagConstraints.NONE, 
				 				new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
		col = 1;
		passDeplLbl.setLabelFor(passDeplValue);
		add(passDeplValue,
			 new GridBagConstraints(col, row, 1, 1, 1.0, 0.0, 
				 				GridBagConstraints.WEST, 
				 				GridBagConstraints.NONE, 
				 				new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
		row++;
		col = 0;

		connStrLbl.setText(RLMNLSUtils.getNLSMessage("SERVERPG_CONN_STR"));
		// The connect-string row uses a top inset of 10 (topInd 5 + 5), which gives it extra space
		// above.
		add(connStrLbl,
			 new GridBagConstraints(col, row, 1, 1, 0.0, 0.0, 
				 				GridBagConstraints.WEST, 
				 				GridBagConstraints.NONE, 
				 				new Insets(topInd+5, leftInd, botInd, ritInd), wPad, hPad));
		col = 1;
		connStrValue.setPreferredRows(2);
		connStrValue.setPreferredColumns(rowLength);
		connStrValue.setTextWrapper(WordWrapper.getTextWrapper());
		// Two preferred rows of 60 columns with word wrapping and a two-row grid span let a long
		// connect string wrap instead of widening the panel.
		add(connStrValue,
			 new GridBagConstraints(col, row, 1, 2, 1.0, 0.0, 
				 				GridBagConstraints.WEST, 
				 				GridBagConstraints.BOTH, 
				 				new Insets(topInd+5, leftInd, botInd, ritInd), wPad, hPad));
		col = 0;
		row++;

		// weighty 1.0 makes this filler take the spare vertical space, which keeps the form rows
		// at the top.
		add(new JLabel(" "),
			 new GridBagConstraints(col, row, 3, 1, 1.0, 1.0, 
				 				GridBagConstraints.WEST, 
				 				GridBagConstraints.BOTH, 
				 				new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));

		is_loading = false;
	}

	/**
	 * Rebuilds the combo, then selects the state's saved name if there is one, otherwise the first
	 * entry. This runs after is_loading is cleared, so the selection reaches the listener, which
	 * loads that connection and refreshes the labels.
	 */
	public void init()
	{
		loadConnCombo();
		if( m_serverState.getConnectionName() != null)
		{
			// A non-editable combo ignores a name that is not in its model, so a saved name that
			// has disappeared leaves the first entry selected.
			connCombo.setSelectedItem(m_serverState.getConnectionName());
		}
		else if(connCombo.getItemCount() > 0)
		{
			connCombo.setSelectedIndex(0);
		}
	}

	/**
	 * Does a full init, so the list is read again from the connection manager and the saved name
	 * is selected again.
	 */
	public void reinit()
	{
		init();
	}

	/**
	 * Keeps the state and labels in step with the combo. Edit is disabled when the state reports a
	 * custom connection, meaning its descriptor gave a URL.
	 */
	private void processActionConnCombo(ActionEvent actEve)
	{
		if( is_loading == true)
		{
			return;
		}
		// On an empty combo selItem is null, and setConnectionName ignores null, so the labels go
		// on showing the previous connection.
		String selItem = (String)connCombo.getSelectedItem();
		m_serverState.setConnectionName(selItem);
		showConnectionDetails();

		if (m_serverState.isCustomConnection())
		{
			editConnBut.setEnabled(false);
		}
		else
		{
			editConnBut.setEnabled(true);
		}
	}

	private void showConnectionDetails()
	{
		userNmValue.setText(m_serverState.getUserName());
		connStrValue.setText(m_serverState.getDBConnectString());
		// Shows the literal text YES or NO, not a message from RLMNLSUtils.
		passDeplValue.setText(m_serverState.isPasswordDeployed() ? "YES" : "NO");
	}

	/**
	 * When the editor returns true, the combo is rebuilt and the connection the editor worked on
	 * is selected. That selection reaches the listener, which loads the connection into the state.
	 */
	private void connectionManagerAction(boolean newConnection)
	{
		String connName = "";

		ConnectionEditor connEdit = new ConnectionEditor();
		if( newConnection == false)
		{
			connName = (String)connCombo.getSelectedItem();
		}
		// editor mode: 1 = new connection, 2 = edit connection
		boolean editSt = connEdit.runConnectionEditor(connName, (newConnection ? 1 : 2));
		if( editSt == true )
		{
			reloadConnCombo();
			try
			{
				// Any exception here is swallowed, and the combo keeps the first entry that the
				// rebuilt model selected by itself.
				connCombo.setSelectedItem(connEdit.getConnectionDescriptor().getConnectionName());
			}
			catch( Exception e)
			{
			}
		}
	}

	/**
	 * Installs a fresh DefaultComboBoxModel, which selects the first name it gets by itself.
	 * is_loading keeps that implicit selection from reaching the state.
	 */
	protected void loadConnCombo()
	{
		is_loading = true;

		String[] connList = m_serverState.getConnectionsList();
		connCombo.setEditable(false);
		DefaultComboBoxModel dcbm = new DefaultComboBoxModel(connList);
		connCombo.setModel(dcbm);

		is_loading = false;
	}

	protected void reloadConnCombo()
	{
		// Clearing runs outside the is_loading guard; a listener call here would see a null
		// selection, which setConnectionName ignores.
		connCombo.removeAllItems();
		loadConnCombo();
	}

	public void wizardValidatePage(WizardEvent wEvent)
	{
		// update Connection name
		String selItem = (String)connCombo.getSelectedItem();
		// Reading the combo again means validation uses the connection that is shown, even if no
		// action event reached the state.
		m_serverState.setConnectionName(selItem);

		Connection conn = null;
		
		try
		{
			// A SQLException here shows INVALID_DB_CONN, cancels and returns. Any other Throwable
			// shows its own message and cancels, but execution falls through to the next check.
			conn = m_serverState.getDBConnection();
		}
		catch (SQLException sqlEx)
		{
			JOptionPane.showMessageDialog(m_serverState.getWizardState().getWizardDialog(),
					RLMNLSUtils.getNLSMessage("INVALID_DB_CONN"),
					RLMNLSUtils.getNLSMessage("JDBC_ERROR"), JOptionPane.WARNING_MESSAGE);

			if(wEvent != null)
			{
			    // If wEvent is null the warning is still shown, but no event is cancelled.
			    Cancelable e = (Cancelable)wEvent;
			    e.cancel();
			}
			return;
		}
		catch(Throwable t)
		{
			JOptionPane.showMessageDialog(m_serverState.getWizardState().getWizardDialog(),
					t.getMessage(),
					RLMNLSUtils.getNLSMessage("INTERNAL_ERROR"), JOptionPane.WARNING_MESSAGE);

			if(wEvent != null)
			{
			    Cancelable e = (Cancelable)wEvent;
			    e.cancel();
			}
		}

		try
		{
			conn = m_serverState.getDBConnection();
			try (Statement stmt = conn.createStatement())
			{
				// The rows are never read; a successful query only shows that the view can be
				// reached with this connection.
				ResultSet rslts = stmt.executeQuery("SELECT EVENT_STRUCTURE_NAME from ALL_RLMGR_EVENT_STRUCTS");
				rslts.close();
			}
		}
		catch (SQLException sqlEx1)
		{
			String msgKey = null;
			// indexOf > 0 finds the code after a prefix. For example, "ORA-00942: table or view
			// does not exist" has "-00942" at index 3, so the message is RLMGR_NOT_INSTALLED; any
			// other SQL error gives INVALID_DB_CONN.
			if (sqlEx1.getMessage().indexOf("-00942") > 0)
			{
				// table not found
				msgKey = "RLMGR_NOT_INSTALLED";
			}
			else
			{
				msgKey = "INVALID_DB_CONN";
			}
			JOptionPane.showMessageDialog(m_serverState.getWizardState().getWizardDialog(),
					RLMNLSUtils.getNLSMessage(msgKey),
					RLMNLSUtils.getNLSMessage("JDBC_ERROR"), JOptionPane.WARNING_MESSAGE);

			if(wEvent != null)
			{
			    Cancelable e = (Cancelable)wEvent;
			    e.cancel();
			}

		}

		// None of the catch blocks above return, so the checks below still run after a cancel. The
		// event-structure step skips the count check.
		String _currentStep = m_serverState.getStepType();

		if ("EVENT_STRUCT_SERVER_STEP".equals(_currentStep))
		{
			return;
		}

		try
		{

			conn = m_serverState.getDBConnection();
			Statement stmt = conn.createStatement();

			// The user_ view counts only structures owned by the connected user; a count of zero
			// cancels with EMPTY_EVENT_ST under the RULESET_ERROR title.
			ResultSet rslts = stmt.executeQuery("select count(event_structure_name) from user_rlmgr_event_structs");
			int iTotalEventSt = 0;
			// COUNT returns one row; if next() finds none, iTotalEventSt stays 0 and the page is
			// cancelled.
			if( rslts.next() )
			{
				iTotalEventSt = rslts.getInt(1);
			}

			stmt.close();
			stmt = null;
			// The final block below closes conn again; by the JDBC contract, close on an already
			// closed connection has no effect.
			conn.close();
			
			if (iTotalEventSt == 0)
			{
				JOptionPane.showMessageDialog(m_serverState.getWizardState().getWizardDialog(),
						RLMNLSUtils.getNLSMessage("EMPTY_EVENT_ST"),
						RLMNLSUtils.getNLSMessage("RULESET_ERROR"), JOptionPane.WARNING_MESSAGE);
					if(wEvent != null)
					{
						Cancelable e = (Cancelable)wEvent;
						e.cancel();
					}
			}

		}
		catch (SQLException sqlEvtSt)
		{
			JOptionPane.showMessageDialog(m_serverState.getWizardState().getWizardDialog(),
    				RLMNLSUtils.getNLSMessage("INVALID_DB_CONN"),
    				RLMNLSUtils.getNLSMessage("JDBC_ERROR"), JOptionPane.WARNING_MESSAGE);
			if(wEvent != null)
			{
			    Cancelable e = (Cancelable)wEvent;
			    e.cancel();
			}
		}
		
		try
		{
			// conn holds the last connection that opened successfully, or null if none opened.
			if( conn != null)
			{
				conn.close();
			}
		}
		catch (SQLException sqlEx2)
		{
			JOptionPane.showMessageDialog(m_serverState.getWizardState().getWizardDialog(),
    				RLMNLSUtils.getNLSMessage("INVALID_DB_CONN"),
    				RLMNLSUtils.getNLSMessage("JDBC_ERROR"), JOptionPane.WARNING_MESSAGE);
			if(wEvent != null)
			{
			    Cancelable e = (Cancelable)wEvent;
			    e.cancel();
			}
		}
	}

}
