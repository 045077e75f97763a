/*
 * Declares what a Swing-backed condition tree offers to the nodes and panels that edit it:
 * clearing, adding nodes under a parent or the current node, removing or relabelling the current
 * node, and queries for paths, the root, the selection, the step state and whether a node of a
 * given name or type exists. Paths are javax.swing.tree.TreePath values and nodes are RLMTreeNode
 * instances. The node factory hands such a tree to the editor nodes it builds.
 */
package oracle.expfil.rlm4j.wizard.common.tree;

import javax.swing.tree.TreePath;

import oracle.expfil.rlm4j.wizard.common.RLMStepState;

public interface RLMTreeMutable {
	public void clear();
	
	public RLMTreeNode addNode(RLMTreeNode nodeToAdd);
	
	public RLMTreeNode addNodeToParent(RLMTreeNode parentNode, RLMTreeNode childNode, boolean shouldBeVisible);
	
	public void removeCurrentNode();
	
	public RLMTreeNode appendToTheCurrentNode(String attrToAppend, String attrType);
	
	public RLMTreeNode setCurrentNodeLabel(String givenLabel);
	
	public RLMTreeNode addAttributeNode(RLMTreeNode attrNode, RLMTreeNode parentNode);
	
	public RLMTreeNode addNodeBeforeNegation(RLMTreeNode anode);
	
	public RLMTreeNode addNodeBeforeNegationUnderParent(RLMTreeNode anode, RLMTreeNode conjNode);
	
	public void valueForPathChanged(TreePath currPath, RLMTreeNode tnode);
	
	public TreePath getAbsolutePathToSelection();
	
	public TreePath getPathForLocation(int x, int y);
		
	public void setEditingPath(TreePath path);
	
	public TreePath getEditingPath();
	
	public int getNumberOfRootChildren();
	
	public Object getLastSelectedPathComponent();
	
	public RLMTreeNode getTreeRootNode();
	
	public RLMStepState getWizardState();
	
	public boolean isNodeExist(String nodeName);
	
	public boolean isNodeTypeExist(int myType);
	
	public boolean isSiblingExist(String nodeName);
	
	public boolean isNodeEditable(RLMTreeNode currNode);
}
