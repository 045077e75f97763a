/*
 * Builds composite-event rules in a dialog. populateRuleState reads the ruleset's event structure
 * from the database and turns each of its attributes into a primitive-event member with its own
 * attribute list. It then hands the composite event and a name-keyed member table to both the rule
 * state and the tree menu controller. process walks the condition tree the user built and renders
 * it as nested condition XML using and, any, not, notany and object elements. A builder that finds
 * a malformed subtree returns an error key string instead of markup, and each caller passes that
 * key up so process can return it in place of the condition.
 */
package oracle.expfil.rlm4j.wizard.rule;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;

import oracle.expfil.rlm4j.wizard.common.RLMUtilities;
import oracle.expfil.rlm4j.wizard.common.tree.RLMTreeMenuController;
import oracle.expfil.rlm4j.wizard.common.tree.RLMTreeNode;
import oracle.expfil.rlm4j.wizard.message.event.RLMCompoEvent;
import oracle.expfil.rlm4j.wizard.message.event.RLMCompoEventAttribute;
import oracle.expfil.rlm4j.wizard.message.event.RLMPrimEvent;
import oracle.expfil.rlm4j.wizard.message.event.RLMPrimEventAttribute;
import oracle.expfil.rlm4j.wizard.server.RLMServerState;
import oracle.ide.help.HelpSystem;

public class RLMCompoRuleBuildDialog extends RLMRuleBuildDialog implements ActionListener, RLMRuleConstants
{
  /**
   * Composite-event attributes in attr_no order, as read by populateRuleState;
   * getPrimEventByMemberName searches this vector.
   */
  private Vector       m_vctEventAttributes;
  /**
   * Primitive-event members keyed by attribute name; if a name repeats, the event put last is the
   * one kept.
   */
  private Hashtable    m_htPrimEventMember;

  public RLMCompoRuleBuildDialog(Dialog owner, RLMRuleState ruleState)
  {
    super(owner, ruleState, "RULE_COMPO_BLD_TITLE");
  }

  /**
   * Creates the two collections that populateRuleState adds to without a null check, so this must
   * run before it.
   */
  public void bootstrapping()
  {
    m_vctEventAttributes = new Vector();
    m_htPrimEventMember = new Hashtable();
  }

  protected RLMTreeMenuController getMenuController() {
    return new RLMTreeMenuController(RLMTreeMenuController.COMPOSITE_EVENT);
  }

  protected Dimension getCurrentDimension() {
    return new Dimension(525,350);
  }

  protected void registerHelp() {
    final String compoTopic = "rule_build_compo_html";
    HelpSystem.getHelpSystem().registerTopic((JComponent)getContent(),
                compoTopic);
  }

  /**
   * Return true if the rule being built is primitive.
   */
  protected boolean isPrimitiveRuleType() {
    return false;
  }

