/*
 * Specializes the generic rule-building dialog for primitive rules through its overridable hooks:
 * dialog size, a primitive-event tree menu, the help topic, the attribute source and the XML
 * rendering. populateRuleState looks up the event structure's object type in the database and
 * collects its attribute names for the condition builder. It records them in the rule state.
 * process turns the condition tree into a condition element.
 */
package oracle.expfil.rlm4j.wizard.rule;

import java.awt.Dialog;
import java.awt.Dimension;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

import oracle.expfil.rlm4j.wizard.common.tree.RLMTreeMenuController;
import oracle.expfil.rlm4j.wizard.common.tree.RLMTreeNode;
import oracle.expfil.rlm4j.wizard.server.RLMServerState;
import oracle.ide.help.HelpSystem;

/**
 * This class will act as a dialog for creating of primitive-rule
 */

public class RLMPrimRuleBuildDialog extends RLMRuleBuildDialog {

    private JComboBox jComboBoxAttr        = null;
    private JComboBox jComboBoxOp          = null;
    private JTextField jTextRhsValue       = null;

    // Constructor
    public RLMPrimRuleBuildDialog(Dialog owner, RLMRuleState ruleState) {
        super( owner, ruleState, "RULE_PRIM_BLD_TITLE" );
    }

    protected Dimension getCurrentDimension() {
        return new java.awt.Dimension(525, 350);
    }

    protected RLMTreeMenuController getMenuController() {
        return new RLMTreeMenuController(RLMTreeMenuController.PRIMITIVE_EVENT);
    }

    /**
     * Tells the base dialog that this builder handles primitive rules.
     */
    protected boolean isPrimitiveRuleType() {
        return true;
    }

    protected void registerHelp() {
        String topic = "rule_build_simple_html";
        HelpSystem.getHelpSystem().registerTopic((JComponent)getContent(), topic);
    }

    /**
     * Reads the event structure name from the rule state, or derives it from the ruleset when
     * absent. It strips any owner prefix, e.g. OWNER.EVT becomes EVT, and lists that type's
     * attributes from user_type_attrs in name order. Each name goes into m_vctEventAttributes and
     * into a list recorded under PRIM_EVT_MEMBERS.
     */
    protected void populateRuleState( RLMTreeMenuController ctrl ) {
        RLMServerState serverState = m_ruleState.getWizardState().getServerState();
        Connection conn = null;

        ArrayList _lstMemberAttrName = new ArrayList();

        try {
            conn = serverState.getDBConnection();

            Statement stmt = conn.createStatement();

            String evtStName = (String)m_ruleState.getComponentInput(EVTST);

            if( evtStName == null )
                evtStName = getEventStructureByRulesetName( stmt );

            if (evtStName == null) {
                showWarningMessage("RULESET_ERROR", "RLSET_NOT_FOUND");
            } else {
                // Find '.' in Object-type name
                int iPos = evtStName.indexOf(".");
                if (iPos >= 0) {
                    evtStName=evtStName.substring(iPos +1);
                }

                // Execute query to obtain the attributes of the object type
                PreparedStatement pstmt = conn.prepareStatement("SELECT attr_name, attr_type_owner, "+
                                                    "attr_type_name, attr_no FROM user_type_attrs "+
                                                    "WHERE type_name = ? order by attr_name");
                pstmt.setString(1, evtStName);
                ResultSet rslts = pstmt.executeQuery();

                // Enumerate over all the result attributes.
                while (rslts.next()) {
                    // Retrieve data from the result set
                    String attrName = rslts.getString(1);
                    String typeOwner = rslts.getString(2);
                    String typeName = rslts.getString(3);
                    final int attrNo = rslts.getInt(4);
    
                    // Build the item name string
                    if (typeOwner != null && typeOwner.trim().length() > 0)
                        typeName = typeOwner + "." + typeName;
                    m_vctEventAttributes.addElement(attrName);
                    _lstMemberAttrName.add(attrName);
                }
                rslts.close();
                pstmt.close();
            }       
            stmt.close();
            conn.close();
        } catch (SQLException sqle) {
            if (conn != null) {
                try {
                    conn.close();
                    conn = null;
                } catch (SQLException e) {
                }
            }
            // A message containing -00942 after its first character is reported as a missing
            // ruleset instead of a raw JDBC error; other failures show the driver message.
            if (sqle.getMessage().indexOf("-00942") > 0) {
                showWarningMessage("RULESET_ERROR", "RLSET_NOT_FOUND");
                return;
            }
            showWarningMessage("JDBC_ERROR", sqle.getMessage());
        } finally {
            // Runs on success, on failure and after the early return alike, so PRIM_EVT_MEMBERS is
            // set on every path through the try. It holds an empty list if the query failed before
            // any row.
            m_ruleState.recordComponentInput(PRIM_EVT_MEMBERS, _lstMemberAttrName);
        }
    }

    /**
     * This method will walk through the TREE node(s)
     * And obtain the CONTENT of each leaf node
     * 
     * The returned string will have the XML-summary
     */
    public String process( RLMTreeNode rootNode ) {
        // The body is rendered by buildChildNodeContent starting at the root's next node; a root
        // with no children yields the empty element <condition/>.
        if( rootNode.getChildCount() == 0 )
            return "<condition/>";

        // This will have the XML summary information
        StringBuffer stb = new StringBuffer();
        stb.append("<").append("condition").append(">\n");
    
        String msgBody = buildChildNodeContent((RLMTreeNode)rootNode.getNextNode());
        // When buildChildNodeContent returns the RULECOND_AND_OR_TWO_CHILD key string itself, that
        // key is returned unwrapped, so the caller gets an error key rather than XML.
        if( msgBody == "RULECOND_AND_OR_TWO_CHILD" )
            return "RULECOND_AND_OR_TWO_CHILD";
    
        // For body B the result is <condition>, a newline, two spaces and B, a newline, then
        // </condition> with a trailing newline.
        stb.append("  ").append(msgBody).append("\n");
        stb.append("</").append("condition").append(">\n");
    
        return stb.toString();
    }
}
