/*
 * Drives the "Event Structure" gallery entry through its dialog with the static helpers of
 * WizardDriver, then checks what reached the database and the project folder. Each test makes its
 * own WizardDriver under a distinct name and fills the designer's name, class and attribute table.
 * Every test ends with Finish or Cancel and then d.joined(), before or after its checks. The cases
 * are a primitive structure with its compiled Java class, a composite over two primitive
 * structures, the refusals for a bad connection and bad designer input, a package path that cannot
 * be written, and validating the page with a null wizard event.
 */
package oracle.expfil.rlm4j.wizard;

import static oracle.expfil.rlm4j.wizard.WizardDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import oracle.expfil.rlm4j.wizard.event.RLMEventStructPanel;
import oracle.expfil.rlm4j.wizard.exmsgs.RLMNLSUtils;
import oracle.ide.Ide;
import org.junit.jupiter.api.Test;

/** The "Event Structure" gallery entry: the event structure and its Java class, as a user makes them. */
public class EventStructureWizardTest
{
  private static void finish(WizardDriver d, JDialog w) throws Exception
  {
    // Next leaves the designer. The wait until the EVENTST_NAME field is no longer found makes
    // Finish land on the following page, not on the designer.
    click(w, "Next");
    waitFor(() -> field(w, "EVENTST_NAME") == null);
    click(w, "Finish");
    d.joined();
  }

  /** Next is refused with that warning and the designer stays. */
  private static void refused(JDialog w, String message) throws Exception
  {
    click(w, "Next");
    assertEquals(message, warning());
    assertNotNull(field(w, "EVENTST_NAME"));
  }

  @Test
  public void createsPrimitiveEventStructureAndItsJavaClass() throws Exception
  {
    WizardDriver d = new WizardDriver("es_prim");
    // HIGH is contained in HIGH_PRICE, so the UDF list below can show that a contained name is
    // still added while an exact repeat is not. Only the alias names matter here.
    d.sql("CREATE ALIAS HIGH_PRICE FOR 'java.lang.Math.sqrt'");
    d.sql("CREATE ALIAS HIGH FOR 'java.lang.Math.cbrt'");
    JDialog w = d.designer(new RLMEventStructure(), "com.acme", "EVENTST_NAME");
    text(w, "EVENTST_NAME", "STOCK");
    text(w, "EVENTST_JAVA_CLASS", "Stock");
    JTable t = (JTable) field(w, "EVENTST_ATTRIBUTE_LIST");
    // Four rows are typed. SPARE is there only to be deleted below, so three attributes are
    // expected in the database.
    row(t, 0, "ITEM", "VARCHAR2", "30");
    row(t, 1, "PRICE", "NUMBER", null);
    row(t, 2, "SOLD", "DATE", null);
    row(t, 3, "SPARE", "NUMBER", null);
    // Delete on a selected row removes it.
    edt(() -> {
      // Row 3 is selected first. The Delete press then goes straight to the table's own key
      // listeners on the event thread.
      t.changeSelection(3, 0, false, false);
      KeyEvent del = new KeyEvent(t, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED);
      for (KeyListener l : t.getKeyListeners())
        l.keyPressed(del);
    });
    // Column 3 shows the Java type mapped from each SQL type: VARCHAR2 becomes java.lang.String,
    // NUMBER becomes double and DATE becomes java.sql.Date.
    assertEquals("java.lang.String|double|java.sql.Date",
                 onEdt(() -> t.getValueAt(0, 3) + "|" + t.getValueAt(1, 3) + "|" + t.getValueAt(2, 3)));
    JComboBox<?> udfs = (JComboBox<?>) field(w, "EVENTST_UDF_LIST");
    // A name contained in a listed one is added; a listed name is not added again.
    for (String f : new String[] { "HIGH_PRICE", "HIGH", "HIGH" })
    {
      edt(() -> udfs.setSelectedItem(f));
      click(w, msg("ADD_BUTTON"));
    }
    finish(d, w);

    // The count is 3 because SPARE was deleted. Only the VARCHAR2 attribute keeps a length (30).
    assertEquals(List.of("STOCK|3"), d.rows("select type_name, attributes from user_types"));
    assertEquals(List.of("ITEM|VARCHAR2|30", "PRICE|NUMBER|null", "SOLD|DATE|null"),
                 d.rows("select attr_name, attr_type_name, length from user_type_attrs order by attr_no"));
    // NO, because every attribute has a built-in SQL type.
    assertEquals(List.of("STOCK|NO"), d.rows("select event_structure_name, is_composite from user_rlmgr_event_structs"));
    assertEquals(List.of("SCOTT|STOCK|com.acme|Stock|NO"),
                 d.rows("select db_owner, evtst_name, java_package, java_class, is_composite from user_rlm4j_event_structs"));
    // Ordered by name, the two rows show that the second HIGH pick added nothing.
    assertEquals(List.of("STOCK|HIGH", "STOCK|HIGH_PRICE"),
                 d.rows("select event_structure_name, function_name from user_rlmgr_event_struct_funcs order by 2"));

    // The class is written under the project folder along its package path, and it is also added
    // to the active project's nodes.
    File java = new File(d.project, "com/acme/Stock.java");
    assertTrue(Ide.getActiveProject().getNodes().stream().anyMatch(n -> n.getURL().toString().endsWith("/com/acme/Stock.java")));
    String src = Files.readString(java.toPath());
    // There is a field, setter and getter per attribute, typed with the mapped Java type, plus a
    // constructor and, for a primitive structure, processEvent.
    for (String part : new String[] { "private java.lang.String ITEM;", "public void setPRICE(double value)",
                                      "public java.sql.Date getSOLD()", "public Stock()", "public void processEvent(" })
      assertTrue(src.contains(part), part);
    File out = Files.createTempDirectory("esout").toFile();
    // The generated source must compile on its own with the system compiler. A status of 0 means
    // success.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", out.getPath(), java.getPath()));
  }

