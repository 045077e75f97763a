/*
 * Wizard step state for rules; it only passes the wizard state and step type up to RLMStepState.
 */
package oracle.expfil.rlm4j.wizard.rule;

import oracle.expfil.rlm4j.wizard.common.RLMStepState;
import oracle.expfil.rlm4j.wizard.common.RLMWizardState;

public class RLMRuleState extends RLMStepState
{

  public RLMRuleState (RLMWizardState wizState, String stepType)
  {
    super(wizState, stepType);
  }
}
