/*
 * Drives the "Rule Set" gallery entry. Each test picks an event structure, types the rule class
 * and Java class names and the action context columns, and sets properties in the simple or
 * composite properties dialog. It then checks the rule class table, the rule manager views, the
 * rlm4j registry and the generated Java source. The shared helpers open the designer on the
 * composite TRAVEL, find radio buttons by their message text, and press the n-th Add button of a
 * properties dialog. Further tests cover refusals on the connection and designer pages, properties
 * reset when switching from simple to composite, the progress task reading a status view, and the
 * event structure choice surviving Back and Next.
 */
package oracle.expfil.rlm4j.wizard;

import static oracle.expfil.rlm4j.wizard.WizardDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import oracle.bali.ewt.wizard.WizardDialog;
import oracle.expfil.rlm4j.wizard.common.RLMLongTaskContainer;
import oracle.expfil.rlm4j.wizard.common.RLMStepState;
import oracle.expfil.rlm4j.wizard.common.RLMWizardState;
import oracle.expfil.rlm4j.wizard.exmsgs.RLMNLSUtils;
import oracle.expfil.rlm4j.wizard.server.RLMServerState;
import org.junit.jupiter.api.Test;

/** The "Rule Set" gallery entry: the rule class and its Java class, as a user makes them. */
public class RuleSetWizardTest
{
  private static JRadioButton radio(JDialog w, String key) throws Exception
  {
    // The match is made on the label, compared with the message for key, and the search runs on
    // the event thread.
    return onEdt(() -> find(w, JRadioButton.class, b -> msg(key).equals(b.getText())));
  }

  private static void finish(WizardDriver d, JDialog w) throws Exception
  {
    click(w, "Next");
    // This waits until a Finish button is both showing and enabled before pressing it. A Finish
    // button that is present but disabled does not count.
    waitFor(() -> onEdt(() -> find(w, JButton.class, b -> "Finish".equals(b.getText()) && b.isShowing() && b.isEnabled())));
    click(w, "Finish");
    d.joined();
  }

  /** The designer on TRAVEL, a composite of CARS and LOANS. */
  private static JDialog travelDesigner(WizardDriver d) throws Exception
  {
    // CARS and LOANS are primitive (last argument 0). TRAVEL, with the attributes CAR and LOAN
    // over them, is composite (last argument 1).
    d.eventStruct("CARS", "MODEL VARCHAR2(20), PRICE NUMBER", "demo.ev", "Car", 0);
    d.eventStruct("LOANS", "AMOUNT2 NUMBER, AMOUNT NUMBER", "demo.ev", "Loan", 0);
    d.eventStruct("TRAVEL", "CAR CARS, LOAN LOANS", "demo.ev", "Travel", 1);
    JDialog w = d.designer(new RLMRuleSet(), "demo.rs", "RULESET_NAME");
    JComboBox<?> events = (JComboBox<?>) field(w, "RULESET_EVEST_NAME");
    // Choosing TRAVEL selects the composite properties radio, as the composite test asserts.
    edt(() -> events.setSelectedItem("TRAVEL"));
    return w;
  }

  /** Picks each name in turn in that list and presses the n-th Add button of the dialog. */
  private static void add(JDialog props, JComboBox<?> list, int n, String... names) throws Exception
  {
    // Add buttons are told apart only by their order in the dialog. In the composite test, index 0
    // fills ordering and index 1 fills equal, as the stored properties show.
    JButton add = onEdt(() -> findAll(props, JButton.class).stream().filter(b -> msg("ADD_BUTTON").equals(b.getText())).toList().get(n));
    for (String name : names)
      edt(() -> { list.setSelectedItem(name); add.doClick(); });
  }

