/*
 * Wizard step state used by the rule class dialogs; it only passes the wizard state and step type
 * up to RLMStepState.
 */
package oracle.expfil.rlm4j.wizard.rule;

import oracle.expfil.rlm4j.wizard.common.RLMStepState;
import oracle.expfil.rlm4j.wizard.common.RLMWizardState;

public class RLMRuleSetState extends RLMStepState
{

  public RLMRuleSetState (RLMWizardState wizState, String stepType)
  {
    super(wizState, stepType);
  }
}
