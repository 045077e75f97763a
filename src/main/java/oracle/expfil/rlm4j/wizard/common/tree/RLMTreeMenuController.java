/*
 * Drives a popup menu on an expression tree and turns the chosen menu command into tree edits. A
 * mouse event that is a popup trigger makes scrutinizeMenuItem pick a menu from the controller
 * mode and the selected node's type; the factory wires its items back to this object, so
 * actionPerformed receives the command and passes it to addNodeToTreeUponCommand. That method
 * parses the command string, asks RLMTreeNodeFactory for a node and inserts it through the
 * RLMTreeMutable, or edits the current node's text. setTreeMutable and setTreeFocusListener must
 * be called before any mouse event, because both objects are used without null checks there.
 */
package oracle.expfil.rlm4j.wizard.common.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

import oracle.expfil.rlm4j.wizard.common.RLMUtilities;
import oracle.expfil.rlm4j.wizard.message.event.RLMCompoEvent;
import oracle.expfil.rlm4j.wizard.message.event.RLMPrimEvent;
import oracle.expfil.rlm4j.wizard.rule.RLMRuleState;

/**
 * This class is response for 1. listen to mouse event, specially pop-up event
 * 2. create PopupMenu if pop-up mouse event captured 3. listen to action
 * event(Action Command) 4. handle the action command by dynamically insert or
 * modify corresponding tree node
 */
public class RLMTreeMenuController extends MouseAdapter implements ActionListener {
	/**
	 * Tree modes held in m_iMode; they decide which menus scrutinizeMenuItem can build.
	 */
	public static final int PRIMITIVE_EVENT = 0;

	public static final int COMPOSITE_EVENT = 1;

	public static final int CONJUNCTION_ATTR_JOIN = 2;

	public static final int CONJUNCTION_ATTR_EQUAL = 3;

	public static final int CONJUNCTION_ATTR_COUNT = 4;

	public static final int OBJECT_PREDICATE = 5;
	
	public static final int NEGATION_TIME_BY_ATTRIBUTE = 6;

	public static final int NEGATION_ATTR_JOIN = 7;

	/**
	 * CURRENT_SELECTION and DEFINED_PARENT are placement modes for addNodeToTreeUponCommand, not
	 * tree modes: insert at the tree's selection or under an explicit parent.
	 */
	public static final int CURRENT_SELECTION = 7;
	
	public static final int DEFINED_PARENT = 8;

	protected int m_iMode;

	/**
	 * The last menu built; it is only replaced when a menu is chosen, so it stays set between
	 * popups.
	 */
	protected JPopupMenu m_popup;

	/**
	 * Local parameters, looked up by getParameter before the wizard state.
	 */
	protected Hashtable m_htParams;

	protected RLMTreeMutable m_tree;

	protected RLMTreeFocusListener m_focusListener;

	/**
	 * The mode is fixed for the controller's life and should be one of the tree mode constants.
	 */
	public RLMTreeMenuController(int mode) {
		m_iMode = mode;
		m_popup = null;
		m_htParams = new Hashtable();
	}

	/********************************************/
	/**
	 * handling the action event command from popup menu once it's triggered
	 * 1. find corresponding tree node factory or tree handle methods
	 * 2. insert or modify the tree
	 */
	/********************************************/
	public void actionPerformed(ActionEvent e) {
		// No tree yet means nothing to edit, so menu commands are ignored.
		if (m_tree == null)
			return;
		// The cast assumes only menu items register this listener.
		JMenuItem source = (JMenuItem) e.getSource();
		String cmd = source.getActionCommand();
		addNodeToTreeUponCommand(cmd, CURRENT_SELECTION, null);
	}

	/**
	 * A null parent falls back to inserting at the current selection, so callers can use one
	 * method for both cases.
	 */
	public RLMTreeNode addNodeToDefinedParent(String cmd, RLMTreeNode parentNode) {
		int iMode = CURRENT_SELECTION;
		if(parentNode != null) {
			iMode = DEFINED_PARENT;
		}
		return addNodeToTreeUponCommand(cmd, iMode, parentNode);
	}
	
