package oracle.expfil.rlm4j.wizard.common.tree;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Cell editor that swaps in a node's own input panel for input nodes and decides editability from
 * the node under the mouse.
 */
public class RLMTreeEditor extends DefaultTreeCellEditor {

  private RLMTreeMutable m_rlmTree;

  /**
   *
   * @param tree
   * @param rlmTree
   */
  public RLMTreeEditor(JTree tree, RLMTreeMutable rlmTree) {
    super(tree, new DefaultTreeCellRenderer());
    m_rlmTree = rlmTree;
  }
  
  /**
   * Returns the component used for editing the specified treeNode
   *
   * @param tree RuleTree
   * @param value Object
   * @param isSelected boolean
   * @param expanded boolean
   * @param leaf boolean
   * @param row int
   * @return Component
   */
  public Component getTreeCellEditorComponent(final JTree tree,
                                              final Object value,
                                              final boolean isSelected,
                                              final boolean expanded,
                                              final boolean leaf,
                                              final int row) {
    Component c = super.getTreeCellEditorComponent(tree,
                                                   value,
                                                   isSelected,
                                                   expanded,
                                                   leaf,
                                                   row);
    // get the node and return its input panel
    RLMTreeNode curNode  = (RLMTreeNode)value;
    int         iGroupType = curNode.getNodeGroup();
    int iNodeType = curNode.getNodeType();
    // input nodes use their input panel as editor, except the sequence="yes" node (type 15)
    if (iGroupType == RLMTreeNode.EDITABLE_NODE && iNodeType!=RLMTreeNode.EDITABLE_SEQUENCE_NODE)
    {
        c = curNode.getInputPanel();
    }
    return c;
  }
  
  // return true if we can edit prior to a selection.
  public boolean canEditImmediately(EventObject event)
  {
    // Without the mutable tree there is no way to check editability, so editing is refused.
    if (m_rlmTree == null)
     return false;
    
    RLMTreeNode _selNode = null;
    if ((event instanceof MouseEvent))
    {
      MouseEvent e = (MouseEvent)event;
      TreePath _selPath = m_rlmTree.getPathForLocation(e.getX(), e.getY());
      // The editing path is recorded even when it is null, replacing any earlier path.
      m_rlmTree.setEditingPath(_selPath);
      
      if (_selPath != null)
      {
        _selNode = (RLMTreeNode)_selPath.getLastPathComponent();        
      }    
    } 
    // For non-mouse events the node stays null, so the tree decides editability without a selected
    // node.
    return m_rlmTree.isNodeEditable(_selNode);
  }
}
