/*
 * Drives the Rule gallery entry to its rule page and builds conditions in the primitive and
 * composite condition builders through their tree popup menus. It also sets action values and
 * checks the rows that the wizard inserts into the rule class table. The helpers make the event
 * structure and rule class directly, open the rule page with an id and description typed, press
 * builder tree nodes with a made-up mouse event, and find popup menu items by action command,
 * searching submenus recursively. The cases are a primitive and-condition with action values,
 * refusals on the rule page and in the builder, a composite rule joining two events, and Build
 * pressed with no rule class.
 */
package oracle.expfil.rlm4j.wizard;

import static oracle.expfil.rlm4j.wizard.WizardDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.tree.TreePath;

import oracle.bali.ewt.table.SpreadTable;
import oracle.expfil.rlm4j.wizard.common.tree.RLMTreeNode;
import oracle.expfil.rlm4j.wizard.exmsgs.RLMNLSUtils;

import org.junit.jupiter.api.Test;

/** The Rule gallery entry: a rule built in the condition builders, its action values, its refusals. */
public class RuleWizardTest
{
  /**
   * The stored condition carries this namespace attribute, while the rule page shows a bare
   * condition element.
   */
  private static final String NS = "xmlns=\"http://xmlns.oracle.com/rlmgr/rulecond.xsd\"";

  /**
   * An event structure (unless attrs is null) and a rule class over it (unless rc is null), made
   * with the SQL the other two wizards send.
   */
  static void ruleClass(WizardDriver d, String es, String attrs, String rc, String actions, String props) throws Exception
  {
    // A null attrs skips the structure and a null rc skips the rule class. This lets a test add
    // the rule class later, over a structure made earlier. Package p, class named as the
    // structure.
    if (attrs != null)
      d.eventStruct(es, attrs, "p", es, 0);
    if (rc != null)
      d.ruleClass(rc, es, actions, props);
  }

  /** The wizard on its rule page, with the rule id and description typed. */
  static JDialog rulePage(WizardDriver d, String id, String desc) throws Exception
  {
    // Two Next presses lead to the rule page. Its Build button appearing marks the page as shown.
    JDialog w = d.start(new RLMRule(), "p");
    click(w, "Next");
    click(w, "Next");
    waitFor(() -> onEdt(() -> button(w, "RULE_COND_BUILD")));
    edt(() -> {
      List<JTextField> fields = findAll(w, JTextField.class);
      // The page's fields are found by position. The id goes into the first editable showing field
      // and the description into the first showing text area.
      fields.stream().filter(JTextField::isEditable).filter(JTextField::isShowing).findFirst().get().setText(id);
      findAll(w, JTextArea.class).stream().filter(JTextArea::isShowing).findFirst().get().setText(desc);
    });
    return w;
  }

  static AbstractButton button(Container in, String key)
  {
    // Both the message and the label are trimmed before comparing. Only a showing button counts,
    // so a button on another page is not matched.
    String text = RLMNLSUtils.getNLSMessage(key).trim();
    return find(in, AbstractButton.class, b -> text.equals(b.getText().trim()) && b.isShowing());
  }

  /** Right-clicks the node at path in the builder's tree, then clicks the menu item of that command. */
  static void menu(JTree tree, Object[] path, String command) throws Exception
  {
    edt(() -> {
      // Pressing with the popup flag opens the node's popup. Its menu is then the first element of
      // the menu selection path.
      press(tree, path, true);
      MenuElement[] sel = MenuSelectionManager.defaultManager().getSelectedPath();
      JMenuItem item = item((JPopupMenu) sel[0], command);
      assertNotNull(item, command);
      item.doClick();
    });
  }

