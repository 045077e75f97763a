/*
 * Empty base type that RLMPrimRuleCondition extends; it holds no state.
 */
package oracle.expfil.rlm4j.wizard.message.rule;

public class RLMRuleCondition {




}
