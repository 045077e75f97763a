/*
 * Top node of the condition tree, named "condition" with the same action command, and with group
 * and type both ROOT_CONDITION_NODE.
 */
package oracle.expfil.rlm4j.wizard.common.tree;

public class RLMTreeRootNode extends RLMTreeNode {
    public RLMTreeRootNode(RLMTreeFocusListener lsnr) {

				super("condition", "condition", lsnr);
				
				init();
    }
    
    public void init(){
       	m_nodeGroupID = ROOT_CONDITION_NODE;
        m_nodeTypeID = ROOT_CONDITION_NODE;
        
        setNodeTipTextKey("ROOT_COND_NODE_TIP");
    }
}
