/*
 * Builds the rule-design wizard page. The constructor sets the localized label and creates an
 * RLMRuleState from the wizard state and step type. It registers that state as the step state,
 * then shows an RLMRulePanel bound to the same state.
 */
package oracle.expfil.rlm4j.wizard.rule;

import oracle.expfil.rlm4j.wizard.common.RLMWizardPage;
import oracle.expfil.rlm4j.wizard.common.RLMWizardState;
import oracle.expfil.rlm4j.wizard.exmsgs.RLMNLSUtils;

/**
 * Combine RLMRulePanel into page object.
 * 
 */
public class RLMRulePage extends RLMWizardPage{

  /**
   * Constructor.
   */
  public RLMRulePage(RLMWizardState wizState, String stepType) {
    this.createRuleDesignPage(wizState, stepType);
  }

  private void createRuleDesignPage( RLMWizardState wizState, String stepType ){

    this.setLabel(RLMNLSUtils.getNLSMessage("RULE_DESIGN_PG"));

    RLMRuleState ruleState = new RLMRuleState(wizState, stepType);
    this.setStepState(ruleState);

    RLMRulePanel rulePanel = new RLMRulePanel(ruleState);    
    this.setInteractiveArea( rulePanel);
    // The cast relies on the interactive area still being the panel set just above; that panel
    // then receives the page's validate events.
    this.addWizardValidateListener((RLMRulePanel)this.getInteractiveArea());
  }  
}
