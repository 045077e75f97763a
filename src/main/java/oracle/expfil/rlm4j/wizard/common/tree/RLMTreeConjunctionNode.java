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
  	// Group 2 covers conjunction nodes. The type follows from the action string, with exact,
  	// case-sensitive matches.
  	m_nodeGroupID = 2;

  	if(this.m_action.equals("AND of Primitive Events")) {
      m_nodeTypeID = 5;
      setNodeTipTextKey("AND_EVENT_NODE_TIP");
    } else if(this.m_action.equals("ANY of Primitive Events")) {
      m_nodeTypeID = 6;
      setNodeTipTextKey("ANY_EVENT_NODE_TIP");
    } else if(this.m_action.equals("not")) {
      m_nodeTypeID = 7;
      setNodeTipTextKey("NEGATION_PRED_NODE_TIP");
    } else if(this.m_action.equals("notany")) {
      m_nodeTypeID = 8;
      setNodeTipTextKey("NOTANY_PRED_NODE_TIP");
    }

  }
}