	public RLMTreeNode addNodeToTreeUponCommand(String cmd, int iMode, RLMTreeNode parentNode) {
		RLMTreeNodeFactory.getTreeNodeFactory();

		///////////////////////////////////////////////
		int iPos;
		// Tested with indexOf before the exact-match commands, so any command containing ADD_PRED
		// is treated as a predicate.
		if (cmd.indexOf("ADD_PRED") >= 0) {
			RLMTreeNode predNode = RLMTreeNodeFactory.getPredicateNode(m_tree, m_focusListener);
			addNodeToTree(predNode, parentNode, iMode);
			iPos = cmd.indexOf("ADD_PRED");
			// The expression is taken from after the marker's length, which assumes the marker
			// starts the string, e.g. "ADD_PREDprice > 10" gives "price > 10".
			String _predExpr = cmd.substring("ADD_PRED".length());
			// The node is already in the tree; its label is only set when the trailing text is
			// valid input, otherwise the factory default stays.
			if (RLMUtilities.validateStringInput(_predExpr)) {
				((RLMTreeEditorNode) predNode).initDisplayName(_predExpr);
			}
			return predNode;
		} else if ("ADD_OP_AND".equals(cmd)) {
			RLMTreeNode andOpNode = RLMTreeNodeFactory.getOperatorNode("and", m_focusListener);
			return addNodeToTree(andOpNode, parentNode, iMode);
		} else if ("ADD_OP_OR".equals(cmd)) {
			RLMTreeNode orOpNode = RLMTreeNodeFactory.getOperatorNode("or", m_focusListener);
			return addNodeToTree(orOpNode, parentNode, iMode);
		}
		// j2e compo event menu items
		else if ("REMOVE_NODE".equals(cmd)) {
			// Remove and clear fall through to return parentNode, which is null when reached from
			// actionPerformed.
			m_tree.removeCurrentNode();
		} else if ("CLEAR_TREE".equals(cmd)) {
			m_tree.clear();
		} else if ("ADD_EVENT_AND".equals(cmd)) {
			RLMTreeNode andEventNode = RLMTreeNodeFactory.getANDEventNode(m_focusListener);
			return addNodeToTree(andEventNode, parentNode, iMode);		
		} else if ("ADD_EVENT_ANY".equals(cmd)) {
			RLMTreeNode anyEventNode = RLMTreeNodeFactory.getANYEventNode(m_focusListener);
			return addNodeToTree(anyEventNode, parentNode, iMode);	
		} else if ("ADD_OP_NEGATION".equals(cmd)) {
			RLMTreeNode negationNode = RLMTreeNodeFactory.getNegationNode(m_focusListener);
			return addNodeToTree(negationNode, parentNode, iMode);	
		}else if ("ADD_OP_NOTANY".equals(cmd)) {
			RLMTreeNode notanyNode = RLMTreeNodeFactory.getNotAnyEventNode(m_focusListener);
			return addNodeToTree(notanyNode, parentNode, iMode);		
		}
		else if (cmd.indexOf("Attribute : ") >= 0) {
			iPos = cmd.indexOf("Attribute : ");
			// The attribute key follows the marker, e.g. "Attribute : RULE_ATTR_COUNT3" gives
			// "RULE_ATTR_COUNT3", which the branches below split into the count node and its text
			// "3".
			String attrType = cmd.substring(iPos + "Attribute : ".length());
			RLMTreeNode attrNode = null;
			// Each attribute type is checked first for an exact key, which gives a bare node, then
			// for the key with trailing text, which also sets that text as the label; the exact
			// test must come first or the bare key would get an empty label.
			if ("RULE_ATTR_COUNT".equals(attrType)) {
				attrNode = RLMTreeNodeFactory.getAttributeNode("count", m_tree, m_focusListener);
		    }
			else if (attrType.indexOf("RULE_ATTR_COUNT") >= 0) {
				attrNode = RLMTreeNodeFactory.getAttributeNode("count", m_tree, m_focusListener);
				String _countExpr = attrType.substring("RULE_ATTR_COUNT".length());
				((RLMTreeEditorNode) attrNode).initDisplayName(_countExpr);
			}
			else if ("NEGATION_ATTR_BY".equals(attrType)) {
				attrNode = RLMTreeNodeFactory.getAttributeNode("by", m_tree, m_focusListener);
		    }
			else if (attrType.indexOf("NEGATION_ATTR_BY") >= 0) {
				attrNode = RLMTreeNodeFactory.getAttributeNode("by", m_tree, m_focusListener);
				String _timeByExpr = attrType.substring("NEGATION_ATTR_BY".length());
				((RLMTreeEditorNode) attrNode).initDisplayName(_timeByExpr);
			}else if ("RULE_ATTR_JOIN".equals(attrType)) {
				attrNode = RLMTreeNodeFactory.getAttributeNode("join", m_tree, m_focusListener);
			}
			else if (attrType.indexOf("RULE_ATTR_JOIN") >= 0) {
				attrNode = RLMTreeNodeFactory.getAttributeNode("join", m_tree, m_focusListener);
				String _joinExpr = attrType.substring("RULE_ATTR_JOIN".length());
				((RLMTreeEditorNode) attrNode).initDisplayName(_joinExpr);
			}else if ("RULE_ATTR_NEG_JOIN".equals(attrType)) {
				attrNode = RLMTreeNodeFactory.getAttributeNode("join", m_tree, m_focusListener);
		    } else if ("RULE_ATTR_EQUAL".equals(attrType)) {
				attrNode = RLMTreeNodeFactory.getAttributeNode("equal", m_tree, m_focusListener);
			}
			else if (attrType.indexOf("equal") >= 0) {
				attrNode = RLMTreeNodeFactory.getAttributeNode("equal", m_tree, m_focusListener);
				String _eqlExpr = attrType.substring("equal".length());
				((RLMTreeEditorNode) attrNode).initDisplayName(_eqlExpr);
			}
			else if ("RULE_ATTR_SEQUENCE".equals(attrType)) {
				attrNode = RLMTreeNodeFactory.getAttributeNode("sequence=\"yes\"", m_tree, m_focusListener);
		    }
			else if (attrType.indexOf("sequence=\"yes\"") >= 0) {
				attrNode = RLMTreeNodeFactory.getAttributeNode("sequence=\"yes\"", m_tree, m_focusListener);
				((RLMTreeEditorNode) attrNode).initDisplayName(attrType);
			}
			
			
			
			
			// Attribute nodes always go through addAttributeNode with the given parent, whatever
			// the placement mode; an unknown key adds nothing and drops to the final return.
			if (attrNode != null) {
				return m_tree.addAttributeNode(attrNode, parentNode);
			}
		} else if (cmd.indexOf("Event - ") >= 0) {
			// Assumes the marker starts the command, e.g. "Event - Order" gives the member name
			// "Order".
			String memberName = cmd.substring("Event - ".length());
			RLMTreeNode _objNode = RLMTreeNodeFactory.getObjectNode(memberName, m_focusListener);
			// Event object nodes are placed ahead of any negation node, either at the selection or
			// under the given parent.
			if (iMode == CURRENT_SELECTION) {
				return m_tree.addNodeBeforeNegation(_objNode);
			} else {
				return m_tree.addNodeBeforeNegationUnderParent(_objNode, parentNode);
			}
		} else if (cmd.indexOf("Member : ") >= 0) {
			String val = cmd.substring("Member : ".length());
			// Members get a space by default, operators nothing, unless the selected join or equal
			// node asks for its own separator.
			String seperator = getStringSeperator(); // modeled according to the
														// node type
			if (seperator != null)
				m_tree.appendToTheCurrentNode(val, seperator);
			else
				m_tree.appendToTheCurrentNode(val, " ");
		} else if (cmd.indexOf("Operator : ") >= 0) {
			String operator = cmd.substring("Operator : ".length());
			String seperator = getStringSeperator(); // modeled according to the
														// node type
			if (seperator != null)
				return m_tree.appendToTheCurrentNode(operator, seperator);
			else
				return m_tree.appendToTheCurrentNode(operator, "");
		} else if (cmd.equals("DB_SYSTIMESTAMP")) {
			m_tree.appendToTheCurrentNode("SYSTIMESTAMP", " ");
		} else if (cmd.indexOf("RULE_ATTR_COUNT") >= 0) {
			String val = cmd.substring("RULE_ATTR_COUNT".length());
			m_tree.setCurrentNodeLabel(val);
		}
		// Commands that edit without adding, or that match nothing, hand back the parent they were
		// given.
		return parentNode;
	}