  @Test
  public void createsRuleClassAndItsJavaClass() throws Exception
  {
    WizardDriver d = new WizardDriver("rs_prim");
    d.eventStruct("CARS", "MODEL VARCHAR2(20), PRICE NUMBER", "demo.ev", "Car", 0);
    JDialog w = d.designer(new RLMRuleSet(), "demo.rs", "RULESET_NAME");
    // With only the primitive CARS available, the composite radio is disabled and the simple one
    // is chosen.
    assertFalse(radio(w, "RULESET_COMPO_PROP").isEnabled());
    assertTrue(radio(w, "RULESET_SIMPLE_PROP").isSelected());
    text(w, "RULESET_NAME", "CarRules");
    text(w, "RULESET_JAVA_CLASS", "CarRules");
    text(w, "RULESET_USER_DESCRIP", "Rules on cars");
    // Three action context columns. PRIO is contained in PRIORITY, which the ordering list below
    // relies on.
    JTable t = (JTable) field(w, "RULESET_ACTIONCTX_LIST");
    row(t, 0, "PRIORITY", "NUMBER", null);
    row(t, 1, "EMAIL", "VARCHAR2", "100");
    row(t, 2, "PRIO", "NUMBER", null);

    click(w, msg("RULECLASS_PROPS_TEXT"));
    JDialog props = (JDialog) dialogTitled(msg("RULESET_SIMPLE_PROPS_TITLE"));
    // The consumption list is the one holding exactly two items, with shared first. Exclusive is
    // chosen from it.
    edt(() -> findAll(props, JComboBox.class).stream().filter(c -> c.getItemCount() == 2 && "shared".equals(c.getItemAt(0)))
                                            .findFirst().get().setSelectedItem("exclusive"));
    // A name that is part of one already listed is added; a listed name is not added again.
    add(props, findAll(props, JComboBox.class).get(0), 0, "rlm$rule.PRIORITY", "rlm$rule.PRIO", "rlm$rule.PRIO");
    click(props, msg("OK_BUTTON"));
    waitFor(() -> !props.isShowing());
    finish(d, w);

    // The three rlm$ columns come first, then the action context columns in order. The decode
    // gives data_length only for EMAIL, and removing |null leaves VARCHAR2|100 for EMAIL alone.
    assertEquals(List.of("RLM$RULEID|VARCHAR2", "RLM$RULECOND|CLOB", "RLM$RULEDESC|VARCHAR2", "PRIORITY|NUMBER", "EMAIL|VARCHAR2|100", "PRIO|NUMBER"),
                 d.rows("select column_name, data_type, decode(column_name, 'EMAIL', data_length) from user_tab_cols"
                        + " where table_name = 'CARRULES' order by column_id")
                  .stream().map(r -> r.replace("|null", "")).toList());
    List<String> rc = d.rows("select event_structure, rcls_rslt_view, rcls_properties from user_rlmgr_rule_classes");
    assertEquals(1, rc.size());
    // The result view is named RLM$RSLT_ plus the upper-cased rule class name, CARRULES.
    assertTrue(rc.get(0).startsWith("CARS|RLM$RSLT_CARRULES|<simple "), rc.get(0));
    // The picks PRIORITY, PRIO, PRIO give an ordering of "rlm$rule.PRIORITY, rlm$rule.PRIO". The
    // contained name is kept and the repeat is dropped.
    assertTrue(rc.get(0).contains("consumption=\"exclusive\"") && rc.get(0).contains("ordering=\"rlm$rule.PRIORITY, rlm$rule.PRIO\""), rc.get(0));
    assertEquals(List.of("SCOTT|CARRULES|CARS|demo.rs|CarRules"), d.rows("select * from user_rlm4j_rule_classes"));
    // The typed description is stored as the table comment of CARRULES.
    assertEquals(List.of("Rules on cars"), d.rows("select comments from user_tab_comments where table_name = 'CARRULES'"));

    String java = Files.readString(new File(d.project, "demo/rs/CarRules.java").toPath());
    // The connection string ends in the name given to the WizardDriver, rs_prim, as its SID. The
    // event class is imported from its own package.
    for (String part : new String[] { "package demo.rs;", "import demo.ev.Car;", "public class CarRules",
                                      "ms_dbRuleSet = \"CarRules\"", "processRules(demo.ev.Car eventInstance)",
                                      "addEvent(demo.ev.Car eventInstance)", "\"SELECT * FROM RLM$RSLT_CARRULES\"",
                                      "ms_dbConnString = \"jdbc:oracle:thin:@localhost:1521:rs_prim\"" })
      assertTrue(java.contains(part), part);
  }
  @Test
  public void compositePropertiesReachTheDatabase() throws Exception
  {
    WizardDriver d = new WizardDriver("rs_compo");
    JDialog w = travelDesigner(d);
    // Because TRAVEL is composite, the designer starts on the composite properties.
    assertTrue(radio(w, "RULESET_COMPO_PROP").isSelected());
    text(w, "RULESET_NAME", "TravelRules");
    text(w, "RULESET_JAVA_CLASS", "TravelRules");

    click(w, msg("RULECLASS_PROPS_TEXT"));
    JDialog props = (JDialog) dialogTitled(msg("RULESET_COMPO_PROPS_TITLE"));
    // The member list begins with LOANS or CARS. CARS is picked so that Edit opens its member
    // properties.
    edt(() -> findAll(props, JComboBox.class).stream().filter(c -> "LOANS".equals(c.getItemAt(0)) || "CARS".equals(c.getItemAt(0)))
                                            .findFirst().get().setSelectedItem("CARS"));
    click(props, msg("EDIT_BUTTON"));
    JDialog member = (JDialog) dialogTitled(msg("RULESET_OBJPROP_TITLE"));
    // The member dialog's first list sets consumption to exclusive for CARS alone.
    edt(() -> findAll(member, JComboBox.class).get(0).setSelectedItem("exclusive"));
    click(member, "OK");
    waitFor(() -> !member.isShowing());
    // These are the lists that offer LOAN.AMOUNT, meaning attributes reached through TRAVEL's LOAN
    // attribute.
    List<JComboBox> lists = onEdt(() -> findAll(props, JComboBox.class).stream().filter(c -> ((javax.swing.DefaultComboBoxModel<?>) c.getModel()).getIndexOf("LOAN.AMOUNT") >= 0).toList());
    // AMOUNT is contained in AMOUNT2 and is still added. The second AMOUNT is not.
    add(props, lists.get(0), 0, "LOAN.AMOUNT2", "LOAN.AMOUNT", "LOAN.AMOUNT");
    add(props, lists.get(1), 1, "LOAN.AMOUNT2", "LOAN.AMOUNT", "LOAN.AMOUNT");
    click(props, msg("OK_BUTTON"));
    waitFor(() -> !props.isShowing());
    finish(d, w);

    String rc = d.rows("select rcls_properties from user_rlmgr_rule_classes where rule_class_name = 'TRAVELRULES'").get(0);
    // The composite XML carries an object element for CARS with the exclusive consumption set in
    // the member dialog.
    assertTrue(rc.startsWith("<composite ") && rc.contains("<object type=\"CARS\"   consumption=\"exclusive\" />"), rc);
    assertTrue(rc.contains("ordering=\"LOAN.AMOUNT2, LOAN.AMOUNT\"") && rc.contains("equal=\"LOAN.AMOUNT2, LOAN.AMOUNT\""), rc);
    String java = Files.readString(new File(d.project, "demo/rs/TravelRules.java").toPath());
    // The composite's class is imported, and processRules is generated for each member class.
    for (String part : new String[] { "import demo.ev.Travel;", "processRules(demo.ev.Car eventInstance)",
                                      "processRules(demo.ev.Loan eventInstance)", "addEvent(demo.ev.Loan eventInstance)" })
      assertTrue(java.contains(part), part);
  }

