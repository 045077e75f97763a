/*
 * A titled wizard page that carries a step state and can start its panel's init.
 */
package oracle.expfil.rlm4j.wizard.common;

import oracle.bali.ewt.wizard.TitledWizardPage;

public abstract class RLMWizardPage extends TitledWizardPage
{
    
  RLMStepState m_stepState;
  
  public RLMWizardPage()
  {
    super();
  }
  
  public void setStepState(RLMStepState stepState)
  {
    m_stepState = stepState;
  }
  
  public RLMStepState getStepState()
  {
    return m_stepState;
  }
  
  /**
   * This cast needs the interactive area to be an RLMWizardPanel.
   */
  public void initPage()
  {
    ((RLMWizardPanel)this.getInteractiveArea()).init();
  }
  
}