	/**
	 * set the tree reference of this class instance
	 * @param _tree
	 */
	public void setTreeMutable(RLMTreeMutable _tree) {
		m_tree = _tree;
	}

	public void setTreeFocusListener(RLMTreeFocusListener _lsnr) {
		m_focusListener = _lsnr;
	}

	public void setParameter(String key, Object param) {
		m_htParams.put(key, param);
	}

	/**
	 * A missing local value falls back to the rule wizard state's component input for the same
	 * key; this needs m_tree set and casts the state to RLMRuleState.
	 */
	public Object getParameter(String key) {
		Object obj = m_htParams.get(key);
		if (obj == null) {
			RLMRuleState ste = (RLMRuleState) m_tree.getWizardState();
			if (ste != null) {
				obj = ste.getComponentInput(key);
			}
		}
		return obj;
	}

	/**
	 * pop up the menu corresponding to the tree node
	 * 0 : primitive event expression tree
	 * 1 : composite event expression tree
	 * 2 : conjunction attribute join
	 * 3 : conjunction attribute equal
	 * 4 : conjunction attribute count
	 * 5 : object predicate expression
	 */
	public void mousePressed(MouseEvent e) {
		// Pressed, released and clicked all check for the popup trigger, because Swing reports it
		// on different events on different platforms.
		handleMouseClick(e);
	}

