package oracle.expfil.rlm4j.wizard.event;

import javax.swing.JComponent;

import oracle.expfil.rlm4j.wizard.common.RLMWizardPage;
import oracle.expfil.rlm4j.wizard.common.RLMWizardState;
import oracle.expfil.rlm4j.wizard.exmsgs.RLMNLSUtils;
import oracle.ide.help.HelpSystem;

public class RLMEventStructPage extends RLMWizardPage {
    public RLMEventStructPage(RLMWizardState wizState, String stepType) {
			// The step state must be registered before the panel is built so the panel reads that
			// same state.
			createEventDesignPage(wizState, stepType);
    }
    
    private void createEventDesignPage(RLMWizardState wizState, String stepType) {

			setLabel(RLMNLSUtils.getNLSMessage("EVENT_STRUCT_DESIGN_PG"));
			
			// Create the Step state
			RLMEventStructState eveStState = new RLMEventStructState(wizState, stepType);
			
			// Set the StepState for the current page
			setStepState(eveStState);
			// Stored under stepType, so another page with the same step type would replace it.
			wizState.putState(stepType, eveStState);
			
			// Create the inner content pane
			RLMEventStructPanel eventPanel = new RLMEventStructPanel(eveStState);

			// Set the contentPanel to the Inner Content Pane
			setInteractiveArea(eventPanel);
				
			//Register the self(page) to the inner panel
			addWizardValidateListener(((RLMEventStructPanel)(getInteractiveArea())));
			
			String topic = "event_struct_html";
		  // Attaches this page's content to the help topic id event_struct_html.
		  HelpSystem.getHelpSystem().registerTopic((JComponent)getContent(), topic);
    }
    
}