  /**
   * On success, COMPO_EVT and COMPO_EVT_MEMBERS are recorded both in the rule state and on the
   * controller. When no event structure is found, a warning is shown and a null composite event is
   * still recorded next to the member table. On SQLException nothing is recorded; instead the
   * connection is closed and a warning is shown.
   */
  protected void populateRuleState(RLMTreeMenuController ctrl)
  {
    RLMServerState serverState = m_ruleState.getWizardState().getServerState();
    Connection conn = null;
    RLMCompoEvent msgCompoEvent = null;
    try{
      conn = serverState.getDBConnection();
      Statement stmt = conn.createStatement();
      String evtStName = getEventStructureByRulesetName(stmt);
      if(evtStName == null){
        showWarningMessage("RULESET_ERROR", "RLSET_NOT_FOUND");
      }
      else{
        // Rows come in attr_no order, so members are added in the order the type declares its
        // attributes.
        PreparedStatement attrStmt = conn.prepareStatement("SELECT attr_name, attr_type_owner, attr_type_name, attr_no FROM user_type_attrs WHERE type_name = ? order by attr_no");
        attrStmt.setString(1, evtStName);
        ResultSet rslts = attrStmt.executeQuery();
        msgCompoEvent = new RLMCompoEvent(evtStName);
        while(rslts.next()){
          String attrName = rslts.getString(1);
          String typeOwner = rslts.getString(2);
          String typeName = rslts.getString(3);
          int attrNumber = rslts.getInt(4);
          RLMCompoEventAttribute curAttr = new RLMCompoEventAttribute(attrNumber,attrName,typeOwner,typeName);
          m_vctEventAttributes.addElement(curAttr);

          // Each attribute of the composite structure is itself a primitive event type: the
          // attribute's type name and owner identify the event, and the attribute name becomes its
          // member name.
          RLMPrimEvent primEvent = new RLMPrimEvent(typeName);
          primEvent.setOwnerName(typeOwner);
          primEvent.setMemberName(attrName);
          msgCompoEvent.addMember(primEvent);
          // Fills the member's own attribute list over a separate connection before the member is
          // put into the table.
          populatePrimEvent(primEvent);
          m_htPrimEventMember.put(attrName,primEvent);
        }
        rslts.close();
        attrStmt.close();

      }
      stmt.close();
      conn.close();
      // Also reached when evtStName is null, in which case msgCompoEvent is still null here.
      m_ruleState.recordComponentInput(COMPO_EVT, msgCompoEvent);
      m_ruleState.recordComponentInput(COMPO_EVT_MEMBERS, m_htPrimEventMember);
      ctrl.setParameter("COMPO_EVT", msgCompoEvent);
      ctrl.setParameter("COMPO_EVT_MEMBERS", m_htPrimEventMember);

    }catch(SQLException sqle){
      if(conn != null){
        try{
          conn.close();
          conn = null;
        }catch(SQLException ex){
          //ignore
        }
      }
      // A driver message carrying -00942 after its first character is reported as a missing
      // ruleset; any other message is shown as given.
      if(sqle.getMessage().indexOf("-00942") > 0)
      {
        showWarningMessage("RULESET_ERROR", "RLSET_NOT_FOUND");
      }
      else
      {
        showWarningMessage("JDBC_ERROR", sqle.getMessage());
      }
    }
  }

  /**
   * Loads a primitive event's attributes from user_type_attrs by its event structure name, ordered
   * by attr_name. Names containing RLM$ are held back and appended after all the others, so
   * attributes A, RLM$X and B end up as A, B, RLM$X. If the query throws, the held-back attributes
   * are not added.
   */
  private void populatePrimEvent(RLMPrimEvent currentMember){
    ArrayList rlmRsvMembers = new ArrayList();
    RLMServerState serverState = m_ruleState.getWizardState().getServerState();
    Connection conn = null;

    try{
      conn = serverState.getDBConnection();
      Statement stmt = conn.createStatement();
      String evtStName = currentMember.getEventStructureName();
      if(evtStName == null){
        showWarningMessage("RULESET_ERROR", "RLSET_NOT_FOUND");
      }
      else{
        PreparedStatement attrStmt = conn.prepareStatement("SELECT attr_name, attr_type_name, attr_no FROM user_type_attrs WHERE type_name = ? order by attr_name");
        attrStmt.setString(1, evtStName);
        ResultSet rslts = attrStmt.executeQuery();
        while(rslts.next()){
          String attrName = rslts.getString(1);
          String typeName = rslts.getString(2);
          int attrNumber = rslts.getInt(3);
          RLMPrimEventAttribute curAttr = new RLMPrimEventAttribute(attrNumber,attrName,typeName);
          // reserved RLM$ members are added after the regular ones
          if(attrName.indexOf("RLM$") >=0){
            rlmRsvMembers.add(curAttr);
          }
          else{
            currentMember.addMember(curAttr);
          }
        }
        rslts.close();
        attrStmt.close();
      }
      stmt.close();
      conn.close();
      for(int i=0; i<rlmRsvMembers.size();i++){
        currentMember.addMember((RLMPrimEventAttribute)rlmRsvMembers.get(i));
      }

    }catch(SQLException sqle){
      if(conn != null){
        try{
          conn.close();
          conn = null;
        }catch(SQLException ex){
          //ignore
        }
      }
      if(sqle.getMessage().indexOf("-00942") > 0)
      {
        showWarningMessage("RULESET_ERROR", "RLSET_NOT_FOUND");
      }
      else
      {
        showWarningMessage("JDBC_ERROR", sqle.getMessage());
      }
    }
  }