  /** Selects the node at path and presses the mouse on it, the right button for a popup. */
  static void press(JTree tree, Object[] path, boolean popup)
  {
    TreePath p = new TreePath(path);
    tree.setSelectionPath(p);
    // The press lands 2 pixels inside the node's bounds so that it hits that node. The popup flag
    // marks the event as a popup trigger for the right button.
    Rectangle r = tree.getPathBounds(p);
    tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                                      popup ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK,
                                      r.x + 2, r.y + 2, 1, popup, popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
  }

  static JMenuItem item(Container menu, String command)
  {
    // A JMenu is searched through its popup components and any other container through its
    // children. Submenus are searched recursively, and the first item whose action command matches
    // is returned, or null if none does.
    for (java.awt.Component c : menu instanceof JMenu ? ((JMenu) menu).getMenuComponents() : menu.getComponents())
    {
      if (c instanceof JMenu && item((JMenu) c, command) != null)
        return item((JMenu) c, command);
      if (c instanceof JMenuItem && command.equals(((JMenuItem) c).getActionCommand()))
        return (JMenuItem) c;
    }
    return null;
  }

  /** The labels of the tree's nodes under the root, depth first. */
  static String labels(JTree tree)
  {
    List<String> all = new java.util.ArrayList<>();
    // Preorder from the root, with the root itself skipped by the first nextElement. The labels
    // are trimmed and joined by List.toString, for example "[and, PRICE > 100, ITEM = 'BOOK']".
    java.util.Enumeration<?> e = ((RLMTreeNode) tree.getModel().getRoot()).preorderEnumeration();
    e.nextElement();
    while (e.hasMoreElements())
      all.add(e.nextElement().toString().trim());
    return all.toString();
  }

  @Test
  void primitiveRuleWithActionValues() throws Exception
  {
    WizardDriver d = new WizardDriver("rulep");
    // The rule class has two action columns, QTY and NOTE, and simple properties.
    ruleClass(d, "ORDERS", "ITEM VARCHAR2(20), PRICE NUMBER", "ORDER_RULES", "QTY NUMBER, NOTE VARCHAR2(40)", "<simple/>");
    JDialog w = rulePage(d, "R1", "books over 100");

    click(w, RLMNLSUtils.getNLSMessage("RULE_COND_BUILD"));
    Dialog b = dialogTitled(RLMNLSUtils.getNLSMessage("RULE_PRIM_BLD_TITLE"));
    JTree tree = onEdt(() -> find(b, JTree.class, t -> true));
    Object root = tree.getModel().getRoot();
    menu(tree, new Object[] { root }, "ADD_OP_AND");
    // The AND just added is the root's first child, and the predicates go under it.
    Object and = tree.getModel().getChild(root, 0);
    String[][] preds = { { "PRICE", ">", " 100" }, { "ITEM", "=", " 'BOOK'" } };
    for (String[] p : preds)
    {
      menu(tree, new Object[] { root, and }, "ADD_PRED");
      // Each new predicate is the last child of the AND. Member and operator are set from its
      // popup, and the value is appended with a leading space.
      RLMTreeNode pred = (RLMTreeNode) tree.getModel().getChild(and, tree.getModel().getChildCount(and) - 1);
      menu(tree, new Object[] { root, and, pred }, "Member : " + p[0]);
      menu(tree, new Object[] { root, and, pred }, "Operator : " + p[1]);
      edt(() -> pred.getInputPanel().getTextArea().append(p[2]));
    }
    click(b, "OK");
    waitFor(() -> !b.isShowing());
    // The condition text area is the second showing one, after the description. It shows member,
    // operator and value run together, as in PRICE> 100.
    String cond = onEdt(() -> findAll(w, JTextArea.class).stream().filter(JTextArea::isShowing).skip(1).findFirst().get().getText());
    assertEquals("<condition>\n  (PRICE> 100 and ITEM= 'BOOK')\n</condition>\n", cond);

    // Build again shows the condition as the same tree.
    click(w, RLMNLSUtils.getNLSMessage("RULE_COND_BUILD"));
    Dialog b2 = dialogTitled(RLMNLSUtils.getNLSMessage("RULE_PRIM_BLD_TITLE"));
    JTree tree2 = onEdt(() -> find(b2, JTree.class, t -> true));
    // The rebuilt tree spaces its labels as "PRICE > 100", whatever the condition's own spacing.
    assertEquals("[and, PRICE > 100, ITEM = 'BOOK']", onEdt(() -> labels(tree2)));
    click(b2, "OK");
    waitFor(() -> !b2.isShowing());

    click(w, RLMNLSUtils.getNLSMessage("RULE_ACT_PREFS"));
    Dialog a = dialogTitled(RLMNLSUtils.getNLSMessage("RULE_BLD_TITLE"));
    SpreadTable t = onEdt(() -> find(a, SpreadTable.class, x -> true));
    edt(() -> {
      // Only rows with a name in column 0 get a value in column 2. QTY gets 123456789.5 and NOTE
      // gets gift.
      for (int r = 0; r < t.getRowCount(); r++)
        if (t.getValueAt(r, 0) != null)
        {
          t.editCellAt(r, 2);
          ((JTextField) t.getEditorComponent()).setText("QTY".equals(t.getValueAt(r, 0)) ? "123456789.5" : "gift");
          t.getCellEditor().stopCellEditing();
        }
    });
    click(a, "OK");
    waitFor(() -> !a.isShowing());
    click(w, "Next");
    // The row already exists once Finish is showing. The condition is stored with the namespace
    // and with its own spacing, and QTY keeps its decimal digits.
    waitFor(() -> onEdt(() -> find(w, AbstractButton.class, x -> "Finish".equals(x.getText()) && x.isEnabled() && x.isShowing())));
    assertEquals(List.of("R1|<condition " + NS + ">\n  ( PRICE > 100  and  ITEM = 'BOOK' )\n</condition>\n|books over 100|123456789.5|gift"),
                 d.rows("select rlm$ruleid, rlm$rulecond, rlm$ruledesc, qty, note from order_rules"));
    click(w, "Finish");
    d.joined();
  }

