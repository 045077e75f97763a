package oracle.expfil.rlm4j.wizard.common.tree;

import java.awt.GridLayout;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import oracle.expfil.rlm4j.wizard.common.RLMEditorPanel;
import oracle.expfil.rlm4j.wizard.common.RLMStepState;
import oracle.expfil.rlm4j.wizard.common.RLMUtilities;
import oracle.expfil.rlm4j.wizard.exmsgs.RLMNLSUtils;

/**
 * Panel holding an editable, single-selection rule tree.
 */
public class RLMDynamicTree extends JPanel implements RLMTreeMutable, RLMTreeFocusListener {
  /* Members :: Variables */
  private int m_iNodeIDCounter = 0;
  /**
   * Wizard state, set from outside through setStateObject; it stays null until that call.
   */
  private RLMStepState m_state;
  private RLMTreeMenuController m_menuCtrl;  

  protected JTree m_tree;
  protected DefaultTreeModel m_treeModel;

  protected RLMTreeNode m_rootNode;
  /**
   * Node whose deFocus runs when focus moves elsewhere; it is cleared on removal so a removed node
   * is never deFocused.
   */
  private RLMTreeNode m_prevFocusNode; //only considered by the state method - currentFocus(....)
  /**
   * Fallback editing path used when the JTree is not editing; it is checked before the selection
   * path.
   */
  private TreePath m_selPath;

  /* Members :: Public Methods */
  public RLMDynamicTree(RLMTreeMenuController _ctrl) {
    super(new GridLayout(1, 0));

  	this.m_menuCtrl = _ctrl;
  	// Called only for its side effect; its return value is ignored before the root node is
  	// requested.
  	RLMTreeNodeFactory.getTreeNodeFactory();
    m_rootNode = RLMTreeNodeFactory.getRootNode(this);
    
    //Create a tree that allows one selection at a time.
    m_treeModel = new DefaultTreeModel(m_rootNode);
    m_tree = new JTree(m_treeModel);
    m_tree.setEditable(true);
    // Node editing goes through this editor, which is given the tree so it can ask isNodeEditable.
    m_tree.setCellEditor(new RLMTreeEditor(m_tree, this));

    m_tree.getSelectionModel().setSelectionMode
    (TreeSelectionModel.SINGLE_TREE_SELECTION);
    m_tree.setShowsRootHandles(true);

    //Listen for tree node change.
    m_treeModel.addTreeModelListener(new RLMTreeModelListener());    
    
    //Set tree related mutator functions
    _ctrl.setTreeMutable(this);
    // The controller is also added as mouse listener, so it gets both the mutator callbacks and
    // the raw mouse events.
    _ctrl.setTreeFocusListener(this);

    m_tree.addMouseListener(_ctrl);

    JScrollPane scrollPane = new JScrollPane(m_tree);
    add(scrollPane);
  }

  /* Members :: Public Methods */
  /**
   * Clears the current tree data
   */
  public void clear() {
    // reload is needed because removeAllChildren changes the node directly without firing model
    // events.
    m_rootNode.removeAllChildren();
    m_treeModel.reload();
    // The removed nodes are forgotten, as in removeCurrentNode.
    m_prevFocusNode = null;
    m_selPath = null;
  }

  public void setStateObject(RLMStepState _state) {
    this.m_state=_state;
  }

  public RLMStepState getWizardState() {
    return this.m_state;
  }

  /**
   * Removes the currently selected node.
   */
  public void removeCurrentNode() {
    TreePath currentSelection = m_tree.getSelectionPath();
    if(currentSelection != null) {
      RLMTreeNode currentNode = (RLMTreeNode)(currentSelection.getLastPathComponent());
      RLMTreeNode parent = (RLMTreeNode)(currentNode.getParent());
      // The root has no parent and is never removed, so with the root selected nothing happens.
      if(parent != null) {
        m_treeModel.removeNodeFromParent(currentNode);
        m_tree.setSelectionPath(new TreePath(parent.getPath()));
        // Forgets the removed node so currentFocus does not call deFocus on a node that has left
        // the tree, and getEditingPath does not return its path.
        m_prevFocusNode = null;
        m_selPath = null;
        return;
      }
    }
  }