  private void recordCurrentPageInputs()
  {
  }


  /**
   * Linear search that returns the first attribute whose name equals nm exactly, or null if there
   * is none; null entries are skipped.
   */
  private RLMCompoEventAttribute getPrimEventByMemberName(String nm) {

    for (int i=0; i < m_vctEventAttributes.size(); i++){
      RLMCompoEventAttribute curAttr  = (RLMCompoEventAttribute)m_vctEventAttributes.get(i);
      if (curAttr != null && curAttr.getAttributeName().equals(nm))
        return curAttr;
    }
    return null;
  }

  /**
   * Wraps the rendered tree in a condition element. The builder is chosen by the type of the node
   * that getNextNode returns from the root: AND and ANY conjunctions get their own builders, and
   * anything else is rendered as an object. Example: an AND node over events A and B gives
   * <condition>, then the and block indented two spaces, then </condition>.
   */
  public String process(RLMTreeNode rootNode)
  {
    StringBuffer stb = new StringBuffer().append("<").append("condition").append(">\n");
    RLMTreeNode directChild = (RLMTreeNode)rootNode.getNextNode();
    int iNodeType = directChild.getNodeType();

    String msgBody = null;
    if(iNodeType == RLMTreeNode.CONJUNCTION_AND_NODE){
      msgBody = buildANDEventNodeContent(directChild,"  ");
    }
    else if(iNodeType == RLMTreeNode.CONJUNCTION_ANY_NODE){
      msgBody = buildANYEventNodeContent(directChild,"  ");
    }
    else{
      msgBody = buildObjectNodeContent(directChild,"  ");
    }

    // error keys are returned instead of the condition text
    if(msgBody == "RULECOND_AND_ANY_EVENT_TWO_CHILD" ||
       msgBody == "RULECOND_NOTANY_EVENT_TWO_CHILD" ||
       msgBody == "RULECOND_NOT_EVENT_ONE_CHILD" ||
       msgBody == "RULECOND_UNFINISHED_ATTRIBUTE" ||
       msgBody == "RULECOND_AND_OR_TWO_CHILD"){
      // The keys are compared by reference, which matches because the builders return these same
      // string literals and Java interns them; a key built at run time would not be recognised.
      return  msgBody;
    }
    else{
      stb.append(msgBody).append("\n");
      stb.append("</").append("condition").append(">");
      return stb.toString();
    }
  }

  /*
  <and>
  */
  private String buildANDEventNodeContent(RLMTreeNode andNode,String indentation){
    // Needs at least two element children by getChildElementCount, while the loop walks every
    // child from getChildCount. Attribute children (see IsAttributeNode) need an = in their label
    // and are written into the opening tag. The first other child closes that tag and is rendered
    // two spaces deeper as a not, notany or object block. Example: labels k="v", A, B at two
    // spaces give <and k="v">, two object lines at four spaces, then </and>.
    int iTotal = andNode.getChildElementCount();
    if(iTotal < 2){
      return "RULECOND_AND_ANY_EVENT_TWO_CHILD";
    }
    StringBuffer stb = new StringBuffer();
    stb.append(indentation).append("<").append("and");
    boolean isTagClosed = false;
    iTotal = andNode.getChildCount();
    for(int i=0; i<iTotal; i++){
      String msgBody = null;
      RLMTreeNode curNode = (RLMTreeNode)andNode.getChildAt(i);
      String nodeLabel = curNode.getDisplayName();

      int curNodeType = curNode.getNodeType();
      if(IsAttributeNode(curNodeType)){
        if(nodeLabel.indexOf("=") < 0){
          return "RULECOND_UNFINISHED_ATTRIBUTE";
        }
        stb.append(" ").append(nodeLabel);
      }
      else{
        if(!isTagClosed){
          isTagClosed = true;
          stb.append(">\n");
        }
        if(curNodeType == RLMTreeNode.CONJUNCTION_NEG_NODE){
          msgBody = buildNegationNodeContent(curNode,indentation + "  ");
        }
        else if(curNodeType == RLMTreeNode.CONJUNCTION_NOTANY_NODE){
          msgBody = buildNotAnyNodeContent(curNode,indentation + "  ");
        }
        else{
          msgBody = buildObjectNodeContent(curNode,indentation + "  ");
        }

        // An error key from a nested builder ends the whole build;
        // RULECOND_AND_ANY_EVENT_TWO_CHILD is not checked because none of these three builders
        // returns it.
        if(msgBody == "RULECOND_AND_OR_TWO_CHILD" ||
           msgBody == "RULECOND_NOTANY_EVENT_TWO_CHILD" ||
           msgBody == "RULECOND_NOT_EVENT_ONE_CHILD" ||
           msgBody == "RULECOND_UNFINISHED_ATTRIBUTE"){
            return msgBody;
          }
        // A child body is appended only when RLMUtilities.validateStringInput accepts it.
        if(RLMUtilities.validateStringInput(msgBody)){
          stb.append(msgBody).append("\n");
        }
        }
    }
    stb.append(indentation).append("</").append("and").append(">");
    return stb.toString();
  }

