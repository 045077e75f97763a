/*
 * Parses a rule-condition XML string with a SAX reader and rebuilds it as nodes of the wizard
 * tree, adding every node through RLMTreeMenuController.addNodeToDefinedParent. A primitive-event
 * condition goes straight to its predicate tree. A composite condition branches on its correlation
 * kind (AND, ANY or a single object): attribute nodes come first, then one "Event - name" node per
 * event, each holding that event's predicate tree. Predicate trees are walked pre-order:
 * regenPNode dispatches on node type, and regenConjunctions and regenDisjunctions follow the AND
 * and OR sibling chains, calling back into regenPNode for each element so nested groups recurse.
 * Parse and I/O failures reach the caller as RuntimeException.
 */
package oracle.expfil.rlm4j.wizard.common.tree;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import oracle.expfil.rlm4j.wizard.common.parser.exp.Predicate;
import oracle.expfil.rlm4j.wizard.common.parser.exp.PredicateNode;
import oracle.expfil.rlm4j.wizard.common.parser.sax.RLMElementBuilder;
import oracle.expfil.rlm4j.wizard.message.rule.RLMCompoAndType;
import oracle.expfil.rlm4j.wizard.message.rule.RLMCompoAnyType;
import oracle.expfil.rlm4j.wizard.message.rule.RLMCompoNegType;
import oracle.expfil.rlm4j.wizard.message.rule.RLMCompoNotAnyType;
import oracle.expfil.rlm4j.wizard.message.rule.RLMCompoRuleCondition;
import oracle.expfil.rlm4j.wizard.message.rule.RLMCompoRuleConditionBuilder;
import oracle.expfil.rlm4j.wizard.message.rule.RLMCompoRuleObject;
import oracle.expfil.rlm4j.wizard.message.rule.RLMPrimRuleCondition;
import oracle.expfil.rlm4j.wizard.message.rule.RLMPrimRuleConditionBuilder;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.ParserAdapter;

public class RLMTreeConverter 
{
  /**
   * _bIsPrimEvent picks the builder and must match the shape of the XML, because the same flag
   * later decides which builder type bld is cast back to. Top-level nodes are added with a null
   * parent, leaving their placement to the controller.
   */
  public static void convertFromXMLToTree(String _szRuleCondition, RLMTreeMenuController _menuCtrl, 
                                          boolean _bIsPrimEvent)
    {
      try
      {        
        // Parse the string
        XMLReader xmlRd = new ParserAdapter(new SAXParser());        // Element builder
        RLMElementBuilder bld = null;
        if (_bIsPrimEvent)
          bld = new RLMPrimRuleConditionBuilder();
        else
          bld = new RLMCompoRuleConditionBuilder();
        // The builder is initialised with the reader and then installed as its content handler
        // before parse, so it receives the SAX events from which getRuleCondition later builds the
        // condition.
        bld.init(1.0F,null,xmlRd);
        xmlRd.setContentHandler(bld);
        InputSource isc = new InputSource(new StringReader(_szRuleCondition) );
        xmlRd.parse(isc);
        if (_bIsPrimEvent)
        {
          RLMPrimRuleCondition primRuleCond = 
            ((RLMPrimRuleConditionBuilder)bld).getRuleCondition();
          // A null predicate root is skipped by addDNFTreeToParentNode, so a primitive condition
          // without predicates adds no nodes at all.
          addDNFTreeToParentNode(primRuleCond.getPredicateTreeRoot(), null, _menuCtrl);
        }
        else 
        {
          RLMCompoRuleCondition compoRuleCond = ((RLMCompoRuleConditionBuilder)bld).getRuleCondition();
          RLMTreeNode childTreeNode = null;
          int _iNodeType = compoRuleCond.getNodeType();
          // There is no default branch, so a node type other than these three adds nothing and
          // returns normally.
          switch (_iNodeType) {
          case RLMCompoRuleCondition.AND_CHILD: {
              // AND correlation of events
              childTreeNode = _menuCtrl.addNodeToDefinedParent("ADD_EVENT_AND",null);
              RLMCompoAndType _andType = compoRuleCond.getCorrelation();
              traverseAndEventsNode(_andType,childTreeNode,_menuCtrl);
              break;
            }
          case RLMCompoRuleCondition.ANY_CHILD:
            {
              // ANY correlation of events
              childTreeNode = _menuCtrl.addNodeToDefinedParent("ADD_EVENT_ANY",null);
              RLMCompoAnyType _anyType = (RLMCompoAnyType)compoRuleCond.getCorrelation();
              traverseAnyEventsNode(_anyType, childTreeNode,_menuCtrl); 
              break;
            }
          case RLMCompoRuleCondition.OBJ_CHILD:
          {
            // single primitive event
            RLMCompoRuleObject _obj = compoRuleCond.getObject();
            // A single event is added at top level (null parent) with no correlation operator node
            // above it.
            traversePrimEventNode(_obj, null, _menuCtrl);
            break;
          }
          }
        }
      }catch (IOException ioEx)
      {
        // Only the message text of the checked exception is carried into the RuntimeException the
        // caller receives.
        throw new RuntimeException(ioEx.getMessage());
      } catch (SAXException saxEx)
      {
        throw new RuntimeException(saxEx.getMessage());
      }
    }

