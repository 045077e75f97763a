/*
 * Base node of the rule condition tree, built on DefaultMutableTreeNode so a JTree can show it
 * through toString. The constructor stores the name, action command and focus listener, then calls
 * the subclass init, which sets the node's group, type and tip key. Editor panels, display mode
 * and focus hooks are held here for subclasses and callers to use. getChildElementCount walks the
 * children and skips editable detail node types.
 */
package oracle.expfil.rlm4j.wizard.common.tree;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

import oracle.expfil.rlm4j.wizard.common.RLMEditorPanel;

/**
 * This abstract class represents RLM logical node
 */
public abstract class RLMTreeNode extends DefaultMutableTreeNode {
    /**
     * Group and type codes share one int space; the subclasses in this package give root nodes
     * group and type 0, object nodes 1 and 1, and operator nodes group 3 with type 9 or 10.
     */
    public static final int ROOT_CONDITION_NODE = 0; 
    public static final int PRIM_EVENT_NODE= 1;
    public static final int CONJUNCTION_NODE = 2;
    public static final int OPERATOR_NODE = 3;
	
    public static final int EDITABLE_NODE = 4;
	
    public static final int CONJUNCTION_AND_NODE = 5;
    public static final int CONJUNCTION_ANY_NODE = 6;
    public static final int CONJUNCTION_NEG_NODE = 7;
    public static final int CONJUNCTION_NOTANY_NODE = 8;
	
    public static final int OPERATOR_AND_NODE = 9;
    public static final int OPERATOR_OR_NODE = 10;
	
    public static final int EDITABLE_PRED_NODE = 11;
    public static final int EDITABLE_JOIN_NODE = 12;
    public static final int EDITABLE_EQUAL_NODE = 13;
    public static final int EDITABLE_COUNT_NODE = 14;
    public static final int EDITABLE_SEQUENCE_NODE = 15;
	
    public static final int EDITABLE_BY_NODE = 16;
	
    protected int m_nodeGroupID;
    protected int m_nodeTypeID;
    protected String m_displayName;
    protected String m_action;
    
    /**
     * An int field starts at 0, which equals VIEW_MODE, so a new node stays in view mode until
     * setDisplayMode is called.
     */
    public static final int VIEW_MODE = 0;
    public static final int EDIT_MODE = 1;
    protected int m_currentMode;  // Default Mode is VIEW
    
    protected String m_nodeTipMsgKey;
    
    /**
     * The fields are assigned before init() because init runs during this superclass construction,
     * and subclass init methods such as the operator node's branch on m_action.
     */
    public RLMTreeNode(String displayName, String actionCommand, RLMTreeFocusListener lsnr) {
    	m_displayName = displayName;
    	m_action = actionCommand;
    	m_topListener = lsnr;
    	init();
    }
    
    protected RLMEditorPanel m_editorPane;
    
    /**
     * Called from the constructor; implementations set m_nodeGroupID, m_nodeTypeID and the tip
     * key.
     */
    public abstract void init();
    
	public void setNodeTipTextKey(String _tipMsgKey){
		m_nodeTipMsgKey = _tipMsgKey;
	}
    
	public String getNodeTipTextKey(){
		return m_nodeTipMsgKey;
	}
	
	public void gainFocus() {
	}
	
	public void deFocus() {
	}
	
    protected RLMTreeFocusListener m_topListener;
        
    /**
     * Empty hook; toString calls it first, so a subclass can rebuild m_displayName before the tree
     * shows it.
     */
    public void refreshDisplayName() {}
    
    public String getDisplayName() {
        return m_displayName;
    }
    
    public void setDisplayMode(int iMode) {
      m_currentMode = iMode;
    }
    
    public int getDisplayMode() {
      return m_currentMode;
    }
    
    /**
     * Counts direct children except the join, equal, count, sequence and by editable types. For
     * example, children typed PREDICATE (11), JOIN (12) and PRIM_EVENT (1) give 2; each child is
     * cast to RLMTreeNode.
     */
    public int getChildElementCount() {
    	int count = 0;
    	Enumeration e = children();
    	while (e.hasMoreElements()) {
            RLMTreeNode currChild = (RLMTreeNode) e.nextElement();
            switch (currChild.getNodeType()) {
            	case EDITABLE_JOIN_NODE:
            	case EDITABLE_EQUAL_NODE:
            	case EDITABLE_COUNT_NODE:
            	case EDITABLE_SEQUENCE_NODE:
            	case EDITABLE_BY_NODE:
            		break;
            	default:
            		count++;
            		break;
            }        
    	}
    	return count;
    }
  
    public String toString() {
        refreshDisplayName();
        return getDisplayName();
    }
    
    public int getNodeType() { return m_nodeTypeID; }
    
    public int getNodeGroup() { return m_nodeGroupID; }
    
    public void setInputPanel(RLMEditorPanel userPanel) { m_editorPane = userPanel; }
    
    public RLMEditorPanel getInputPanel() { return m_editorPane; }
    
    public String getActionCommand() { return m_action; }
    
}