	public void mouseReleased(MouseEvent e) {
		handleMouseClick(e);
	}

	public void mouseClicked(MouseEvent e) {
		handleMouseClick(e);
	}

	public void mouseExited(MouseEvent e) {

	}

	private void handleMouseClick(MouseEvent e) {
		// Focus is refreshed on every mouse event, not only popup triggers, so m_focusListener
		// must be set.
		m_focusListener.currentFocus();
		if (e.isPopupTrigger()) {
			scrutinizeMenuItem();
			// If the mode picks no menu, the previous popup, if any, is shown again.
			if (m_popup != null)
				m_popup.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	private void scrutinizeMenuItem() {
		// The negation join mode builds its menu without looking at the selection.
		if (m_iMode == NEGATION_ATTR_JOIN) {
			getMenuForJoinNegationAttribute();
			return;
		}
		TreePath currentSelection = m_tree.getAbsolutePathToSelection();
		// With no selection no menu is rebuilt.
		if (currentSelection != null) {
			RLMTreeNode currentNode = (RLMTreeNode) currentSelection
					.getLastPathComponent();
			int iNodeType = currentNode.getNodeType();
			if (m_iMode == COMPOSITE_EVENT) {
				RLMCompoEvent msgCompo = (RLMCompoEvent) getParameter("COMPO_EVT");
				switch (iNodeType) {
				// An empty root offers the root menu; once it has children only clearing the tree
				// is offered.
				case RLMTreeNode.ROOT_CONDITION_NODE: // event root
					int childCount = currentNode.getChildCount();
					if (childCount == 0)
						m_popup = RLMTreeMenuFactory.getCompoEventRootMenu(
								msgCompo, this);
					else
						m_popup = RLMTreeMenuFactory.getClearTreeMenu(this);
					break;
				case RLMTreeNode.CONJUNCTION_AND_NODE:
					m_popup = RLMTreeMenuFactory.getCompoEventANDMenu(msgCompo,
							m_tree, this);
					break;
				case RLMTreeNode.CONJUNCTION_ANY_NODE:
					m_popup = RLMTreeMenuFactory.getCompoEventANYMenu(msgCompo,
							m_tree, this);
					break;
				case RLMTreeNode.CONJUNCTION_NEG_NODE:
					m_popup = RLMTreeMenuFactory.getNegationMenu(msgCompo,
							m_tree, this);
					break;
				case RLMTreeNode.CONJUNCTION_NOTANY_NODE:
					m_popup = RLMTreeMenuFactory.getNotAnyMenu(msgCompo,
							m_tree, this);
					break;
				case RLMTreeNode.EDITABLE_JOIN_NODE:
					getMenuForJoinAttribute(currentNode);
					break;
				case RLMTreeNode.EDITABLE_EQUAL_NODE:
					getMenuForEqualAttribute(currentNode);
					break;
				case RLMTreeNode.EDITABLE_COUNT_NODE:
					getMenuForAnyCountAttribute(currentNode);
					break;
				case RLMTreeNode.EDITABLE_SEQUENCE_NODE:
					m_popup = RLMTreeMenuFactory.getRemoveNodeOnlyMenu(this);
					break;
				// Other node types in a composite tree are handled like a primitive expression.
				default:
					handlePrimitiveEventExpression(currentNode);
				}
			} else if (m_iMode == PRIMITIVE_EVENT) {
				handlePrimitiveEventExpression(currentNode);
			} else if (m_iMode == CONJUNCTION_ATTR_JOIN) {
				getMenuForJoinAttribute(currentNode);
			} else if (m_iMode == CONJUNCTION_ATTR_EQUAL) {
				getMenuForEqualAttribute(currentNode);
			} else if (m_iMode == CONJUNCTION_ATTR_COUNT) {
				// no menu for this mode
			} else if (m_iMode == OBJECT_PREDICATE) {
				getMenuForPredicate();
			} else if (m_iMode == NEGATION_TIME_BY_ATTRIBUTE) {
				getMenuForTimeBy(currentNode);
			}
		}
	}

	/**
	 * Chooses a menu by node group first and then by node type within the group.
	 */
	private void handlePrimitiveEventExpression(RLMTreeNode currentNode) {
		int iGroupType = currentNode.getNodeGroup();
		int iNodeType = currentNode.getNodeType();
		if (iGroupType == RLMTreeNode.ROOT_CONDITION_NODE
				|| iGroupType == RLMTreeNode.PRIM_EVENT_NODE) {
			int childCount = currentNode.getChildCount();
			// A root or event node with no children gets an add menu; which one depends on whether
			// it is the root or an event object.
			if (childCount == 0)// the event root node,need to pop-up the add
								// event menu
			{
				if (iNodeType == RLMTreeNode.ROOT_CONDITION_NODE)
					m_popup = RLMTreeMenuFactory.getPrimEventRootMenu(this);
				else
					m_popup = RLMTreeMenuFactory
							.getPrimEventObjectMenu(this);
			} else {
				// pop-up two different menu based on the current tree usage
				if (m_iMode == PRIMITIVE_EVENT) {
					m_popup = RLMTreeMenuFactory.getClearTreeMenu(this);
				} else
					m_popup = RLMTreeMenuFactory.getRemoveNodeOnlyMenu(this);
			}
		} else if (iGroupType == RLMTreeNode.OPERATOR_NODE) {
			switch (iNodeType) {
			case RLMTreeNode.OPERATOR_AND_NODE:
				m_popup = RLMTreeMenuFactory.getAndPredicateMenu(this);
				break;
			case RLMTreeNode.OPERATOR_OR_NODE:
				m_popup = RLMTreeMenuFactory.getOrPredicateMenu(this);
				break;
			default:
			}
			;
		} else if (iGroupType == RLMTreeNode.EDITABLE_NODE) {
			if (iNodeType == RLMTreeNode.EDITABLE_PRED_NODE)
				getMenuForPredicate();
		}
	}

	private void getMenuForPredicate() {
		// The attribute list depends on where the selection sits; it may be null, which is passed
		// to the factory as is.
		ArrayList sortedAttrList = getSortedAttributeList(); // Usable for both
																// Object
																// Predication
																// and Predicate
																// Attribute
		m_popup = RLMTreeMenuFactory.getPredicateMenu(this, sortedAttrList);
	}

	/**
	 * Get Pop-Up menu when a time by node is selected
	 */
	private void getMenuForTimeBy(RLMTreeNode currentNode) {
		m_popup = RLMTreeMenuFactory.getTimeByMenu(currentNode, this);
	}

	/**
	 * Get Pop-Up menu when a attribute equal node is selected
	 */
	private void getMenuForEqualAttribute(RLMTreeNode currentNode) {
		Hashtable _htMembers = (Hashtable) getParameter("COMPO_EVT_MEMBERS");
		m_popup = RLMTreeMenuFactory.getConjunctionMenu(_htMembers, m_tree,
				this);
	}

	/**
	 * Get Pop-Up menu when a attribute join node is selected
	 */
	private void getMenuForJoinAttribute(RLMTreeNode currentNode) {
		Hashtable _htMembers = (Hashtable) getParameter("COMPO_EVT_MEMBERS");
		// A join under a negation or not-any node gets the negation join menu; a join with no
		// parent, or with any other parent, gets the ordinary conjunction menu.
		RLMTreeNode parentNode = (RLMTreeNode) currentNode.getParent();
		if (parentNode != null) {
			if (parentNode.getNodeType() == RLMTreeNode.CONJUNCTION_NEG_NODE || parentNode.getNodeType() == RLMTreeNode.CONJUNCTION_NOTANY_NODE) {
				getMenuForJoinNegationAttribute();
			} else {
				m_popup = RLMTreeMenuFactory.getConjunctionMenu(_htMembers,
						m_tree, this);
			}
		} else {
			m_popup = RLMTreeMenuFactory.getConjunctionMenu(_htMembers, m_tree,
					this);
		}
	}

	/**
	 * Get Pop-Up menu when a join node under a negation is selected
	 */
	private void getMenuForJoinNegationAttribute() {
		Hashtable _htMembers = (Hashtable) getParameter("COMPO_EVT_MEMBERS");
		m_popup = RLMTreeMenuFactory.getNegationJOINMenu(_htMembers, m_tree,
				this);
	}

	private void getMenuForAnyCountAttribute(RLMTreeNode currentNode) {
		m_popup = RLMTreeMenuFactory.getANYCountMenu(currentNode, this);
	}

	/**
	 * Builds the attribute names offered for a predicate from the selected node's context.
	 */
	private ArrayList getSortedAttributeList() {
		ArrayList sortedAttrNames = null;
		RLMTreeNode curSelection = (RLMTreeNode) m_tree
				.getLastSelectedPathComponent();
		if (curSelection != null) {
			// Inside a composite tree the nearest event ancestor's display name is the key into
			// the member table, and that event's members are turned into strings in vector order.
			RLMTreeNode evtParent = findEventParent(curSelection);
			if (evtParent != null) {
				String memberName = evtParent.getDisplayName();
				Hashtable _htMemberList = (Hashtable) getParameter("COMPO_EVT_MEMBERS");
				if (_htMemberList != null
						&& RLMUtilities.validateStringInput(memberName)) {
					// The member table is assumed to hold an RLMPrimEvent under every event name
					// shown in the tree.
					RLMPrimEvent primEvt = (RLMPrimEvent) _htMemberList
							.get(memberName);
					Vector _vctMemberAttrs = primEvt.getMembers();
					if (_vctMemberAttrs != null) {
						sortedAttrNames = new ArrayList();
						for (Iterator _it = _vctMemberAttrs.iterator();_it.hasNext();) {
						    Object val =  _it.next();
							sortedAttrNames.add(val.toString());
						}
					}
				}
			} else {
				sortedAttrNames = (ArrayList) getParameter("PRIM_EVT_MEMBERS");
			}
		}
		return sortedAttrNames;
	}

	/**
	 * The search starts at the parent, so a selected event node does not match itself; it returns
	 * the closest event ancestor or null at the root.
	 */
	private RLMTreeNode findEventParent(RLMTreeNode curSelection) {
		RLMTreeNode parentNode = (RLMTreeNode) curSelection.getParent();
		while (parentNode != null) {
			int iNodeType = parentNode.getNodeType();
			if (iNodeType == RLMTreeNode.PRIM_EVENT_NODE) // boundary
								// point,stop
								// at the first
								// event object node
								// met
			{

				return parentNode;
			}
			parentNode = (RLMTreeNode) parentNode.getParent();
		}
		return null;
	}

	/*
	 * Get string seperator when inserting object members
	 */
	private String getStringSeperator() {
		String _seperator = null;
		RLMTreeNode node = (RLMTreeNode) m_tree.getLastSelectedPathComponent();
		if (node != null) {
			int iNodeType = node.getNodeType();
			if (iNodeType == RLMTreeNode.EDITABLE_JOIN_NODE)
				return " ";
			else if (iNodeType == RLMTreeNode.EDITABLE_EQUAL_NODE)
				return ", ";
		}
		return _seperator;
	}

	/**
	 * Any placement mode other than CURRENT_SELECTION is treated as inserting under the given
	 * parent.
	 */
	private RLMTreeNode addNodeToTree(RLMTreeNode curNode, RLMTreeNode parNode, int iMode) {
		if (iMode == CURRENT_SELECTION) {
			return m_tree.addNode(curNode);
		} 
		return m_tree.addNodeToParent(parNode, curNode, true);
	}

}
