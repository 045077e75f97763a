/*
 * The base panel for a wizard page: it sets itself up in init and checks its input in
 * wizardValidatePage.
 */
package oracle.expfil.rlm4j.wizard.common;

import javax.swing.JPanel;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardValidateListener;

public abstract class RLMWizardPanel extends JPanel
  implements WizardValidateListener
{
  
  public RLMWizardPanel()
  { 
    super();
  }
    
  
  public abstract void init();

  public abstract void wizardValidatePage(WizardEvent evt);
  
}
