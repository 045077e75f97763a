/*
 * Builds the wizard page for choosing a database connection. It creates a server state for the
 * given step, stores it in the shared wizard state under that step type, and installs a server
 * panel that also handles page validation.
 */
package oracle.expfil.rlm4j.wizard.server;

import oracle.expfil.rlm4j.wizard.common.RLMWizardPage;
import oracle.expfil.rlm4j.wizard.common.RLMWizardState;
import oracle.expfil.rlm4j.wizard.exmsgs.RLMNLSUtils;

public class RLMServerPage extends RLMWizardPage
{

	public RLMServerPage(RLMWizardState wizState, String stepType)
	{
		 createServerPage(wizState, stepType);
	}
	
	private void createServerPage(RLMWizardState wizState, String stepType)
	{
		setLabel(RLMNLSUtils.getNLSMessage("SERVERPG_NAME"));

		RLMServerState serverState = new RLMServerState(wizState, stepType);
		// The wizard state keeps this instance under the step type, and the panel edits the same
		// object.
		wizState.setServerState(stepType, serverState);
		setInteractiveArea(new RLMServerPanel(serverState));
		addWizardValidateListener((RLMServerPanel) getInteractiveArea());
	}

}
