/*
 * Pairs an object name, fixed at construction, with the root of its predicate tree, which
 * RLMObjectBuilder sets after DNF conversion; toString returns only the name.
 */
package oracle.expfil.rlm4j.wizard.message.rule;

import oracle.expfil.rlm4j.wizard.common.parser.exp.PredicateNode;

public class RLMCompoRuleObject {

    public RLMCompoRuleObject(String objName)
    {
        m_szObjectName =  objName;
    }

    public String getObjectName()
    {
        return m_szObjectName;
    }

    public void setPredicateTreeRoot(PredicateNode rootNode)
    {
        m_rootPredNode = rootNode;
    }
    public PredicateNode getPredicateTreeRoot()
    {
        return m_rootPredNode;
    }

    private String m_szObjectName;

    PredicateNode m_rootPredNode = null;

    public String toString()
    {
        return getObjectName();
    }
}
