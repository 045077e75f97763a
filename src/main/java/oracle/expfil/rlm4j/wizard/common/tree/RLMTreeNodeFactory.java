/*
 * Builds the concrete condition-tree nodes, each bound to the given focus listener. Every builder
 * is static and returns a new node, so callers need not use the single instance that
 * getTreeNodeFactory creates. Editor nodes also receive the RLMTreeMutable tree they belong to.
 */
package oracle.expfil.rlm4j.wizard.common.tree;

/**
 * This class provides the RLMTreeNode instances based on the need of the user.
 * This class is designed in the style of Singleton pattern and can only provide one instance 
 * of this class per JVM instance.
 */
public class RLMTreeNodeFactory {

    private static RLMTreeNodeFactory _fact;
    
    // Private constructor for singleton
    private RLMTreeNodeFactory() {
    }
    
    /**
     * Creates the instance on the first call and returns that same object afterwards; no builder
     * method reads it.
     */
    public static RLMTreeNodeFactory getTreeNodeFactory() {
        if (_fact == null) {
            _fact = new RLMTreeNodeFactory();
        }
        return _fact;
    }
    
    public static RLMTreeNode getRootNode(RLMTreeFocusListener lsnr) {
    	RLMTreeNode _rootNode = new RLMTreeRootNode(lsnr);
    	return _rootNode;
    }
    
    public static RLMTreeNode getObjectNode(String memberName, RLMTreeFocusListener lsnr) {
    	RLMTreeNode _objectNode = new RLMTreeObjectNode(memberName, lsnr);
    	return _objectNode;
    }
    
    /**
     * The four conjunction builders differ only in the text handed to RLMTreeConjunctionNode,
     * which is used as both the display name and the action command, for example "not" for
     * negation.
     */
    public static RLMTreeNode getANDEventNode(RLMTreeFocusListener lsnr) {
    	RLMTreeNode _conjNode = new RLMTreeConjunctionNode("AND of Primitive Events", "AND of Primitive Events", lsnr);
    	return _conjNode;
    }
    
    public static RLMTreeNode getANYEventNode(RLMTreeFocusListener lsnr) {
    	RLMTreeNode _conjNode = new RLMTreeConjunctionNode("ANY of Primitive Events", "ANY of Primitive Events", lsnr);
    	return _conjNode;
    }
    
    public static RLMTreeNode getNegationNode(RLMTreeFocusListener lsnr) {
    	RLMTreeNode _negNode = new RLMTreeConjunctionNode("not", "not", lsnr);
    	return _negNode;
    }
    
    public static RLMTreeNode getNotAnyEventNode(RLMTreeFocusListener lsnr) {
    	RLMTreeNode _notAnyNode = new RLMTreeConjunctionNode("notany", "notany", lsnr);
    	return _notAnyNode;
    }
    
    /**
     * opName becomes both the name and the action; RLMTreeOperatorNode assigns a type only for
     * "and" or "or".
     */
    public static RLMTreeNode getOperatorNode(String opName, RLMTreeFocusListener lsnr) {
    	RLMTreeNode _opNode = new RLMTreeOperatorNode(opName, lsnr);
    	return _opNode;
    }
    
    public static RLMTreeNode getPredicateNode(RLMTreeMutable mutableTree, RLMTreeFocusListener lsnr) {
    	RLMTreeNode _edtNode = new RLMTreeEditorNode("Predicate", "Predicate", mutableTree, lsnr);
    	return _edtNode;
    }
    
    /**
     * The attribute name serves as both the display name and the action command, as "Predicate"
     * does in getPredicateNode.
     */
    public static RLMTreeNode getAttributeNode(String attributeName, RLMTreeMutable mutableTree, RLMTreeFocusListener lsnr) {
    	RLMTreeNode _attrNode = new RLMTreeEditorNode(attributeName, attributeName, mutableTree, lsnr);
    	return _attrNode;
    }
    
}
