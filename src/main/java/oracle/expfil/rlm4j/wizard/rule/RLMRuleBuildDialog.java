package oracle.expfil.rlm4j.wizard.rule;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.expfil.rlm4j.wizard.common.RLMUtilities;
import oracle.expfil.rlm4j.wizard.common.tree.RLMDynamicTree;
import oracle.expfil.rlm4j.wizard.common.tree.RLMTreeConverter;
import oracle.expfil.rlm4j.wizard.common.tree.RLMTreeMenuController;
import oracle.expfil.rlm4j.wizard.common.tree.RLMTreeNode;
import oracle.expfil.rlm4j.wizard.common.tree.RLMTreeValidate;
import oracle.expfil.rlm4j.wizard.exmsgs.RLMNLSUtils;
import oracle.expfil.rlm4j.wizard.message.event.RLMCompoEvent;
import oracle.expfil.rlm4j.wizard.message.event.RLMPrimEvent;

/**
 * Base dialog for building a rule condition tree; subclasses supply the menu controller, rule
 * type, size, the process step for non-empty trees, and how inputs are written back to the rule
 * state.
 */
public abstract class RLMRuleBuildDialog extends JEWTDialog implements ActionListener,
                                                               RLMRuleConstants,
                                                               RLMTreeValidate {
  protected RLMRuleState m_ruleState;
 
  protected Vector m_vctEventAttributes = new Vector();
  protected String m_szRuleCond = null;
  protected RLMDynamicTree m_treePanel;

  public RLMRuleBuildDialog(Dialog owner, RLMRuleState ruleState) {
    super(owner, RLMNLSUtils.getNLSMessage("RULE_BLD_TITLE"));    

    this.m_ruleState = ruleState;   
    // bootstrapping runs before jbInit so subclass setup is in place before the panel is built; it
    // runs from the super constructor, so subclass field initializers have not run yet.
    bootstrapping();
    this.jbInit();
  }

  public RLMRuleBuildDialog(Dialog owner, RLMRuleState ruleState, String dialogTitleKey) {
    super(owner, RLMNLSUtils.getNLSMessage(dialogTitleKey));    

    this.m_ruleState = ruleState;   
    bootstrapping();
    // As with the other constructor, a failure while building or showing the dialog reaches the
    // caller, which then gets no instance.
    try {
      this.jbInit();
    } catch (Throwable e) {
      throw e;
    }
  }

  protected void registerHelp() {
  }

  public void bootstrapping() {    
  }
  
  public void jbInit() {
    int row = 0;
    int col = 0;
    int topInd = 5; 
    int leftInd = 10; 
    int botInd = 0; 
    int ritInd = 10; 
    int wPad = 0; 
    int hPad = 0;

    int rowLength = 60; 

    // :: Tells the layout how much space there is around the object.
    // 0 for no space (flush), 5 for standard, and more for spread out ::
    Insets insets = new Insets(topInd, leftInd, botInd, ritInd);      
    JPanel panel = this.prepareRuleBuildDialog(insets);
    
    setContent(panel);
    setButtonMask(6);
  
    JButton butOK = new JButton();
    butOK.setText(RLMNLSUtils.getNLSMessage("OK_BUTTON"));
    butOK.setActionCommand("OK_BUTTON");
    butOK.addActionListener(this);
    this.addCustomButton(butOK);
    this.setPreferredSize(this.getCurrentDimension());
    this.setResizable(true);

    this.registerHelp();
    this.pack();   
    // runDialog is the last step, after pack, because everything the dialog shows must be built
    // and sized first.
    this.runDialog();
  }

  public JPanel prepareRuleBuildDialog(Insets insets) { 
    JPanel panel = new JPanel();   
    panel.setLayout(new BorderLayout());
    panel.setVisible(true);

    int rowLength = 60;

    // :: event description ::
    MultiLineLabel evntDesc = new MultiLineLabel();
    evntDesc.setText(RLMNLSUtils.getNLSMessage("RULE_COMPO_BUILD_DESC"));
    evntDesc.setPreferredRows( 2);
    evntDesc.setPreferredColumns( rowLength);
    evntDesc.setTextWrapper(WordWrapper.getTextWrapper());  
    panel.add(evntDesc, BorderLayout.NORTH);

    // :: prepare tree panel ::
    RLMTreeMenuController ctrl = this.getMenuController();
    
    m_treePanel = new RLMDynamicTree(ctrl);     
    m_treePanel.setStateObject(m_ruleState);
    
    ctrl.setTreeMutable(m_treePanel);     
    ctrl.setTreeFocusListener(m_treePanel);
    
    //:: populate existing rule conditions ::
    String _szHistRuleCond = 
      (String)m_ruleState.getComponentInput(RULECOND);
    // A stored condition that fails to convert is dropped, and the tree opens with whatever the
    // conversion added before it failed.
    try {
      if (RLMUtilities.validateStringInput(_szHistRuleCond)) {
        RLMTreeConverter.convertFromXMLToTree(_szHistRuleCond, 
                                             ctrl,
                                             this.isPrimitiveRuleType());
      }
    } catch (RuntimeException e) {
    }

    m_treePanel.setPreferredSize(new Dimension(300,150));
    panel.add(m_treePanel, BorderLayout.CENTER);
    
    // :: populate user inputs to rule state ::
    this.populateRuleState(ctrl);
    
    return panel;
  }

  ///:: abstract methods ::::////////////////////////////////////
  abstract boolean isPrimitiveRuleType();
  abstract void populateRuleState(RLMTreeMenuController menuController);
  abstract RLMTreeMenuController getMenuController();
  abstract Dimension getCurrentDimension();
  //////////////////////////////////////////////////////////////////
  
  public String getUserInput() {
    return m_szRuleCond;
  }

  protected void showWarningMessage(String msgKey) {
    showWarningMessage("USER_INPUTS_ERROR", msgKey);
  }

  protected void showWarningMessage(String titleKey, String textMessageKey) {
    String _nlsMessage = RLMNLSUtils.getNLSMessage(textMessageKey);
    // An unknown key comes back as a text containing "Missing"; in that case the key itself is
    // shown, so a raw message passed in place of a key, such as a driver error, still reads
    // sensibly.
    if (_nlsMessage.indexOf("Missing") >= 0) {
      _nlsMessage = textMessageKey;
    }
    JOptionPane.showMessageDialog(m_ruleState.getWizardState().getWizardDialog(), 
                                  _nlsMessage,
                                  RLMNLSUtils.getNLSMessage(titleKey), 
                                  JOptionPane.WARNING_MESSAGE);
  }

  
  protected String getEventStructureByRulesetName(Statement stmt) {
    String evtStName = null;

    try {
      // :: get the event structure from ruleset table ::
      // :: single quotes in the ruleset name are doubled for the SQL literal ::
      ResultSet rslts =
        stmt.executeQuery("SELECT event_structure FROM user_rlmgr_rule_classes" +
                          " WHERE rule_class_name = '" +
                          String.valueOf(m_ruleState.getComponentInput(RULESET)).replace("'", "''") + "'");
      // If several rows match, the last one read wins; if none match, null is returned.
      while (rslts.next()) {
        evtStName = rslts.getString(1);
      }
      rslts.close();
    }  catch (SQLException sqle) {
      // :: Error is ORA-00942: table or view does not exist ::
      // :: Error is -00942 ::
      if (sqle.getMessage().indexOf("-00942") > 0) {
        this.showWarningMessage("RULESET_ERROR", "RLSET_NOT_FOUND");
      } else {
        // The driver message is passed in place of a key and shown as it is.
        this.showWarningMessage("JDBC_ERROR", sqle.getMessage());
      }
    }
    return evtStName;
  }
 
  // handles the OK button
  public void actionPerformed(ActionEvent event) {
    String cmd = event.getActionCommand();

    // validateLastFocusedNode is checked first so an unfinished edit blocks validation of the
    // whole tree.
    if ("OK_BUTTON".equals(cmd) && m_treePanel.validateLastFocusedNode()) {
      String cnt = m_treePanel.validateTreeInputs(this);
      // Any result without "condition" is treated as a message key for a warning; only a condition
      // result is kept and closes the dialog.
      if (cnt.indexOf("condition") < 0) {
       this.showWarningMessage(cnt);
      } else {
        m_szRuleCond = cnt;
        this.setVisible(false); 
      }
    }
  }

  /**
   * Keeps the order of memObjs, matches names ignoring case, and silently skips blank names or
   * names with no matching member.
   */
  private Vector getSelectedMembers(RLMCompoEvent msgCompoEvent, ArrayList memObjs) {
    Vector vctRslt = new Vector();
    Vector vctMembers = msgCompoEvent.getMembers();
    for (int i=0; i<memObjs.size(); i++) {
      String nm = (String)memObjs.get(i);
      if (RLMUtilities.validateStringInput(nm)) {
        RLMPrimEvent matchedEvt = null;
        
        for (int j=0; j<vctMembers.size(); j++) {
          RLMPrimEvent curEvt = (RLMPrimEvent)vctMembers.get(j);
          if (nm.equalsIgnoreCase(curEvt.getMemberName())) {
            matchedEvt = curEvt;
            break;
          }
        }

        if (matchedEvt != null) {
          vctRslt.add(matchedEvt);
        }
      }
    }
    return vctRslt;
  }

  public String validate(RLMTreeNode rootNode) {
    if (rootNode.getChildCount() == 0) {
      // An empty tree yields an empty condition element instead of going through process.
      return "<condition/>";
    } 

    return this.process(rootNode);
  }

  public abstract String process(RLMTreeNode treeNode);

  protected String buildChildNodeContent(RLMTreeNode curTreeNode) {
    int iNodeType = curTreeNode.getNodeType();

    String curVal = curTreeNode.getDisplayName();

    if (iNodeType == RLMTreeNode.OPERATOR_AND_NODE || 
        iNodeType == RLMTreeNode.OPERATOR_OR_NODE) {
      
      // :: if AND/or node has less than two child condition node -- return error ::
      int numOfChild = curTreeNode.getChildCount();
      // AND/OR nodes with fewer than two children return an error key instead of a condition
      // fragment.
      if (numOfChild < 2) {
        return "RULECOND_AND_OR_TWO_CHILD";
      }
    }

    // :: directly return node display name for leaf node ::
    if (curTreeNode.isLeaf()) {
      // :: replace < by &lt ::
      if (curTreeNode.getNodeType() == RLMTreeNode.EDITABLE_PRED_NODE &&
          curVal.indexOf("<") > 0) {
        curVal = curVal.replaceAll("<", "&lt;");
      }

      return curVal;
    }

    boolean bFirstSeg = true;
    StringBuffer stb = new StringBuffer("(");
    // getNextNode on a non-leaf node returns its first child in preorder; the loop then steps by
    // sibling.
    RLMTreeNode childNode = (RLMTreeNode)curTreeNode.getNextNode();
    while (childNode != null) {
      String _childSegment = this.buildChildNodeContent(childNode);
      // No path shown here returns null, but a null from any child aborts the whole build. A
      // nested child's error key is passed up in place of the text.
      if (_childSegment == null || "RULECOND_AND_OR_TWO_CHILD".equals(_childSegment)) {
        return _childSegment;
      }

      if (bFirstSeg) {
        stb.append(_childSegment);
        bFirstSeg = false;
      } else {
        if (iNodeType == RLMTreeNode.OPERATOR_AND_NODE || 
            iNodeType == RLMTreeNode.OPERATOR_OR_NODE) {          
          // The node's display name is the join word only for AND/OR; other parents concatenate
          // their children directly, e.g. "(a b)" becomes "(ab)".
          stb.append(" ").append(curVal).append(" ");
        }

        stb.append(_childSegment);
      }

      childNode = (RLMTreeNode)childNode.getNextSibling();
    }
    stb.append(")");

    return stb.toString();
  }
}