  @Test
  public void connectionPageRefusesUserWithoutEventStructures() throws Exception
  {
    WizardDriver d = new WizardDriver("rs_empty");
    JDialog w = d.start(new RLMRuleSet(), "demo.rs");
    // The first Next reaches the connection page. The second Next is refused because the user owns
    // no event structures.
    click(w, "Next");
    click(w, "Next");
    assertEquals(msg("EMPTY_EVENT_ST"), warning());
    assertNull(field(w, "RULESET_NAME"));
    // Cancel closes the wizard and clears its state.
    RLMWizardState state = ((NewRuleSetWizard) ((WizardDialog) w).getWizard()).m_wizState;
    // The connection page has left a server state, which Cancel must clear.
    assertNotNull(state.getServerState());
    click(w, "Cancel");
    d.joined();
    assertNull(state.getServerState());
  }

  @Test
  public void designerRefusesBadInputAndKeepsThePage() throws Exception
  {
    WizardDriver d = new WizardDriver("rs_refuse");
    d.eventStruct("CARS", "MODEL VARCHAR2(20), PRICE NUMBER", "demo.ev", "Car", 0);
    // The rule class TAKEN is made directly, so typing Taken later clashes in the database.
    d.ruleClass("TAKEN", "CARS", null, "<simple/>");
    new File(d.project, "demo/rs").mkdirs();
    // RuleClass1.java already exists in the package folder, so the default class name becomes
    // RuleClass2.
    Files.writeString(new File(d.project, "demo/rs/RuleClass1.java").toPath(), "class RuleClass1 {}");
    JDialog w = d.designer(new RLMRuleSet(), "demo.rs", "RULESET_NAME");
    assertEquals("RuleClass2", ((JTextField) field(w, "RULESET_JAVA_CLASS")).getText());
    JTable t = (JTable) field(w, "RULESET_ACTIONCTX_LIST");
    // NOTE is typed in the name column and then 30 in the length column of the same row, with no
    // type chosen.
    edt(() -> {
      t.editCellAt(0, 0);
      ((JTextField) t.getEditorComponent()).setText("NOTE");
      t.getCellEditor().stopCellEditing();
      t.editCellAt(0, 2);
      ((JTextField) t.getEditorComponent()).setText("30");
      t.getCellEditor().stopCellEditing();
    });
    // The length is not kept for that row, and filling the first row has added a second one.
    assertNull(t.getValueAt(0, 2));
    assertEquals(2, t.getRowCount());

    text(w, "RULESET_NAME", " ");
    click(w, "Next");
    assertEquals(msg("RULESET_NAME_CANNOT_NULL"), warning());

    text(w, "RULESET_NAME", "Taken");
    text(w, "RULESET_JAVA_CLASS", "RuleClass1");
    click(w, "Next");
    // Given the existing file RuleClass1.java, the Java clash is reported with class and package
    // before anything is sent to the database.
    assertEquals(RLMNLSUtils.getNLSMessage("RULESET_JAVA_DUP_FOUND", new String[] { "RuleClass1", "demo.rs" }), warning());

    text(w, "RULESET_JAVA_CLASS", "Fresh");
    click(w, "Next");
    // With a fresh class name, the database refuses Taken with ORA-00001 because TAKEN exists. The
    // page stays, no class file is written and only TAKEN remains.
    assertTrue(warning().contains("ORA-00001"));
    assertNotNull(field(w, "RULESET_NAME"));
    assertFalse(new File(d.project, "demo/rs/Fresh.java").exists());
    assertEquals(List.of("TAKEN"), d.rows("select rule_class_name from user_rlmgr_rule_classes"));
    click(w, "Cancel");
    d.joined();
  }