  /**
   * Children are added in a fixed order: the join, equal and sequence attributes if present, then
   * one event node per object in list order, then at most one negation or not-any node.
   */
  private static void traverseAndEventsNode(RLMCompoAndType _andType, RLMTreeNode _andTreeNode,
                                            RLMTreeMenuController _menuCtrl)
  {
    if (_andType.hasJOIN())
    {// add the join attribute
      String _joinExpr = _andType.getJOIN();
      addJoinAttributeToTree(_joinExpr,_andTreeNode,_menuCtrl);
    }
    if (_andType.hasEqual()) 
    {
      String _equalVal = _andType.getEqual();
      addEqualAttributeToTree(_equalVal, _andTreeNode, _menuCtrl);
    }
    if (_andType.hasSequence())
    {
      String _seqVal = _andType.getSequence();
      addSeqAttributeToTree(_seqVal, _andTreeNode, _menuCtrl);
    }
    // A null object list is skipped, so an AND node can end up holding only attribute nodes.
    ArrayList _lstPrimEvts = _andType.getObjects();
    if (_lstPrimEvts != null)
    {
      for (int i=0; i<_lstPrimEvts.size(); i++)
      {
        RLMCompoRuleObject _curObj = (RLMCompoRuleObject)_lstPrimEvts.get(i);
        traversePrimEventNode(_curObj, _andTreeNode, _menuCtrl);
      }
    }
    // Add the negation option and not any node now
    if (_andType.hasNegation()) 
    {
      RLMCompoNegType _neg = _andType.getNegationType();
      traverseNegationNode(_neg, _andTreeNode, _menuCtrl);
    } else if (_andType.hasNotAnyType()) 
    {
      // This is an else-if, so when both negation and not-any are set, only the negation node is
      // added.
      RLMCompoNotAnyType _notany = _andType.getNotAnyType();
      traverseNotAnyNode(_notany, _andTreeNode,_menuCtrl);
    }
  }
  
  /**
   * Same order as the AND case, plus an optional count attribute placed after sequence; an ANY
   * correlation never gets a negation or not-any child.
   */
  private static void traverseAnyEventsNode(RLMCompoAnyType _anyType, 
                                            RLMTreeNode _anyTreeNode, 
                                            RLMTreeMenuController _menuCtrl)
  {
    if (_anyType.hasJOIN())
    {// add the join attributte node 
      String _joinExpr = _anyType.getJOIN();
      addJoinAttributeToTree(_joinExpr,_anyTreeNode,_menuCtrl);
      
    }
    if (_anyType.hasEqual())
    {
      String _equalVal = _anyType.getEqual();
      addEqualAttributeToTree(_equalVal,_anyTreeNode,_menuCtrl);
    }
    if (_anyType.hasSequence())
    {
      String _seqVal = _anyType.getSequence();
      addSeqAttributeToTree(_seqVal,_anyTreeNode,_menuCtrl);
    }
    if (_anyType.hasCount())
    {
      String _countVal = _anyType.getCount();
      addCountAttributeToTree(_countVal,_anyTreeNode,_menuCtrl);
    }
    // traverse the primitive events list now
    ArrayList _lstPrimEvts = _anyType.getObjects();
    if (_lstPrimEvts != null)
    {
      for (int i=0; i<_lstPrimEvts.size(); i++)
      {
        RLMCompoRuleObject _curObj = (RLMCompoRuleObject)_lstPrimEvts.get(i);
        traversePrimEventNode(_curObj, _anyTreeNode, _menuCtrl);
      }
    }
  }
  
  /**
   * The label is "Event - " followed directly by the object name, e.g. an object named X gives
   * "Event - X". The event's predicate tree is then attached beneath that new node.
   */
  private static void traversePrimEventNode(RLMCompoRuleObject _object, RLMTreeNode _parentTreeNode, 
                                            RLMTreeMenuController _ctrl)
  {
    RLMTreeNode _objectTreeNode = 
      _ctrl.addNodeToDefinedParent((new StringBuffer("Event - ")).append(_object.getObjectName()).toString(),
                                   _parentTreeNode);
    PredicateNode _rootNode = _object.getPredicateTreeRoot();
    addDNFTreeToParentNode(_rootNode, _objectTreeNode, _ctrl);
  }
  