  /**
   * <p>Add the passed val String to the Tree User inputs. Note that
   * this method will only work for user input nodes (node group 4)</p>
   *
   * @param <CODE>val</CODE>
   * @param <CODE>seperator</CODE>
   *
   * @return <CODE>RLMTreeNode</CODE> containing the affected child.
   */
  public RLMTreeNode appendToTheCurrentNode(String val, String seperator) {
    // Falls back to the root when there is no editing or selection path; the root is changed only
    // if it is in group 4.
    RLMTreeNode curNode = getCurrentEditingNode();

    //user input node group
    if(curNode.getNodeGroup() == RLMTreeNode.EDITABLE_NODE) {
      RLMEditorPanel edtPanel = curNode.getInputPanel();
      edtPanel.appendToUserInputs(val, seperator);
    }

    return curNode;
  }

  /**
   * Tells whether the given node may be edited in the tree. Only user input
   * nodes are editable, except for node type 15.
   *
   * @param   <CODE>curNode</CODE> - input node that needs to be verified
   *          whether its editable or not
   *
   * @return  <CODE>true</CODE> - if the input node is editable
   *          <CODE>false</CODE> - if the input node is non-editable
   */
  public boolean isNodeEditable(RLMTreeNode curNode) {
    boolean bIsEditable = false;
    // lastNode is not used in the result; editability depends only on curNode's group and type.
    RLMTreeNode lastNode = (RLMTreeNode) getLastSelectedPathComponent();

    if(curNode != null) {
      int iGroupType = curNode.getNodeGroup();
      int iNodeType = curNode.getNodeType();

      //Edit mode is limited to user input nodes
      if(iGroupType == RLMTreeNode.EDITABLE_NODE &&
         iNodeType != RLMTreeNode.EDITABLE_SEQUENCE_NODE)
        bIsEditable = true;
    }

    return bIsEditable;
  }

  /**
   * Returns the current node that has Editing path enabled (SelectionPath)
   *
   * @return <CODE>RLMTreeNode</CODE> - node at the end of the editing path,
   *         or the root node if there is none
   * @see DefaultTreeModel
   */
  public RLMTreeNode getCurrentEditingNode() {
    RLMTreeNode curNode = null;
    TreePath path = getEditingPath();

    if(path == null)
      curNode = m_rootNode;
    else
      curNode = ( RLMTreeNode ) path.getLastPathComponent();

    return curNode;
  }

  /**
   * <p>Overwrite the passed val String to the current node's USER INPUTS
   * section. Note that this method will only work for user input nodes
   * (node group 4)</p>
   *
   * @param <CODE>val</CODE>
   * @return <CODE>RLMTreeNode</CODE> containing the affected child.
   */
  public RLMTreeNode setCurrentNodeLabel(String val) {
    TreePath path = getEditingPath();
    RLMTreeNode curNode;

    if(path == null)
      curNode = m_rootNode;
    else
      curNode = ( RLMTreeNode ) path.getLastPathComponent();

    //user input node group
    if(curNode.getNodeGroup() == RLMTreeNode.EDITABLE_NODE) {
      RLMEditorPanel edtPanel = curNode.getInputPanel();
      edtPanel.setUserInputs(val);
    }

    return curNode;
  }

  /**
   * This is the add Node action for the Tree. The new node is added as the
   * last child of the selected node, or of the root node if nothing is selected.
   *
   * @param <CODE>currentNode</CODE> - new node
   * @return <CODE>RLMTreeNode</CODE> containing the affected child.
   */
  public RLMTreeNode addNode(RLMTreeNode currentNode) {
    RLMTreeNode parentNode = null;
    
    // With nothing selected, the node is appended under the root as the last child.
    TreePath parentPath = m_tree.getSelectionPath();

    if(parentPath == null) {
      //There is no selection. Default to the root node.
      parentNode = m_rootNode;
    } else {
      parentNode = (RLMTreeNode)(parentPath.getLastPathComponent());
    }

    return addNodeToParent(parentNode, currentNode, true);
  }
  
