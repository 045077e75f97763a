/*
 * Provides an editable tree node whose input panel holds user text for a predicate or for a rule
 * attribute (join, equal, count, sequence or by). init maps the action string to a node type and a
 * tip key, and for some types attaches a popup menu controller to the panel. When focus leaves,
 * deFocus checks the typed text according to the node type and then calls refreshDisplayName,
 * which turns the text into the node label. The last accepted input is kept in m_userInputHistory
 * and used whenever the current input fails validateStringInput.
 */
package oracle.expfil.rlm4j.wizard.common.tree;

import oracle.expfil.rlm4j.wizard.common.RLMEditorPanel;
import oracle.expfil.rlm4j.wizard.common.RLMUtilities;
import oracle.expfil.rlm4j.wizard.common.parser.exp.RLMExpParser;

public class RLMTreeEditorNode extends RLMTreeNode
{  
  /**
   * Last accepted input, used in place of the current text when validateStringInput rejects it;
   * starts as null.
   */
  String m_userInputHistory;
  RLMTreeMutable m_tree;

  public RLMTreeEditorNode(String displayName, String actionCommand, RLMTreeMutable mutableTree, 
                           RLMTreeFocusListener lsnr)
  {
    super(displayName, actionCommand, lsnr);
    // m_tree must be set before init, because init hands it to the menu controllers it creates.
    m_tree = mutableTree;
    init();
  }

  public void init()
  {
    // input node group
    m_nodeGroupID = EDITABLE_NODE;
    RLMTreeMenuController _ctrl = null;
    // Edit mode is the default; only the sequence node switches to view mode.
    m_currentMode = EDIT_MODE;

    // Add the respective PopupMenuController on the basis of the action
    if ("Predicate".equals(m_action))
    {
      m_nodeTypeID = EDITABLE_PRED_NODE;
      _ctrl = new RLMTreeMenuController(RLMTreeMenuController.OBJECT_PREDICATE);
      _ctrl.setTreeMutable(m_tree);
      _ctrl.setTreeFocusListener(m_topListener);
      this.setNodeTipTextKey("PRED_NODE_TIP");
    } else if ("join".equals(m_action))
    {
      m_nodeTypeID = EDITABLE_JOIN_NODE;
      _ctrl = new RLMTreeMenuController(RLMTreeMenuController.CONJUNCTION_ATTR_JOIN);
      _ctrl.setTreeMutable(m_tree);
      _ctrl.setTreeFocusListener(m_topListener);
      this.setNodeTipTextKey("JOIN_ATTR_NODE_TIP");
    } else if ("equal".equals(m_action))
    {
      m_nodeTypeID = EDITABLE_EQUAL_NODE;
      _ctrl = new RLMTreeMenuController(RLMTreeMenuController.CONJUNCTION_ATTR_EQUAL);
      _ctrl.setTreeMutable(m_tree);
      _ctrl.setTreeFocusListener(m_topListener);      
      this.setNodeTipTextKey("EQUAL_ATTR_NODE_TIP");
    } else if ("count".equals(m_action))
    {
      // Count and sequence nodes get no menu controller. An action matching no branch keeps the
      // superclass node type and also gets none.
      m_nodeTypeID = EDITABLE_COUNT_NODE;
      this.setNodeTipTextKey("COUNT_ATTR_NODE_TIP");
    } else if ("sequence=\"yes\"".equals(m_action))
    {
      m_nodeTypeID = EDITABLE_SEQUENCE_NODE;
      m_currentMode = VIEW_MODE;
      this.setNodeTipTextKey("SEQUENCE_ATTR_NODE_TIP");
    } else if ("by".equals(m_action))
    {
      m_nodeTypeID = EDITABLE_BY_NODE;
      _ctrl = new RLMTreeMenuController(RLMTreeMenuController.NEGATION_TIME_BY_ATTRIBUTE);
      _ctrl.setTreeMutable(m_tree);
      _ctrl.setTreeFocusListener(m_topListener);      
      this.setNodeTipTextKey("BY_ATTR_NODE_TIP");
    }
    // initialize the input panel and store in the controller
    RLMEditorPanel edtPanel = new RLMEditorPanel(getDisplayName());
    if (_ctrl!=null)
    {
        edtPanel.setMenuController(_ctrl);
    }
    setInputPanel(edtPanel);
  }