  private static void addDNFTreeToParentNode(PredicateNode _rootNode, RLMTreeNode _parentTreeNode, 
                                             RLMTreeMenuController _ctrl)
  {
    // The null check keeps regenPNode from being called on a missing tree, since regenPNode reads
    // the node type without checking for null.
    if (_rootNode != null) 
    {
      RLMTreeConverter.addDNFTree(_rootNode, _parentTreeNode, _ctrl);
    }
  }
  
  /**
   * Builds one negation node under the parent, then adds its BY attribute, its JOIN attribute and
   * the single negated event, each only if present.
   */
  private static void traverseNegationNode(RLMCompoNegType _negType, RLMTreeNode _parentTreeNode, 
                                           RLMTreeMenuController _menuCtrl)
  {
    RLMTreeNode _notTreeNode = _menuCtrl.addNodeToDefinedParent("ADD_OP_NEGATION",
                                                                _parentTreeNode);
    if (_negType.hasBY())
    {
      String _byVal = _negType.getBY();
      addByAttributeToTree(_byVal, _notTreeNode, _menuCtrl);
    }
    if (_negType.hasJOIN())
    {
      String _joinExpr = _negType.getJOIN();
      addJoinAttributeToTree(_joinExpr, _notTreeNode, _menuCtrl);
    }
    if (_negType.hasObject())
    { // traverse the primitive event tree of the negated event
      traversePrimEventNode(_negType.getObject(), _notTreeNode, _menuCtrl);
    }
  }
  
  /**
   * Builds one not-any node under the parent, then adds its BY, JOIN and COUNT attributes if
   * present, followed by an event node for each object in the list.
   */
  private static void traverseNotAnyNode(RLMCompoNotAnyType _notanyType, RLMTreeNode _parentTreeNode, 
                                         RLMTreeMenuController _menuCtrl)
  {
    RLMTreeNode _notanyTreeNode = _menuCtrl.addNodeToDefinedParent("ADD_OP_NOTANY", 
                                                                   _parentTreeNode);
    if (_notanyType.hasBY())
    {
      String _byVal = _notanyType.getBY();
      addByAttributeToTree(_byVal, _notanyTreeNode, _menuCtrl);
    }
    if (_notanyType.hasJOIN())
    {
      String _joinExpr = _notanyType.getJOIN();
      addJoinAttributeToTree(_joinExpr,_notanyTreeNode, _menuCtrl);
    }
    if (_notanyType.hasCOUNT())
    {
      String _countVal = _notanyType.getCOUNT();
      addCountAttributeToTree(_countVal, _notanyTreeNode, _menuCtrl);
    }
    // traverse the primitive events list now
    ArrayList _lstPrimEvts = _notanyType.getObjects();
    if (_lstPrimEvts != null)
    {
      for (int i=0; i<_lstPrimEvts.size(); i++)
      {
        RLMCompoRuleObject _curObj = (RLMCompoRuleObject)_lstPrimEvts.get(i);
        traversePrimEventNode(_curObj, _notanyTreeNode, _menuCtrl);
      }
    }    
    
  }
  
  /**
   * Unlike addDNFTreeToParentNode there is no null guard here, so callers must pass a non-null
   * root.
   */
  public static void addDNFTree(PredicateNode rootNode, RLMTreeNode _parentTreeNode, 
                                RLMTreeMenuController _ctrl)
   {
    // do a pre-order traversal and convert the node as required
    RLMTreeConverter.regenPNode(rootNode,_parentTreeNode,_ctrl);
  }

  /**
   * A leaf becomes an ADD_PRED node, while an AND or OR head becomes an operator node whose
   * children come from the head's AND or OR chain. For example, an AND head whose getANDNode chain
   * is p1 then p2 (p2 ending in null) yields one ADD_OP_AND node with children for p1 and p2. Any
   * other type throws.
   */
  public static void regenPNode(PredicateNode predNode, RLMTreeNode parentTreeNode,
                          RLMTreeMenuController _ctrl)
  {

    switch (predNode.getNodeType()) {
    case PredicateNode.FOR_PRED:
      {
        // leaf predicate
        RLMTreeConverter.addLeafPredicate(predNode.getPredicate(), parentTreeNode, _ctrl);
        break;
      }
    case PredicateNode.AND_HEAD:
      {
        // conjunction
        RLMTreeNode _currAndTreeNode = 
          _ctrl.addNodeToDefinedParent("ADD_OP_AND",parentTreeNode);
        RLMTreeConverter.regenConjunctions(predNode.getANDNode(), _currAndTreeNode, _ctrl);    
        break;
      }
    case PredicateNode.OR_HEAD:
      {
        // disjunction
        RLMTreeNode _currOrTreeNode = 
          _ctrl.addNodeToDefinedParent("ADD_OP_OR",parentTreeNode);
        RLMTreeConverter.regenDisjunctions(predNode.getORNode(), _currOrTreeNode, _ctrl);    
        break;
      }
    default:
      throw new RuntimeException("regenNode : Invalid predicate node");
    }
  }