  /** Addn attribute condition (<leftside EQ> <rightside> node) as the first child of its parent, the current selection 
   * 
   * @param attrNode
   * @param parentNode parent node, or null to use the current selection
   * @return the added attribute node
   */
  public RLMTreeNode addAttributeNode(RLMTreeNode attrNode,RLMTreeNode parentNode) {
	// A null parent means the current selection, or the root when nothing is selected.
	if(parentNode==null)
	{
	    TreePath parentPath = m_tree.getSelectionPath();

	    if(parentPath == null) {
	      //There is no selection. Default to the root node.
	      parentNode = m_rootNode;
	    } else {
	      parentNode = (RLMTreeNode)(parentPath.getLastPathComponent());
	    }
	}
	// With no children, this goes through addNodeToParent, so the new node is also scrolled into
	// view.
	if(parentNode.getChildCount()==0) //Nothing else is added, just keep yours
	{
        return addNodeToParent(parentNode, attrNode, true);
	}
	
    // Index 0 puts the attribute condition before all existing siblings; the node is selected but
    // not scrolled into view.
    m_treeModel.insertNodeInto(attrNode, parentNode, 0);
    //Select the new node.
    m_tree.setSelectionPath(new TreePath(attrNode.getPath()));
    return attrNode;
    
  }
  /**
   * This is the add Node action for the Tree using the selected node as the parent.
   * The child is placed before the first negation predicate node of the parent.
   *
   * @param childNode - child node to be added
   * @return <CODE>RLMTreeNode</CODE> containing the newly added node.
   */
  public RLMTreeNode addNodeBeforeNegation(RLMTreeNode childNode) {
    RLMTreeNode parentNode = null;
    TreePath parentPath = m_tree.getSelectionPath();

    if(parentPath == null) {
      //There is no selection. Default to the root node.
      parentNode = m_rootNode;
    } else {
      parentNode = (RLMTreeNode)(parentPath.getLastPathComponent());
    }
    return addNodeBeforeNegationUnderParent(childNode, parentNode);
  }

  /**
   * Add the child node to the speicifed parent node before the first negation
   * predicate node[under the parent node]. If there is none, the child is
   * added as the last child.
   *
   * @param parentNode - parent node
   * @param childNode - child node
   * @return <CODE>RLMTreeNode</CODE> containing the newly added node,
   *         or null if the parent node is null.
   */
  public RLMTreeNode addNodeBeforeNegationUnderParent(RLMTreeNode childNode, RLMTreeNode parentNode) {
    if(parentNode == null)
      return null;

    // Search for the first negation-type child; for example, with children [A, not, B] the new
    // node goes to index 1, before "not".
    int iTotal = parentNode.getChildCount();
    int iPos = -1;

    for(int i = 0; i< iTotal; i++) {
      RLMTreeNode curNode = (RLMTreeNode) parentNode.getChildAt(i);
      //negation (7) and not-any (8) predicate nodes
      if(curNode.getNodeType() == RLMTreeNode.CONJUNCTION_NEG_NODE ||
         curNode.getNodeType() == RLMTreeNode.CONJUNCTION_NOTANY_NODE) {
        iPos = i;
        break;
      }
    }

    if(iPos >= 0) {
      m_treeModel.insertNodeInto(childNode, parentNode, iPos);
      m_tree.setSelectionPath(new TreePath(childNode.getPath()));
      return childNode;
    } else {
      // No negation or not-any child exists, so the node is appended at the end.
      return addNodeToParent(parentNode, childNode, true);
    }
  }

  /**
   * This is the add Node action for the Tree. Override this method to change
   * which type of child node is added. This is a generic method invoked by
   * the invoking classes to create a new Tree node.
   *
   *
   * @param parentNode
   * @param childNode
   * @param bVisible
   *
   * @return <CODE>RLMTreeNode</CODE> containing the affected child.
   */
  public RLMTreeNode addNodeToParent(RLMTreeNode parentNode, RLMTreeNode childNode, boolean bVisible) {

    if(parentNode == null) {
      //There is no selection. Default to the root node.
      parentNode = m_rootNode;
    }

    // Inserting at getChildCount() appends the node; the model fires insert events, so no reload
    // is needed.
    m_treeModel.insertNodeInto(childNode, parentNode, parentNode.getChildCount());
    if(bVisible)
      m_tree.scrollPathToVisible(new TreePath(childNode.getPath()));
    m_tree.setSelectionPath(new TreePath(childNode.getPath()));

    return childNode;
  }