  public String getUserInputs()
  {
    return m_editorPane.getUserInputs();
  }

  public void deFocus()
  {

    String prefix = null;
    String userInputs = getUserInputs();
    // Blank or otherwise rejected input falls back to the previous accepted value before
    // validation.
    if (!RLMUtilities.validateStringInput(userInputs))
    {
      userInputs = m_userInputHistory;
    }
    if (m_nodeTypeID == EDITABLE_EQUAL_NODE)
    {
      // the equal attribute is not validated
    } else if (m_nodeTypeID == EDITABLE_COUNT_NODE)
    {
      try{
        // Examples: "0" or "-3" throws "count value should be a positive integer"; "abc" raises
        // NumberFormatException, rethrown as "Invalid integer format: abc". The exception from the
        // range check is not a NumberFormatException, so it passes through the catch unchanged.
        int countVal = Integer.parseInt(userInputs);
        if (countVal<=0)
           throw new RuntimeException("count value should be a positive integer");
      } catch (NumberFormatException nmex) {
         throw new RuntimeException(
                 (new StringBuffer("Invalid integer format: ")).append(userInputs).toString());         
        }
    } else if (m_nodeTypeID == EDITABLE_PRED_NODE)
    {
      RLMExpParser psr = new RLMExpParser();
      // Any exception from the parser propagates, so the display name is not refreshed for invalid
      // predicate or join text; BY and sequence nodes are not checked here.
      psr.parsePredicate(userInputs);
    } else if (m_nodeTypeID == EDITABLE_JOIN_NODE)
    {
      RLMExpParser psr = new RLMExpParser();
      psr.parseExpression(userInputs);
    } 
    refreshDisplayName();
  }

  public void refreshDisplayName()
  {

    String userInputs = getUserInputs();
    if (!RLMUtilities.validateStringInput(userInputs))
    {
      userInputs = m_userInputHistory;
    }
    // History is updated on every refresh, so blank input keeps the prior value rather than
    // clearing it.
    m_userInputHistory = userInputs;
    // Example: a join node with input a.id = b.id is labelled join="a.id = b.id"; with blank input
    // and no history it is labelled "join". Predicates and unmatched types show the raw text, or
    // "Predicate" if it is empty.
    switch (m_nodeTypeID) {
      case EDITABLE_EQUAL_NODE:
        if (RLMUtilities.validateStringInput(userInputs))
          userInputs = (new StringBuffer("equal=\"")).append(userInputs).append("\"").toString();
        else
          userInputs = "equal";
        break;

      case EDITABLE_COUNT_NODE:
        if (RLMUtilities.validateStringInput(userInputs))
        {
          userInputs = (new StringBuffer("count=\"")).append(userInputs).append("\"").toString();
        }
        else
          userInputs = "count";
        break;
      case EDITABLE_JOIN_NODE:
        if (RLMUtilities.validateStringInput(userInputs))
        {
          userInputs = (new StringBuffer("join=\"")).append(userInputs).append("\"").toString();
        } else
        {
          userInputs = "join";
        }
        break;
      case EDITABLE_SEQUENCE_NODE:
        userInputs = "sequence=\"yes\"";
        break;
      case EDITABLE_BY_NODE:
        if (RLMUtilities.validateStringInput(userInputs))
        {
          userInputs = (new StringBuffer("by=\"")).append(userInputs).append("\"").toString();
        } else
          userInputs = "by";
        break;
      default:
          if (!RLMUtilities.validateStringInput(userInputs))
            userInputs = "Predicate";
        break;
    }
    setDisplayName(userInputs);
  }

  /**
   * Changes only the label; the panel text is left as it is.
   */
  public void setDisplayName(String content)
  {
    m_displayName = content;
  }

  /**
   * Sets both the panel text and the label, but not m_userInputHistory, so the history is filled
   * on the next refreshDisplayName.
   */
  public void initDisplayName(String content)
  {
    m_editorPane.setUserInputs(content);
    m_displayName = content;
  }
}