  @Test
  public void createsCompositeEventStructureOverPrimitiveOnes() throws Exception
  {
    WizardDriver d = new WizardDriver("es_compo");
    // Both member structures are made directly with a last argument of 0. The composite's
    // attributes are typed with these structures.
    d.eventStruct("BUY", "ITEM VARCHAR2(20), PRICE NUMBER", "com.acme", "Buy", 0);
    d.eventStruct("SELL", "ITEM VARCHAR2(20), PRICE NUMBER", "com.acme", "Sell", 0);
    JDialog w = d.designer(new RLMEventStructure(), "com.acme", "EVENTST_NAME");
    text(w, "EVENTST_NAME", "TRADE");
    text(w, "EVENTST_JAVA_CLASS", "Trade");
    JTable t = (JTable) field(w, "EVENTST_ATTRIBUTE_LIST");
    // The type column names an existing event structure instead of an SQL type, which is what
    // makes TRADE composite.
    row(t, 0, "B", "BUY", null);
    row(t, 1, "S", "SELL", null);
    finish(d, w);

    assertEquals(List.of("B|SCOTT|BUY", "S|SCOTT|SELL"),
                 d.rows("select attr_name, attr_type_owner, attr_type_name from user_type_attrs where type_name = 'TRADE' order by attr_no"));
    assertEquals(List.of("TRADE|YES"),
                 d.rows("select event_structure_name, is_composite from user_rlmgr_event_structs where event_structure_name = 'TRADE'"));
    assertEquals(List.of("TRADE|com.acme|Trade|YES"),
                 d.rows("select evtst_name, java_package, java_class, is_composite from user_rlm4j_event_structs where evtst_name = 'TRADE'"));
    String src = Files.readString(new File(d.project, "com/acme/Trade.java").toPath());
    // Member attributes become fields of the members' generated classes. Unlike the primitive
    // class, there is no processEvent.
    assertTrue(src.contains("private com.acme.Buy B;") && src.contains("public com.acme.Sell getS()"), src);
    assertFalse(src.contains("processEvent"), src);
  }