  /**
   * Updates the value at the passed path in the tree model and reloads it.
   * @param path input node path that needs to be updated
   * @param updatedNode input node that might have changed
   * @see DefaultTreeModel
   */
  public void valueForPathChanged(TreePath path, RLMTreeNode updatedNode) {
    // Update data stored in the tree node.
    TreeModel mdl = m_tree.getModel();
    // The model gets the node's string form; the node subtree is then reloaded, or the whole model
    // when the last component is null.
    mdl.valueForPathChanged(path, updatedNode.toString());
    RLMTreeNode curNode = (RLMTreeNode) path.getLastPathComponent();

    if(curNode != null)
      //Notifies all listeners and passes tree path of the curent node
      ((DefaultTreeModel) mdl).reload(curNode);
    else
      ((DefaultTreeModel) mdl).reload();
  }

  /**
   * Returns the number of Children for the Top-Level root node
   * of this tree
   *
   * @return  <CODE>int</CODE> - number of child nodes
   */
  public int getNumberOfRootChildren() {
    return m_rootNode.getChildCount();
  }

  /**
   * Returns the full path of the current Tree Selection.
   * @return <CODE>TreePath</CODE> containing the full path to this node.
   */
  public TreePath getAbsolutePathToSelection() {
    return m_tree.getSelectionPath();
  }

  /**
   * Returns the full path of the Tree Selection at the coordinates passed by x,y
   *
   * @param x
   * @param y
   * @return <CODE>TreePath</CODE> containing the full path to this node.
   */
  public TreePath getPathForLocation(int x, int y) {
    int selRow = m_tree.getRowForLocation(x, y);

    // -1 means the point is not over any row, so null is returned.
    if(selRow == -1)
      return null;
    return m_tree.getPathForLocation(x, y);
  }

  public void setEditingPath(TreePath selPath) {
    m_selPath = selPath;
  }

  public TreePath getEditingPath() {
    // Priority order: the active JTree editing path, then the path set by setEditingPath, then the
    // current selection.
    TreePath _path = m_tree.getEditingPath();

    if (_path==null)
      _path = m_selPath;
    if (_path==null)
      _path = m_tree.getSelectionPath();

    return _path;
  }

  public Object getLastSelectedPathComponent() {
    return m_tree.getLastSelectedPathComponent();
  }

  public RLMTreeNode getTreeRootNode() {
    return m_rootNode;
  }

  public boolean isSiblingExist(String newNodeLabel) {
    RLMTreeNode parentNode = null;
    TreePath parentPath = m_tree.getSelectionPath();

    if(parentPath == null) {
      //There is no selection. Default to the root node.
      parentNode = m_rootNode;
    } else {
      parentNode = (RLMTreeNode)(parentPath.getLastPathComponent());
    }

    int iTotal = parentNode.getChildCount();
    for(int i=0; i<iTotal; i++) {
      TreeNode curNode = parentNode.getChildAt(i);
      String curNodeLabel = curNode.toString();
      // A prefix match counts as a sibling match: for the label "Rule", a sibling named "Rule1"
      // returns true. Only direct children of the selection, or of the root, are checked.
      if(curNodeLabel != null && curNodeLabel.indexOf(newNodeLabel) == 0)
        return true;
    }

    return false;
  }

  /**
   * Returns true if a node of the specified type already exists as
   * a child of the current node.
   * @param nodeType of the node type to search for.
   */
  public boolean isNodeTypeExist(int nodeType) {
    RLMTreeNode parentNode = null;
    TreePath parentPath = m_tree.getSelectionPath();

    if (parentPath == null) {
      //There is no selection. Default to the root node.
      parentNode = m_rootNode;
    } else {
      parentNode = (RLMTreeNode)(parentPath.getLastPathComponent());
    }

    int iTotal = parentNode.getChildCount();
    for(int i=0; i<iTotal; i++) {
      RLMTreeNode curNode = (RLMTreeNode) parentNode.getChildAt(i);
      int curNodeType = curNode.getNodeType();
      if(curNodeType == nodeType)
        return true;
    }

    return false;
  }

  /**
   * Validates whether <CODE>newNodeLabel</CODE> already exist in the tree or not at
   * any level
   *
   * @param newNodeLabel
   * @return  <CODE>boolean</CODE> - true if it already exist in the tree
   *                               - false if not
   */
  public boolean isNodeExist(String newNodeLabel) {
    return checkDuplicateNode(m_rootNode, newNodeLabel);
  }