  /**
   * True for the five editable node types that the and and any builders write as XML attributes of
   * their own element.
   */
  private boolean IsAttributeNode(int iNodeType){

    boolean bIsAttr = false;
    if(iNodeType == RLMTreeNode.EDITABLE_JOIN_NODE ||
       iNodeType == RLMTreeNode.EDITABLE_EQUAL_NODE ||
       iNodeType == RLMTreeNode.EDITABLE_COUNT_NODE ||
       iNodeType == RLMTreeNode.EDITABLE_SEQUENCE_NODE ||
       iNodeType == RLMTreeNode.EDITABLE_BY_NODE){
      bIsAttr = true;
    }

    return bIsAttr;
  }

  /*
  <any>
  */
  private String buildANYEventNodeContent(RLMTreeNode anyNode,String indentation){
    // Same layout as the and builder, but every non-attribute child is rendered as an object, so
    // only RULECOND_AND_OR_TWO_CHILD can come back from a child and be passed up.
    int iTotal = anyNode.getChildElementCount();
    if(iTotal < 2){
      return "RULECOND_AND_ANY_EVENT_TWO_CHILD";
    }
    StringBuffer stb = new StringBuffer();
    stb.append(indentation).append("<").append("any");
    boolean isTagClosed = false;
    iTotal = anyNode.getChildCount();
    for(int i=0; i<iTotal; i++){
      String msgBody = null;
      RLMTreeNode curNode = (RLMTreeNode)anyNode.getChildAt(i);
      String nodeLabel = curNode.getDisplayName();
      int curNodeType = curNode.getNodeType();
      if(IsAttributeNode(curNodeType)){
        if(nodeLabel.indexOf("=") < 0){
          return "RULECOND_UNFINISHED_ATTRIBUTE";
        }
        stb.append(" ").append(nodeLabel);
      }
      else{
        if(!isTagClosed){
          isTagClosed = true;
          stb.append(">\n");
        }
        msgBody = buildObjectNodeContent(curNode,indentation + "  ");

        if(msgBody == "RULECOND_AND_OR_TWO_CHILD"){
            return msgBody;
          }
        if(RLMUtilities.validateStringInput(msgBody)){
          stb.append(msgBody).append("\n");
        }
        }
    }
    stb.append(indentation).append("</").append("any").append(">");
    return stb.toString();
  }

