/*
 * Node for a named event object: the name is displayed, the action command is always "OBJECT", and
 * the group and type are both PRIM_EVENT_NODE.
 */
package oracle.expfil.rlm4j.wizard.common.tree;

/**
 * This class represents the object node
 */
public class RLMTreeObjectNode extends RLMTreeNode {
    public RLMTreeObjectNode(String objectName, RLMTreeFocusListener lsnr) {
			super(objectName, "OBJECT", lsnr);
    }
    
    public void init(){
    		m_nodeGroupID = PRIM_EVENT_NODE;
        m_nodeTypeID = PRIM_EVENT_NODE;
        
        setNodeTipTextKey("OBJECT_NODE_TIP");
    }
    
}