  @Test
  void refusalsKeepThePageOrTheBuilder() throws Exception
  {
    WizardDriver d = new WizardDriver("rulex");
    // Only the structure is made here, so the rule page finds no rule class.
    ruleClass(d, "ORDERS", "ITEM VARCHAR2(20), PRICE NUMBER", null, null, null);
    JDialog w = d.start(new RLMRule(), "p");
    click(w, "Next");
    click(w, "Next");
    assertEquals(RLMNLSUtils.getNLSMessage("RLSET_NOT_FOUND"), warning());
    // The rule class comes next, with an existing rule R1 whose QTY is 5.
    ruleClass(d, "ORDERS", null, "ORDER_RULES", "QTY NUMBER", "<simple/>");
    d.sql("insert into order_rules (rlm$ruleid, rlm$rulecond, qty) values ('R1', '<condition/>', 5)");
    // Back and Next reload the rule class list, and ORDER_RULES appears selected.
    click(w, "Back");
    click(w, "Next");
    waitFor(() -> onEdt(() -> find(w, javax.swing.JComboBox.class, x -> "ORDER_RULES".equals(x.getSelectedItem()))));
    click(w, "Next");
    // No rule id has been typed, so Next is refused.
    assertEquals(RLMNLSUtils.getNLSMessage("RULEID_CANNOT_BE_NULL"), warning());

    click(w, RLMNLSUtils.getNLSMessage("RULE_COND_BUILD"));
    Dialog b = dialogTitled(RLMNLSUtils.getNLSMessage("RULE_PRIM_BLD_TITLE"));
    JTree tree = onEdt(() -> find(b, JTree.class, t -> true));
    Object root = tree.getModel().getRoot();
    menu(tree, new Object[] { root }, "ADD_OP_OR");
    Object or = tree.getModel().getChild(root, 0);
    menu(tree, new Object[] { root, or }, "ADD_OP_AND");
    Object and = tree.getModel().getChild(or, 0);
    // The AND gets one predicate and the OR gets its second child. The AND, with a single child,
    // is what OK refuses.
    menu(tree, new Object[] { root, or, and }, "ADD_PRED");
    menu(tree, new Object[] { root, or }, "ADD_PRED");
    edt(() -> {
      ((RLMTreeNode) tree.getModel().getChild(and, 0)).getInputPanel().getTextArea().setText("PRICE > 1");
      ((RLMTreeNode) tree.getModel().getChild(or, 1)).getInputPanel().getTextArea().setText("ITEM = 'X'");
    });
    click(b, "OK");
    assertEquals(RLMNLSUtils.getNLSMessage("RULECOND_AND_OR_TWO_CHILD"), warning());
    // A second predicate under the AND is left empty. A plain left press selects it before OK.
    menu(tree, new Object[] { root, or, and }, "ADD_PRED");
    edt(() -> press(tree, new Object[] { root, or, and, tree.getModel().getChild(and, 1) }, false));
    click(b, "OK");
    assertEquals("Predicate is empty", warning());
    // Neither refusal closes the builder.
    assertTrue(b.isShowing());
    click(b, "Cancel");
    waitFor(() -> !b.isShowing());

    // R1 is typed as the id, and it already exists in the table.
    edt(() -> findAll(w, JTextField.class).stream().filter(JTextField::isEditable).filter(JTextField::isShowing).findFirst().get().setText("R1"));
    click(w, RLMNLSUtils.getNLSMessage("RULE_ACT_PREFS"));
    Dialog a = dialogTitled(RLMNLSUtils.getNLSMessage("RULE_BLD_TITLE"));
    SpreadTable t = onEdt(() -> find(a, SpreadTable.class, x -> true));
    edt(() -> {
      t.editCellAt(0, 2);
      ((JTextField) t.getEditorComponent()).setText("9");
      t.getCellEditor().stopCellEditing();
    });
    click(a, "OK");
    waitFor(() -> !a.isShowing());
    click(w, "Next");
    // The duplicate R1 is refused with ORA-00001. The page stays, and the existing row is
    // unchanged at QTY 5.
    assertTrue(warning().startsWith("ORA-00001"));
    assertNotNull(onEdt(() -> button(w, "RULE_COND_BUILD")));
    assertEquals(List.of("R1|5"), d.rows("select rlm$ruleid, qty from order_rules"));
    click(w, "Cancel");
    d.joined();
  }

