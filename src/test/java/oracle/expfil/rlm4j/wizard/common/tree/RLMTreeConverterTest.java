/*
 * Turns condition XML into the builder's tree on the event thread and prints that tree, node by
 * node, to compare with expected text. tree builds a menu controller (0 for primitive, 1 for
 * composite) and a dynamic tree on it, then has the converter fill that tree through the
 * controller. The last test changes a node's name and reads the warning the tree raises.
 */
package oracle.expfil.rlm4j.wizard.common.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import javax.swing.SwingUtilities;

import oracle.expfil.rlm4j.wizard.WizardDriver;
import oracle.expfil.rlm4j.wizard.exmsgs.RLMNLSUtils;

import org.junit.jupiter.api.Test;

/** Condition XML to builder tree, as Build... shows a condition again and Next checks it. */
public class RLMTreeConverterTest
{
  /** The tree made from xml, a node a line: indent, label, node type in brackets. */
  static String tree(String xml, boolean primitive) throws Exception
  {
    StringBuilder sb = new StringBuilder();
    // invokeAndWait would wrap an exception in an InvocationTargetException, so the
    // RuntimeException is caught inside and rethrown here unchanged, keeping its message for the
    // asserts.
    RuntimeException[] error = new RuntimeException[1];
    SwingUtilities.invokeAndWait(() -> {
      // The same controller goes to the tree and to the converter; converting through it is what
      // fills this tree.
      RLMTreeMenuController c = new RLMTreeMenuController(primitive ? 0 : 1);
      RLMDynamicTree t = new RLMDynamicTree(c);
      try
      {
        RLMTreeConverter.convertFromXMLToTree(xml, c, primitive);
        // Only the root's descendants are printed, never the root itself.
        dump((RLMTreeNode) t.getTreeRootNode(), "", sb);
      }
      catch (RuntimeException e)
      {
        error[0] = e;
      }
    });
    if (error[0] != null)
      throw error[0];
    return sb.toString();
  }

  static void dump(RLMTreeNode n, String indent, StringBuilder sb)
  {
    for (int i = 0; i < n.getChildCount(); i++)
    {
      RLMTreeNode c = (RLMTreeNode) n.getChildAt(i);
      // One line per node: a blank of indent per depth, the trimmed label, then the node type
      // number in brackets.
      sb.append(indent).append(c.toString().trim()).append(" [").append(c.getNodeType()).append("]\n");
      dump(c, indent + " ", sb);
    }
  }

  @Test
  void primitiveConditionBecomesItsDnfTree() throws Exception
  {
    // A = 1 AND (B = 2 OR c < 3) spreads into two AND nodes under an OR; &lt; reads as < and c is
    // upper-cased.
    assertEquals("or [10]\n and [9]\n  A = 1 [11]\n  B = 2 [11]\n and [9]\n  A = 1 [11]\n  C < 3 [11]\n",
                 tree("<condition>A = 1 AND (B = 2 OR c &lt; 3)</condition>", true));
    // The namespace is accepted, and a single predicate sits under the root with no or or and node
    // around it.
    assertEquals("A = 1 [11]\n", tree("<condition xmlns=\"http://xmlns.oracle.com/rlmgr/rulecond.xsd\">A = 1</condition>", true));
    // An empty condition leaves the root without children.
    assertEquals("", tree("<condition/>", true));
    // The parser's message passes through the converter unchanged.
    assertEquals("Mismatched parenthesis", assertThrows(RuntimeException.class,
                 () -> tree("<condition>(A = 1</condition>", true)).getMessage());
    // An element never closed is refused too.
    assertThrows(RuntimeException.class, () -> tree("<condition>A = 1", true));
  }

  @Test
  void compositeConditionBecomesEventsAttributesAndNegations() throws Exception
  {
    // In composite mode the attributes of and become child nodes ahead of its events, an object's
    // text becomes its predicate subtree, and not holds its by attribute before its event.
    assertEquals("AND of Primitive Events [5]\n sequence=\"yes\" [15]\n equal=\"F.C, R.C\" [13]\n join=\"F.C = R.C\" [12]\n"
                 + " F [1]\n  FARE < 500 [11]\n R [1]\n not [7]\n  by=\"SYSTIMESTAMP+1\" [16]\n  X [1]\n",
                 tree("<condition><and join=\"F.C = R.C\" equal=\"F.C, R.C\" sequence=\"yes\"><object name=\"F\">FARE &lt; 500"
                      + "</object><object name=\"R\"/><not by=\"SYSTIMESTAMP+1\"><object name=\"X\"/></not></and></condition>", false));
    assertEquals("AND of Primitive Events [5]\n F [1]\n notany [8]\n  count=\"1\" [14]\n  X [1]\n  Y [1]\n",
                 tree("<condition><and><object name=\"F\"/><notany count=\"1\"><object name=\"X\"/><object name=\"Y\"/>"
                      + "</notany></and></condition>", false));
    // any keeps its count as a child, and F's two-predicate condition becomes an or node under F.
    assertEquals("ANY of Primitive Events [6]\n count=\"2\" [14]\n F [1]\n  or [10]\n   A = 1 [11]\n   B = 2 [11]\n R [1]\n X [1]\n",
                 tree("<condition><any count=\"2\"><object name=\"F\">A = 1 OR B = 2</object><object name=\"R\"/>"
                      + "<object name=\"X\"/></any></condition>", false));
    // An object that is the whole condition sits directly under the root.
    assertEquals("F [1]\n A = 1 [11]\n", tree("<condition><object name=\"F\">A = 1</object></condition>", false));
  }

  @Test
  void aChangedNodeIsCheckedItself() throws Exception
  {
    // The array lets the event-thread lambda hand the tree back to the test thread.
    RLMDynamicTree[] t = new RLMDynamicTree[1];
    SwingUtilities.invokeAndWait(() -> {
      RLMTreeMenuController c = new RLMTreeMenuController(0);
      t[0] = new RLMDynamicTree(c);
      RLMTreeConverter.convertFromXMLToTree("<condition>A = 1</condition>", c, true);
    });
    RLMTreeEditorNode pred = (RLMTreeEditorNode) t[0].getTreeRootNode().getChildAt(0);
    // invokeLater, not invokeAndWait: the change raises a warning, and the test thread must stay
    // free to find and close it.
    SwingUtilities.invokeLater(() -> {
      pred.setDisplayName(" ");
      t[0].m_treeModel.nodeChanged(pred);
    });
    // Renaming the predicate to a blank makes the tree check the changed node and warn that its
    // value is empty.
    assertEquals(RLMNLSUtils.getNLSMessage("RULECOND_EMPTY_VALUE"), WizardDriver.warning());
  }
}
