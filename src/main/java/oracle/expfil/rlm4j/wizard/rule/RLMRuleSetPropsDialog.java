/*
 * Base for the rule class properties dialogs. The constructor stores the rule-set state, calls the
 * bootstrapping hook, then calls jbInit. jbInit lays out the panel a subclass builds, adds an OK
 * button, then sizes, packs and runs the dialog. Subclasses supply the panel, the size, the
 * default properties text, handling for actions other than OK, and input recording. They must also
 * create m_jTextAreaProps, which getUserInput and actionPerformed read. validateUserInput passes
 * the trimmed text to a database procedure and reports any SQL error message.
 */
package oracle.expfil.rlm4j.wizard.rule;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.expfil.rlm4j.wizard.common.RLMUtilities;
import oracle.expfil.rlm4j.wizard.exmsgs.RLMNLSUtils;
import oracle.expfil.rlm4j.wizard.server.RLMServerState;

public abstract class RLMRuleSetPropsDialog extends JEWTDialog implements
		ActionListener, FocusListener, RLMRuleConstants {
	/**
	 * Prefix put before each attribute that a subclass places on its own line of the generated
	 * properties text.
	 */
	public static final String NEW_LINE_INDENTATION = "        ";

	/**
	 * Wizard step state: subclasses read saved values from it while building and write values back
	 * to it in recordInput.
	 */
	protected RLMRuleSetState m_rulesetState;
	/**
	 * Set by the subclass panel builder; until then it stays null, which getUserInput checks.
	 */
	protected JTextArea m_jTextAreaProps = null;

	/**
	 * Builds and shows the rule class properties dialog.
	 * 
	 * @param state
	 * @param titleKey
	 */
	public RLMRuleSetPropsDialog(RLMRuleSetState state, String titleKey) {
		super(state.getWizardState().getWizardDialog(),
				RLMNLSUtils.getNLSMessage(titleKey));

		m_rulesetState = state;

		// The state must be stored before these calls, because subclass hooks read it. jbInit
		// builds and runs the whole dialog inside the constructor, so any subclass field declared
		// with an initializer would be reset after jbInit returns.
		bootstrapping();

		jbInit();
	}

	/**
	 * Bootstrapping and initialize internal settings
	 */
	protected void bootstrapping() {

	}

	protected void registerHelp() {
	}

	/**
	 * Initialize GUI
	 */
	public void jbInit() {
		int row = 0;
		int col = 0;

		int topInd = 5;
		int leftInd = 10;
		int botInd = 0;
		int ritInd = 10;
		int wPad = 0;
		int hPad = 0;
		int rowLength = 60;

		Insets insets = new Insets(topInd, leftInd, botInd, ritInd);

		JPanel panel = prepareRuleSetPropsBuildDialog(insets);
		setContent(panel);

		setButtonMask(6);

		JButton butOK = new JButton();

		butOK.setText(RLMNLSUtils.getNLSMessage("OK_BUTTON"));
		butOK.setActionCommand("OK_BUTTON");
		butOK.addActionListener(this);

		// OK is a custom button; actionPerformed tests its action command to hide the dialog.
		addCustomButton(butOK);

		setPreferredSize(getCurrentDimension());
		setResizable(true);

		registerHelp();

		pack();

		runDialog();
	}

	abstract JPanel prepareRuleSetPropsBuildDialog(Insets insets);

	abstract Dimension getCurrentDimension();

	abstract String getDefaultRuleSetProperties();

	abstract void recordInput();

	/**
	 * Returns the properties text, or null if the text area is not built yet.
	 */
	public String getUserInput() {
		if (m_jTextAreaProps != null)
			return m_jTextAreaProps.getText();

		return null;
	}

	abstract void handleActionEvent(ActionEvent event);

	public void actionPerformed(ActionEvent event) {
		boolean bHasError = false;

		// Every command except OK goes to the subclass, and m_jTextAreaProps must exist by the
		// time any event arrives.
		if (!event.getActionCommand().equals("OK_BUTTON"))
			handleActionEvent(event);

		String userInput = m_jTextAreaProps.getText();

		if (event.getActionCommand().equals("OK_BUTTON") && !bHasError)
			setVisible(false);
	}

	/**
	 * Check completed input by validate_rulecls_properties of DBMS_RLM4J_DICTMAINT
	 * @param userInput
	 * @return the database error message, or null if the input is valid
	 */
	public String validateUserInput(String userInput) {
		String errorMsg = null;
		String szQry = "BEGIN exfsys.dbms_rlm4j_dictmaint.validate_rulecls_properties(?); END;";

		RLMServerState serverState = m_rulesetState.getWizardState()
				.getServerState();
		Connection conn = null;

		try {
			conn = serverState.getDBConnection();
			PreparedStatement pstat = conn.prepareStatement(szQry);
			// userInput must be non-null: trim on null throws NullPointerException, which is not
			// caught here.
			pstat.setString(1, userInput.trim());
			pstat.execute();

			pstat.close();
		} catch (SQLException sqle) {
			// A failed execution returns the server's message as the validation error; success
			// returns null, and only this failure path closes the connection.
			errorMsg = sqle.getMessage();
			if (conn != null) {
				try {
					conn.close();
					conn = null;
				} catch (SQLException sqex) {
				}
			}
		}

		return errorMsg;
	}

	protected void showWarningMessage(String titleKey, String textMessageKey) {
		String msgTranslated = RLMNLSUtils.getNLSMessage(textMessageKey);

		if (!RLMUtilities.validateStringInput(msgTranslated)
				|| (msgTranslated.indexOf("Missing") >= 0))
			msgTranslated = textMessageKey;

		JOptionPane.showMessageDialog(m_rulesetState.getWizardState()
				.getWizardDialog(), msgTranslated, RLMNLSUtils
				.getNLSMessage(titleKey), JOptionPane.WARNING_MESSAGE);
	}

}