  @Test
  void compositeRuleOfTwoEventsJoined() throws Exception
  {
    WizardDriver d = new WizardDriver("rulec");
    ruleClass(d, "FLIGHT", "CUST VARCHAR2(20), FARE NUMBER", null, null, null);
    ruleClass(d, "CAR", "CUST VARCHAR2(20), DAYS NUMBER", null, null, null);
    // TRIP's attributes FLT and RENT are typed with FLIGHT and CAR. Its rule class has no action
    // columns and composite properties.
    ruleClass(d, "TRIP", "FLT FLIGHT, RENT CAR", "TRIP_RULES", null, "<composite/>");
    JDialog w = rulePage(d, "T1", "");

    click(w, RLMNLSUtils.getNLSMessage("RULE_COND_BUILD"));
    Dialog b = dialogTitled(RLMNLSUtils.getNLSMessage("RULE_COMPO_BLD_TITLE"));
    JTree tree = onEdt(() -> find(b, JTree.class, t -> true));
    Object root = tree.getModel().getRoot();
    menu(tree, new Object[] { root }, "ADD_EVENT_AND");
    Object and = tree.getModel().getChild(root, 0);
    menu(tree, new Object[] { root, and }, "Event - FLT");
    menu(tree, new Object[] { root, and }, "Event - RENT");
    menu(tree, new Object[] { root, and }, "Attribute : RULE_ATTR_JOIN");
    // The join node is the AND's first child, ahead of the FLT event node, which is then child 1.
    RLMTreeNode join = (RLMTreeNode) tree.getModel().getChild(and, 0);
    menu(tree, new Object[] { root, and, join }, "Member : FLT.CUST");
    edt(() -> join.getInputPanel().getTextArea().append(" = RENT.CUST"));
    Object flt = tree.getModel().getChild(and, 1);
    menu(tree, new Object[] { root, and, flt }, "ADD_PRED");
    RLMTreeNode pred = (RLMTreeNode) tree.getModel().getChild(flt, 0);
    menu(tree, new Object[] { root, and, flt, pred }, "Member : FARE");
    edt(() -> pred.getInputPanel().getTextArea().append(" < 500"));
    click(b, "OK");
    waitFor(() -> !b.isShowing());
    // The less-than sign is escaped as &lt; in the XML. RENT, which has no predicate, is an empty
    // object element.
    String cond = "<condition>\n  <and join=\"FLT.CUST = RENT.CUST\">\n    <object name=\"FLT\">FARE &lt; 500</object>\n"
                  + "    <object name=\"RENT\"/>\n  </and>\n</condition>";
    assertEquals(cond, onEdt(() -> findAll(w, JTextArea.class).stream().filter(JTextArea::isShowing).skip(1).findFirst().get().getText()));

    click(w, RLMNLSUtils.getNLSMessage("RULE_COND_BUILD"));
    Dialog b2 = dialogTitled(RLMNLSUtils.getNLSMessage("RULE_COMPO_BLD_TITLE"));
    JTree tree2 = onEdt(() -> find(b2, JTree.class, t -> true));
    // The tree rebuilt from the XML lists the join first, then each event with its predicates.
    assertEquals("[AND of Primitive Events, join=\"FLT.CUST = RENT.CUST\", FLT, FARE < 500, RENT]", onEdt(() -> labels(tree2)));
    click(b2, "Cancel");
    waitFor(() -> !b2.isShowing());

    // A rule class with no action columns: OK on the empty action preferences sets nothing.
    click(w, RLMNLSUtils.getNLSMessage("RULE_ACT_PREFS"));
    Dialog a = dialogTitled(RLMNLSUtils.getNLSMessage("RULE_BLD_TITLE"));
    click(a, "OK");
    waitFor(() -> !a.isShowing());
    click(w, "Next");
    waitFor(() -> onEdt(() -> find(w, AbstractButton.class, x -> "Finish".equals(x.getText()) && x.isEnabled() && x.isShowing())));
    // The stored condition is the page's text with the namespace added to the condition element.
    assertEquals(List.of("T1|" + cond.replace("<condition>", "<condition " + NS + ">")),
                 d.rows("select rlm$ruleid, rlm$rulecond from trip_rules"));
    click(w, "Finish");
    d.joined();
  }

  @Test
  void buildWithNoRuleClassOpensThePrimitiveBuilder() throws Exception
  {
    WizardDriver d = new WizardDriver("rulen");
    ruleClass(d, "ORDERS", "ITEM VARCHAR2(20), PRICE NUMBER", null, null, null);
    JDialog w = d.start(new RLMRule(), "p");
    click(w, "Next");
    click(w, "Next");
    assertEquals(RLMNLSUtils.getNLSMessage("RLSET_NOT_FOUND"), warning());
    click(w, RLMNLSUtils.getNLSMessage("RULE_COND_BUILD"));
    // Build on a page with no rule class warns again and still opens the primitive builder.
    assertEquals(RLMNLSUtils.getNLSMessage("RLSET_NOT_FOUND"), warning());
    Dialog b = dialogTitled(RLMNLSUtils.getNLSMessage("RULE_PRIM_BLD_TITLE"));
    click(b, "Cancel");
    waitFor(() -> !b.isShowing());
    click(w, "Cancel");
    d.joined();
  }
}