  /**
   * The do-while handles the first node unconditionally, so predNode must be non-null. Each chain
   * element goes through regenPNode, so an element that is itself a head opens a nested operator
   * node.
   */
  public static void regenDisjunctions(PredicateNode predNode, RLMTreeNode _parentTreeNode,
                                 RLMTreeMenuController _ctrl)
  {
    PredicateNode pn = predNode;
    do
    {
      RLMTreeConverter.regenPNode(pn,_parentTreeNode, _ctrl);
      pn = pn.getORNode();
    } while (pn!=null);
  }

  /**
   * Mirrors regenDisjunctions but follows getANDNode, so every conjunct lands under the same AND
   * tree node.
   */
  public static void regenConjunctions(PredicateNode predNode, 
                                       RLMTreeNode _parentTreeNode, 
                                       RLMTreeMenuController _ctrl)
  {
    PredicateNode pn = predNode;
    do
    {
      RLMTreeConverter.regenPNode(pn,_parentTreeNode, _ctrl);
      pn = pn.getANDNode();
    } while (pn!=null);
  }
  
  /**
   * The expression is appended with no separator, e.g. "a=b" gives the label "Attribute :
   * RULE_ATTR_JOINa=b".
   */
  public static void addJoinAttributeToTree(String _joinExpr, RLMTreeNode _parentTreeNode, 
                                        RLMTreeMenuController _menuCtrl)
  {
    // Add the join expression node under the parent node
    _menuCtrl.addNodeToDefinedParent((new StringBuffer("Attribute : RULE_ATTR_JOIN")).
                                                                 append(_joinExpr).toString(),
                                                                 _parentTreeNode);
  }
  
  public static void addEqualAttributeToTree(String _equalVal, RLMTreeNode _parentTreeNode,
                                         RLMTreeMenuController _menuCtrl)
  {
    _menuCtrl.addNodeToDefinedParent((new StringBuffer("Attribute : equal")).
                                                                    append(_equalVal).toString(),
                                                                    _parentTreeNode);
    
  }
  
  public static void addSeqAttributeToTree(String _seqVal, RLMTreeNode _parentTreeNode,
                                       RLMTreeMenuController _menuCtrl)
  {
    // _seqVal is not used; the label is fixed, so any sequence attribute appears as
    // sequence="yes".
    _menuCtrl.addNodeToDefinedParent("Attribute : sequence=\"yes\"",_parentTreeNode);
  }
  
  public static void addCountAttributeToTree(String _countVal, RLMTreeNode _parentTreeNode,
                                         RLMTreeMenuController _menuCtrl)
  {
    // Same pattern as join: the count value is appended directly to the fixed prefix.
    _menuCtrl.addNodeToDefinedParent((new StringBuffer("Attribute : RULE_ATTR_COUNT")).
                                                                    append(_countVal).toString(),
                                                                    _parentTreeNode);
    
  }
  
  public static void addByAttributeToTree(String _byVal, RLMTreeNode _parentTreeNode,
                                      RLMTreeMenuController _menuCtrl)
  {
    // The BY value is appended directly, giving labels like "Attribute : NEGATION_ATTR_BY"
    // followed by the value.
    _menuCtrl.addNodeToDefinedParent((new StringBuffer("Attribute : NEGATION_ATTR_BY")).
                                                                    append(_byVal).toString(),
                                                                    _parentTreeNode);
  }

  public static void addLeafPredicate(Predicate pred, RLMTreeNode parentTreeNode, 
                                      RLMTreeMenuController _ctrl)
  {
    // reproduce() regenerates the predicate's text, which becomes the leaf label directly after
    // "ADD_PRED".
    String _predExpr = pred.reproduce();
    _ctrl.addNodeToDefinedParent((new StringBuffer("ADD_PRED")).
                                 append(_predExpr).toString(),parentTreeNode);
  }
}
