/*
 * Conjunction tree node whose constructor runs init, which sets the conjunction group and picks
 * the type and tip key by exact match on the action command; the negation and not-any types are
 * where RLMDynamicTree inserts new children ahead of them.
 */
package oracle.expfil.rlm4j.wizard.common.tree;

/**
 * Tree Node for AND/ANY/NOT/NOTANY nodes
 */

public class RLMTreeConjunctionNode extends RLMTreeNode {

  public RLMTreeConjunctionNode(String displayName, String actionCommand, RLMTreeFocusListener lsnr) {
    super(displayName, actionCommand, lsnr);
    init();
  }

  //Initialize node: group and type are derived from the action command
  public void init() {
  	m_nodeGroupID = CONJUNCTION_NODE;

  	// Matching is case-sensitive, and an unlisted command leaves m_nodeTypeID and the tip key
  	// unchanged.
  	if(this.m_action.equals("AND of Primitive Events")) {
      m_nodeTypeID = CONJUNCTION_AND_NODE;
      setNodeTipTextKey("AND_EVENT_NODE_TIP");
    } else if(this.m_action.equals("ANY of Primitive Events")) {
      m_nodeTypeID = CONJUNCTION_ANY_NODE;
      setNodeTipTextKey("ANY_EVENT_NODE_TIP");
    } else if(this.m_action.equals("not")) {
      m_nodeTypeID = CONJUNCTION_NEG_NODE;
      setNodeTipTextKey("NEGATION_PRED_NODE_TIP");
    } else if(this.m_action.equals("notany")) {
      m_nodeTypeID = CONJUNCTION_NOTANY_NODE;
      setNodeTipTextKey("NOTANY_PRED_NODE_TIP");
    }

  }
}