  @Test
  public void refusesWrongConnectionAndWrongDesignerInput() throws Exception
  {
    WizardDriver d = new WizardDriver("es_refuse");
    d.eventStruct("USED", "A NUMBER", "com.acme", "Used", 0);
    // Append mode keeps the entries already in the file and adds a connection named bad that has a
    // wrong password.
    try (FileWriter f = new FileWriter(new File(d.home, "connections.properties"), true))
    {
      f.write("bad.user=scott\nbad.password=wrong\nbad.host=localhost\nbad.port=1521\nbad.sid=es_refuse\n");
    }
    File old = new File(d.project, "com/acme/EventStructure1.java");
    // EventStructure1.java already exists in the package folder, so the default class name must
    // skip to EventStructure2.
    assertTrue(old.getParentFile().mkdirs() && old.createNewFile());
    JDialog w = d.start(new RLMEventStructure(), "com.acme");
    click(w, "Next");
    // The first Next reaches the connection page, so its list is awaited before a connection is
    // picked.
    JComboBox<?> conn = (JComboBox<?>) waitFor(() -> field(w, "SERVERPG_CONN_NAME"));
    edt(() -> conn.setSelectedItem("bad"));
    click(w, "Next");
    // The bad connection is refused on its own page. Picking t then reaches the designer.
    assertEquals(msg("INVALID_DB_CONN"), warning());
    edt(() -> conn.setSelectedItem("t"));
    click(w, "Next");
    waitFor(() -> field(w, "EVENTST_NAME") != null);

    // The default names are free in the package folder the class goes to.
    assertEquals("EventStructure2", ((JTextField) field(w, "EVENTST_JAVA_CLASS")).getText());

    // A name made of only a blank is refused as empty.
    text(w, "EVENTST_NAME", " ");
    refused(w, msg("EST_NAME_CANNOT_BE_NULL"));
    text(w, "EVENTST_NAME", "FRESH");
    text(w, "EVENTST_JAVA_CLASS", "");
    refused(w, msg("JCL_NAME_CANNOT_BE_NULL"));
    text(w, "EVENTST_JAVA_CLASS", "EventStructure1");
    // The clash with the file made above is reported with that file's absolute path.
    refused(w, RLMNLSUtils.getNLSMessage("EVENT_FILE_DUP_FOUND", old.getAbsolutePath()));

    // Only that file counts, not one whose name merely contains the class name.
    text(w, "EVENTST_JAVA_CLASS", "EventStructure");
    JTable t = (JTable) field(w, "EVENTST_ATTRIBUTE_LIST");
    row(t, 0, "A", "NUMBER", null);
    // A and a differ only in case and are still refused as duplicates.
    row(t, 1, "a", "NUMBER", null);
    refused(w, msg("DUPLICATE_ATTRIBUTE_NAME"));
    row(t, 1, "B", "USED", null);
    // A row typed with the event structure USED, next to the NUMBER row A, is refused with
    // PRIMITIVE_ADT_ERROR.
    refused(w, msg("PRIMITIVE_ADT_ERROR"));
    row(t, 1, "B", "NUMBER", null);
    text(w, "EVENTST_NAME", "USED");
    refused(w, msg("EVENT_NAME_DUP_FOUND"));
    // USED is already registered, and the refusal leaves the registry with that single row.
    assertEquals(List.of("USED"), d.rows("select evtst_name from user_rlm4j_event_structs"));

    // A VARCHAR2 length outside 1 to 4000 is refused where it is typed and set back to 100.
    edt(() -> {
      // Row B is switched to VARCHAR2 before its length cell is opened, so the length check
      // applies to it.
      t.editCellAt(1, 1);
      ((JComboBox<?>) t.getEditorComponent()).setSelectedItem("VARCHAR2");
      t.editCellAt(1, 2);
      ((JTextField) t.getEditorComponent()).setText("4001");
    });
    // Stopping the edit raises a warning. It is queued with invokeLater so that this thread goes
    // on and reads the warning instead of waiting for the edit to end.
    SwingUtilities.invokeLater(() -> t.getCellEditor().stopCellEditing());
    assertEquals(RLMNLSUtils.getNLSMessage("DATATYPE_LENGTH_INVALID", "B"), warning());
    assertEquals("100", onEdt(() -> t.getValueAt(1, 2)));

    click(w, "Cancel");
    d.joined();
    // Cancel leaves no class file for the name last typed.
    assertFalse(new File(d.project, "com/acme/EventStructure.java").exists());
  }

  @Test
  public void warnsWhenTheJavaClassCannotBeWritten() throws Exception
  {
    WizardDriver d = new WizardDriver("es_nofile");
    // A plain file stands where the package folder would be made.
    assertTrue(new File(d.project, "com").mkdirs() && new File(d.project, "com/acme").createNewFile());
    JDialog w = d.designer(new RLMEventStructure(), "com.acme", "EVENTST_NAME");
    text(w, "EVENTST_NAME", "QUOTE");
    text(w, "EVENTST_JAVA_CLASS", "Quote");
    row((JTable) field(w, "EVENTST_ATTRIBUTE_LIST"), 0, "PRICE", "NUMBER", null);
    click(w, "Next");
    // The warning names Quote.java, yet the registry row QUOTE already exists. The database step
    // ran before the class write failed.
    assertTrue(warning().contains("Quote.java"));
    assertEquals(List.of("QUOTE"), d.rows("select evtst_name from user_rlm4j_event_structs"));
    click(w, "Cancel");
    d.joined();
  }

  @Test
  public void validatesThePageWithoutAWizardEvent() throws Exception
  {
    WizardDriver d = new WizardDriver("es_noevent");
    JDialog w = d.designer(new RLMEventStructure(), "com.acme", "EVENTST_NAME");
    text(w, "EVENTST_NAME", "QUOTE");
    text(w, "EVENTST_JAVA_CLASS", "Quote");
    row((JTable) field(w, "EVENTST_ATTRIBUTE_LIST"), 0, "PRICE", "NUMBER", null);
    RLMEventStructPanel p = onEdt(() -> find(w, RLMEventStructPanel.class, x -> true));
    // wizardValidatePage is called directly with null in place of a wizard event. It still
    // registers QUOTE and writes Quote.java.
    edt(() -> p.wizardValidatePage(null));
    assertEquals(List.of("QUOTE"), d.rows("select evtst_name from user_rlm4j_event_structs"));
    assertTrue(new File(d.project, "com/acme/Quote.java").exists());
    click(w, "Cancel");
    d.joined();
  }
}