  /*
  <not>
  only one child
  <object name="">
  </not>
  */
  private String buildNegationNodeContent(RLMTreeNode negNode,String indentation){
    // Needs exactly one element child. Only join and by nodes count as attributes here, and other
    // editable types fall into the else branch. Only a PRIM_EVENT_NODE produces an object body, so
    // any other node type closes the tag but adds nothing.
    int iTotal = negNode.getChildElementCount();
    if(iTotal != 1){
      return "RULECOND_NOT_EVENT_ONE_CHILD";
    }
    StringBuffer stb = new StringBuffer();
    stb.append(indentation).append("<").append("not");

    boolean isTagClosed = false;
    iTotal = negNode.getChildCount();
    for(int i=0; i<iTotal; i++){
      String msgBody = null;
      RLMTreeNode curNode = (RLMTreeNode)negNode.getChildAt(i);
      String nodeLabel = curNode.getDisplayName();
      int curNodeType = curNode.getNodeType();
      if(curNodeType == RLMTreeNode.EDITABLE_JOIN_NODE ||
         curNodeType == RLMTreeNode.EDITABLE_BY_NODE){
        if(nodeLabel.indexOf("=") < 0){
          return "RULECOND_UNFINISHED_ATTRIBUTE";
        }
        stb.append(" ").append(nodeLabel);
      }
      else{
        if(!isTagClosed){
          stb.append(">\n");
          isTagClosed = true;
        }
        if(curNodeType == RLMTreeNode.PRIM_EVENT_NODE){
          msgBody = buildObjectNodeContent(curNode,indentation + "  ");
        }
      }
      // msgBody is declared inside the loop, so it stays null for attribute children and for
      // children that are not primitive events.
      if(msgBody == "RULECOND_AND_OR_TWO_CHILD"){
          return msgBody;
        }
      if(RLMUtilities.validateStringInput(msgBody)){
        stb.append(msgBody).append("\n");
      }

    }
    stb.append(indentation).append("</").append("not").append(">");
    return stb.toString();
  }

  /*
  <notany>
  at least two child nodes
  <object name="">
  </notany>
  */
  private String buildNotAnyNodeContent(RLMTreeNode notanyNode,String indentation){
    // Needs at least two element children. Join, count and by nodes are its attributes, and, as in
    // the not builder, only primitive event nodes become object blocks.
    int iTotal = notanyNode.getChildElementCount();
    if(iTotal < 2){
      return "RULECOND_NOTANY_EVENT_TWO_CHILD";
    }

    StringBuffer stb = new StringBuffer();
    stb.append(indentation).append("<").append("notany");

    boolean isTagClosed = false;
    iTotal = notanyNode.getChildCount();
    for(int i=0; i<iTotal; i++){
      String msgBody = null;
      RLMTreeNode curNode = (RLMTreeNode)notanyNode.getChildAt(i);
      String nodeLabel = curNode.getDisplayName();
      int curNodeType = curNode.getNodeType();
      if(curNodeType == RLMTreeNode.EDITABLE_JOIN_NODE ||
         curNodeType == RLMTreeNode.EDITABLE_COUNT_NODE ||
         curNodeType == RLMTreeNode.EDITABLE_BY_NODE){
        if(nodeLabel.indexOf("=") < 0){
          return "RULECOND_UNFINISHED_ATTRIBUTE";
        }
        stb.append(" ").append(nodeLabel);
      }
      else{
        if(!isTagClosed){
          stb.append(">\n");
          isTagClosed = true;
        }
        if(curNodeType == RLMTreeNode.PRIM_EVENT_NODE){
          msgBody = buildObjectNodeContent(curNode,indentation + "  ");
        }
      }
      if(msgBody == "RULECOND_AND_OR_TWO_CHILD"){
          return msgBody;
        }
      if(RLMUtilities.validateStringInput(msgBody)){
        stb.append(msgBody).append("\n");
      }
    }
    stb.append(indentation).append("</").append("notany").append(">");
    return stb.toString();
  }
  /*
  <object name="">
  </object>
  */
  private String buildObjectNodeContent(RLMTreeNode objNode,String indentation)
  {
    // A leaf becomes a self-closing element: indentation of two spaces and name A give two spaces
    // then <object name="A"/>. Otherwise the body comes from buildChildNodeContent on the node
    // that getNextNode returns, and the closing tag follows that body directly, with no
    // indentation or newline.
    String objName = objNode.getDisplayName();
    StringBuffer stb = new StringBuffer();
    stb.append(indentation).append("<").append("object name=").append("\"").append(objName);
    if(objNode.isLeaf()){
      stb.append("\"/>");
    }
    else{
      stb.append("\">");
      RLMTreeNode dirChild =(RLMTreeNode)objNode.getNextNode();
      String msgBody = buildChildNodeContent(dirChild);
      // Only this key is passed up; any other result is placed inside the element as it is.
      if(msgBody == "RULECOND_AND_OR_TWO_CHILD"){
        return "RULECOND_AND_OR_TWO_CHILD";
      }
      else{
        stb.append(msgBody).append("</").append("object").append(">");
      }
    }
    return stb.toString();
  }



}
