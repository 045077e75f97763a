/*
 * Condition holding the root of one predicate tree, set by RLMPrimRuleConditionBuilder after DNF
 * conversion; the root stays null until set.
 */
package oracle.expfil.rlm4j.wizard.message.rule;

import oracle.expfil.rlm4j.wizard.common.parser.exp.PredicateNode;

public class RLMPrimRuleCondition extends RLMRuleCondition {
 public RLMPrimRuleCondition()
 {

 }

    public void setPredicateTreeRoot(PredicateNode rootNode)
    {
        m_rootPredNode = rootNode;
    }
    public PredicateNode getPredicateTreeRoot()
    {
        return m_rootPredNode;
    }

    PredicateNode m_rootPredNode = null;
}