  @Test
  public void compositeDialogStartsAfreshAfterTheSimpleOne() throws Exception
  {
    WizardDriver d = new WizardDriver("rs_switch");
    JDialog w = travelDesigner(d);
    JComboBox<?> events = (JComboBox<?>) field(w, "RULESET_EVEST_NAME");
    click(w, msg("RULECLASS_PROPS_TEXT"));
    JDialog compo = (JDialog) dialogTitled(msg("RULESET_COMPO_PROPS_TITLE"));
    // Text typed in the composite ORDERING field is kept when OK closes the dialog.
    text(compo, "ORDERING", "LOAN.AMOUNT");
    click(compo, msg("OK_BUTTON"));
    waitFor(() -> !compo.isShowing());

    // The simple dialog's properties replace the composite ones, so the next composite dialog
    // starts from its defaults.
    edt(() -> events.setSelectedItem("CARS"));
    click(w, msg("RULECLASS_PROPS_TEXT"));
    JDialog simple = (JDialog) dialogTitled(msg("RULESET_SIMPLE_PROPS_TITLE"));
    click(simple, msg("OK_BUTTON"));
    waitFor(() -> !simple.isShowing());
    // After the simple dialog's OK, returning to TRAVEL shows an empty ORDERING.
    edt(() -> events.setSelectedItem("TRAVEL"));
    click(w, msg("RULECLASS_PROPS_TEXT"));
    JDialog again = (JDialog) dialogTitled(msg("RULESET_COMPO_PROPS_TITLE"));
    assertEquals("", ((JTextField) field(again, "ORDERING")).getText());
    click(again, "Cancel");
    waitFor(() -> !again.isShowing());
    click(w, "Cancel");
    d.joined();
  }

  @Test
  public void progressTaskShowsTheStatusTheServerReports() throws Exception
  {
    WizardDriver d = new WizardDriver("rs_status");
    // The status view reports code 3, which the task's current value is expected to reach.
    d.sql("CREATE VIEW USER_RLMGR_RULE_SET_STATUS AS SELECT 3 STATUS_CODE, 'busy' STATUS, 'next' NEXT_OPERATION FROM DUAL");
    // The task reads its status through this server state on connection t, with no wizard state.
    RLMServerState server = new RLMServerState(null, RLMStepState.RULE_SET_SERVER_STEP);
    server.setConnectionName("t");
    RLMLongTaskContainer task = new RLMLongTaskContainer(7, "RLMNewRulesetTask", server);
    task.go();
    try
    {
      // Current reaches the code reported by the view, while the task is not done.
      waitFor(() -> task.getCurrent() == 3);
      assertFalse(task.isDone());
    }
    finally
    {
      // stop() is in finally, so the task is stopped whichever way the checks end.
      task.stop();
    }
  }

  @Test
  public void designerKeepsItsEventStructuresAfterBackAndNext() throws Exception
  {
    WizardDriver d = new WizardDriver("rs_back");
    d.eventStruct("CARS", "MODEL VARCHAR2(20), PRICE NUMBER", "demo.ev", "Car", 0);
    JDialog w = d.designer(new RLMRuleSet(), "demo.rs", "RULESET_NAME");
    // Back and Next reload the designer. The event structure list must come back with CARS still
    // selected.
    click(w, "Back");
    click(w, "Next");
    JComboBox<?> events = waitFor(() -> (JComboBox<?>) field(w, "RULESET_EVEST_NAME"));
    assertEquals("CARS", onEdt(events::getSelectedItem));
    click(w, "Cancel");
    d.joined();
  }
}