  /**
   * Method recursively checks for duplicate node name
   *
   * @param parentNode
   * @param newNodeLabel
   * @return true if the label is found at or below the passed node
   */
  private boolean checkDuplicateNode(TreeNode parentNode, String newNodeLabel) {
    // The search is depth-first, from the node down through all descendants, and stops at the
    // first exact match. A node whose toString is null ends the search on that branch.
    if(parentNode == null)
      return false;

    String currentLabel = parentNode.toString();
    if(currentLabel == null)
      return false;
    if(currentLabel.equals(newNodeLabel))
      return true;

    //if newNodeLabel is not current node, then check all the children
    int iTotal = parentNode.getChildCount();
    for(int i=0; i<iTotal; i++) {
      TreeNode curNode = parentNode.getChildAt(i);

      boolean bIsExist = checkDuplicateNode(curNode, newNodeLabel);
      if (bIsExist)
        return true;
    }

    return false;
  }

  /**
   * Validates the tree starting from its root node with the passed validator.
   *
   * @param   t - RLMTreeValidate implementation
   *
   * @return  <CODE>String</CODE> - result of the validator
   *
   * @see RLMTreeValidate
   */
  public String validateTreeInputs(RLMTreeValidate t) {
    return t.validate(m_rootNode);
  }

  public static void showWarningMessage(String msgKey) {
    String nlsMsg = RLMNLSUtils.getNLSMessage(msgKey);

    //if there are any problem in resource bundle, it will print "Missing key..."
    //Make sure that for those situation, the passed "msgKey" is displayed.
    if(nlsMsg.indexOf("Missing") >= 0)
      nlsMsg = msgKey;

    JOptionPane.showMessageDialog(null, nlsMsg, RLMNLSUtils.getNLSMessage("USER_INPUTS_ERROR"), JOptionPane.WARNING_MESSAGE);
  }

  /**
   * Checks for any node focus changes and validates text inputs if any and make appropreate focus changes
   *
   * @return  <CODE>true</CODE> - if the newly selected path is valid with no exception thrown
   *          <CODE>false</CODE> - if <CODE>RuntimeException</CODE> thrown by previous path focus
   *                              meaning its still focused, so caller must not process any action
   */
  public boolean currentFocus() {
    RLMTreeNode newFocusNode = null;
    TreePath parentPath = m_tree.getSelectionPath();

    if(parentPath == null) {
      //There is no selection. Default to the root node.
      newFocusNode = m_rootNode;
    } else {
      newFocusNode = (RLMTreeNode)(parentPath.getLastPathComponent());
    }

    try {
      // deFocus validates the node being left and signals invalid input by throwing
      // RuntimeException.
      if(m_prevFocusNode !=null && m_prevFocusNode != newFocusNode) {
        m_prevFocusNode.deFocus();
      }
    } catch(RuntimeException rtEx) {
      showWarningMessage(rtEx.getMessage());
      //if there is any exception, then still keep the existing selection
      m_tree.clearSelection();
      m_tree.setSelectionPath(new TreePath(m_prevFocusNode.getPath()));
      return false;
    }

    // Runs only after the previous node passed deFocus, so at most one node at a time holds focus.
    newFocusNode.gainFocus();
    m_prevFocusNode = newFocusNode;

    return true;
  }

  public boolean validateLastFocusedNode() {
	try {
	  // Only the last focused node is checked; the focus and the selection are left unchanged.
	  if(m_prevFocusNode !=null) {
	    m_prevFocusNode.deFocus();
	  }
	} catch(RuntimeException rtEx) {
	  showWarningMessage(rtEx.getMessage());
	  return false;
	}
	
	return true;
  }

  class RLMTreeModelListener implements TreeModelListener {
    public void treeNodesChanged(TreeModelEvent e) {
      // The event's path is the changed nodes' parent; only a change of the root gives no children.
      Object[] changed = e.getChildren();
      RLMTreeNode node = (RLMTreeNode)(changed != null ? changed[0] : e.getTreePath().getLastPathComponent());
      String val = node.getDisplayName();

      // Every node change is checked, and an empty display name raises a warning; the change
      // itself is not rolled back.
      if(!RLMUtilities.validateStringInput(val))
        showWarningMessage("RULECOND_EMPTY_VALUE");
    }

    public void treeNodesInserted(TreeModelEvent e) {
    }

    public void treeNodesRemoved(TreeModelEvent e) {
    }

    public void treeStructureChanged(TreeModelEvent e) {
    }
  }
}
