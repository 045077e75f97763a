/*
 * Operator node whose name is also its action command; init sets OPERATOR_AND_NODE for exactly
 * "and" and OPERATOR_OR_NODE for "or", and leaves any other name at type 0 with no tip key.
 */
package oracle.expfil.rlm4j.wizard.common.tree;

/**
 * This class represents the operator node (AND/OR).
 */
public class RLMTreeOperatorNode extends RLMTreeNode {
    public RLMTreeOperatorNode(String operatorName, RLMTreeFocusListener lsnr) {
	super(operatorName, operatorName, lsnr);
	init();
    }
    
    public void init(){
    		m_nodeGroupID = OPERATOR_NODE;
        
        if("and".equals(m_action)){
        	m_nodeTypeID = OPERATOR_AND_NODE;
        	setNodeTipTextKey("AND_PRED_NODE_TIP");
		}else if ("or".equals(m_action)) {
	    m_nodeTypeID = OPERATOR_OR_NODE;
			
			setNodeTipTextKey("OR_PRED_NODE_TIP");
		}
    }
    
}
