/*
 * Creates the rule class in the database on one connection and reports the result back to
 * RLMRuleSetPanel. First it calls dbms_rlmgr.create_rule_class, then it registers the Java package
 * and class under the connection's user name, then it optionally adds a table comment. It commits
 * only after all of these steps succeed, rolls back on the first SQLException, and stores that
 * exception in the panel's static field.
 */
package oracle.expfil.rlm4j.wizard.rule;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.expfil.rlm4j.wizard.common.RLMUtilities;
import oracle.expfil.rlm4j.wizard.server.RLMServerState;

class RuleSetCreator implements Runnable {
	/**
	 * Final values captured at construction, so run works on a fixed snapshot of the page input.
	 */
	final String ruleSet, evtstNm, actCbk, actSpecs, rsetProps;
	final String javaPkg, javaCls, desc;
	final RLMRuleSetPanel panel;

	public void run() {
		// Cleared first so a failure from an earlier attempt is not reported again.
		RLMRuleSetPanel.ms_exception = null;

		RLMServerState serverState = panel.m_rulesetState.getWizardState()
				.getServerState();
		StringBuffer strbQry = new StringBuffer().append("BEGIN ").append(
				" dbms_rlmgr.create_rule_class( ").append(
				"  rule_class   => ?,").append("  event_struct => ?,").append(
				"  action_cbk   => ?,").append("  actprf_spec  => ?,").append(
				"  rlcls_prop   => ? );").append("END;");
		Connection conn = null;
		try {
			conn = serverState.getDBConnection();
			PreparedStatement pstat = conn.prepareStatement(strbQry.toString());

			pstat.setString(1, ruleSet);
			pstat.setString(2, evtstNm);
			pstat.setString(3, actCbk);
			// A blank action spec, as from an empty action table, is bound as SQL NULL.
			if (actSpecs == null || actSpecs.trim().length() == 0) {
				pstat.setNull(4, java.sql.Types.VARCHAR);
			} else {
				pstat.setString(4, actSpecs);
			}
			if (rsetProps == null) {
				pstat.setNull(5, java.sql.Types.VARCHAR);
			} else {
				pstat.setString(5, rsetProps);
			}

			pstat.execute();
			pstat.close();

			strbQry = new StringBuffer().append("BEGIN ").append(
					"exfsys.dbms_rlm4j_dictmaint.").append(
					"add_rule_class(?,?,?,?,?); ").append("END;");

			DatabaseMetaData metaInfo = conn.getMetaData();
			// The dictionary entry is keyed by the user of this connection.
			String userName = metaInfo.getUserName();
			pstat = conn.prepareStatement(strbQry.toString());
			pstat.setString(1, userName);
			pstat.setString(2, ruleSet);
			pstat.setString(3, evtstNm);
			pstat.setString(4, javaPkg);
			pstat.setString(5, javaCls);

			pstat.execute();
			pstat.close();

			if (RLMUtilities.validateStringInput(desc)) {
				// Quotes are doubled because the description is placed inside a quoted literal in
				// the dynamic statement; for example, it's becomes it''s. The table name must pass
				// dbms_assert.simple_sql_name.
				String rule_class_desc = desc.replaceAll("'", "''");
				String comment_stmt = new StringBuffer("BEGIN ")
						.append("EXECUTE IMMEDIATE 'Comment on Table ' || ")
						.append("sys.dbms_assert.simple_sql_name(?) || ")
						.append("' IS ''' || ? || ''''; ").append("END;")
						.toString();
				pstat = conn.prepareStatement(comment_stmt);
				pstat.setString(1, ruleSet);
				pstat.setString(2, rule_class_desc);
				pstat.execute();
				pstat.close();
			}
		} catch (SQLException sqle) {
			RLMRuleSetPanel.ms_exception = sqle;
			try {
				if (conn != null) {
					conn.rollback();
					conn.close();
					conn = null;
				}
			} catch (SQLException se) {
				// nothing to do
			} finally {
				conn = null;
			}
		}

		// Reached after success, or after a failure that already set the connection to null, whether
		// or not its rollback and close succeeded. Only the success path commits, and a failed commit
		// still closes the connection. setDoneStatus always runs so the polling loop ends.
		try {
			if (conn != null) {
				conn.commit();
				conn.close();
			}
		} catch (SQLException se) {
			RLMRuleSetPanel.ms_exception = se;
			try {
				conn.close();
			} catch (SQLException ce) {
			}
		} finally {
			panel.m_progressDlg.setDoneStatus();
		}

	}

	RuleSetCreator(String ruleSet, String evtstNm, String actCbk,
			String actSpecs, String rsetProps, String javaPkg, String javaCls,
			String desc, RLMRuleSetPanel panel) {
		this.ruleSet = ruleSet;
		this.evtstNm = evtstNm;
		this.actCbk = actCbk;
		this.actSpecs = actSpecs;
		this.rsetProps = rsetProps;
		this.javaPkg = javaPkg;
		this.javaCls = javaCls;
		this.desc = desc;
		this.panel = panel;
	}
}
