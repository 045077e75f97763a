package oracle.expfil.rlm4j.wizard;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.expfil.rlm4j.wizard.exmsgs.RLMNLSUtils;

import oracle.ide.Ide;
import oracle.ide.addin.Context;
import oracle.ide.addin.Wizard;
import oracle.jdeveloper.model.JProject;

/**
 * Drives a gallery entry's real wizard as a user would: a project on a temporary folder, one
 * connection "t" to a database of its own, clicks on the event thread, warnings read and closed.
 */
public class WizardDriver
{
  public static final String USER = "scott";
  public static final String PASSWORD = "tiger";
  private static final long WAIT_MS = 20000;

  public final File home;
  public final File project;
  public final String sid;
  private Thread worker;

  /** A fresh settings folder with one connection "t" to database sid, and a project folder. */
  public WizardDriver(String sid) throws Exception
  {
    this.sid = sid;
    home = Files.createTempDirectory("rlm4j").toFile();
    project = new File(home, "project");
    System.setProperty("rlm4j.home", home.getPath());
    Properties p = new Properties();
    p.setProperty("t.user", USER);
    p.setProperty("t.password", PASSWORD);
    p.setProperty("t.host", "localhost");
    p.setProperty("t.port", "1521");
    p.setProperty("t.sid", sid);
    try (FileWriter w = new FileWriter(new File(home, "connections.properties")))
    {
      p.store(w, null);
    }
  }

  /** A connection to the wizard's database, as the wizards make it. */
  public Connection db() throws Exception
  {
    DriverManager.registerDriver(new oracle.jdbc.OracleDriver());
    return DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:" + sid, USER, PASSWORD);
  }

  /** The rows of a query, each row its columns joined by "|". */
  public List<String> rows(String sql) throws Exception
  {
    List<String> rows = new ArrayList<>();
    try (Connection c = db(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql))
    {
      int n = rs.getMetaData().getColumnCount();
      while (rs.next())
      {
        StringBuilder row = new StringBuilder();
        for (int i = 1; i <= n; i++)
          row.append(i > 1 ? "|" : "").append(rs.getString(i));
        rows.add(row.toString());
      }
    }
    return rows;
  }

  /** An event structure made with the SQL the event structure wizard sends. */
  public void eventStruct(String name, String attrs, String pkg, String cls, int composite) throws Exception
  {
    try (Connection c = db(); Statement s = c.createStatement())
    {
      s.executeUpdate("BEGIN exfsys.dbms_expfil_utl.rlmgr_switch := 1; END;");
      s.executeUpdate("CREATE TYPE " + name + " AS OBJECT (" + attrs + ")");
      PreparedStatement p = c.prepareStatement("BEGIN exfsys.dbms_rlm4j_dictmaint.add_event_struct(?,?,?,?,?); END;");
      Object[] args = { USER, name, pkg, cls, composite };
      for (int i = 0; i < args.length; i++)
        p.setObject(i + 1, args[i]);
      p.execute();
      c.commit();
    }
  }

  /** A rule class made with the SQL the rule set wizard sends. */
  public void ruleClass(String rc, String es, String actions, String props) throws Exception
  {
    try (Connection c = db();
         PreparedStatement p = c.prepareStatement("BEGIN dbms_rlmgr.create_rule_class(rule_class => ?, event_struct => ?,"
                                                  + " action_cbk => ?, actprf_spec => ?, rlcls_prop => ?); END;"))
    {
      Object[] args = { rc, es, rc + "CBK", actions, props };
      for (int i = 0; i < args.length; i++)
        p.setObject(i + 1, args[i]);
      p.execute();
    }
  }

  public void sql(String sql) throws Exception
  {
    try (Connection c = db(); Statement s = c.createStatement())
    {
      s.execute(sql);
    }
  }

  public static String msg(String key)
  {
    return RLMNLSUtils.getNLSMessage(key);
  }

  /** The showing component that the label of that message names, or null. */
  public static Object field(Container w, String key) throws Exception
  {
    return onEdt(() -> {
      JLabel l = find(w, JLabel.class, x -> msg(key).equals(x.getText()) && x.isShowing());
      return l == null ? null : l.getLabelFor();
    });
  }

  public static void text(Container w, String key, String value) throws Exception
  {
    Object f = field(w, key);
    edt(() -> ((JTextComponent) f).setText(value));
  }

  /** Invokes the entry on a worker thread, as the host does, and answers its wizard dialog. */
  public JDialog start(Wizard entry, String pkg) throws Exception
  {
    project.mkdirs();
    JProject jp = new JProject(project, pkg);
    Ide.setActiveProject(jp);
    Context context = new Context(jp);
    worker = new Thread(() -> entry.invoke(context, null));
    worker.start();
    return waitFor(() -> (JDialog) showing(w -> w instanceof JDialog && find((JDialog) w, AbstractButton.class,
                                                           b -> "Next".equals(b.getText())) != null));
  }

  /** The wizard on its designer page, reached through the welcome and connection pages. */
  public JDialog designer(Wizard entry, String pkg, String fieldKey) throws Exception
  {
    JDialog w = start(entry, pkg);
    click(w, "Next");
    click(w, "Next");
    waitFor(() -> field(w, fieldKey) != null);
    return w;
  }

  /** Types a row's name and picks its SQL type (the Java type follows), then its length. */
  public static void row(JTable t, int row, String name, String type, String length) throws Exception
  {
    edt(() -> {
      assertTrue(t.editCellAt(row, 0));
      ((JTextField) t.getEditorComponent()).setText(name);
      t.getCellEditor().stopCellEditing();
      t.editCellAt(row, 1);
      ((JComboBox<?>) t.getEditorComponent()).setSelectedItem(type);
      if (length != null)
      {
        t.editCellAt(row, 2);
        ((JTextField) t.getEditorComponent()).setText(length);
        t.getCellEditor().stopCellEditing();
      }
    });
  }

  /** Waits until the wizard's invoke has returned. */
  public void joined() throws Exception
  {
    worker.join(WAIT_MS);
    if (worker.isAlive())
      fail("the wizard did not close");
  }

  /** Clicks the button of that text without waiting for what the click opens. */
  public static void click(Container in, String text) throws Exception
  {
    AbstractButton b = onEdt(() -> find(in, AbstractButton.class, x -> text.equals(x.getText()) && x.isShowing()));
    assertNotNull(b, "button " + text);
    SwingUtilities.invokeLater(b::doClick);
    flush();
  }

  /** Waits for a warning, answers its message and closes it. */
  public static String warning() throws Exception
  {
    JDialog d = waitFor(() -> (JDialog) showing(w -> w instanceof JDialog && find((JDialog) w, JOptionPane.class, x -> true) != null));
    JOptionPane pane = find(d, JOptionPane.class, x -> true);
    String message = String.valueOf(pane.getMessage());
    SwingUtilities.invokeAndWait(d::dispose);
    return message;
  }

  /** The showing modal dialog other than the wizard's, such as a builder or a properties dialog. */
  public static Window showing(Predicate<Window> which) throws Exception
  {
    return onEdt(() -> {
      for (Window w : Window.getWindows())
        if (w.isShowing() && which.test(w))
          return w;
      return null;
    });
  }

  public static Dialog dialogTitled(String title) throws Exception
  {
    return waitFor(() -> (Dialog) showing(w -> w instanceof Dialog && title.equals(((Dialog) w).getTitle())));
  }

  /** The first component of that type in the tree under in that the test accepts. */
  public static <T> T find(Container in, Class<T> type, Predicate<T> test)
  {
    for (Component c : in.getComponents())
    {
      if (type.isInstance(c) && test.test(type.cast(c)))
        return type.cast(c);
      if (c instanceof Container)
      {
        T found = find((Container) c, type, test);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  public static <T> List<T> findAll(Container in, Class<T> type)
  {
    List<T> all = new ArrayList<>();
    for (Component c : in.getComponents())
    {
      if (type.isInstance(c))
        all.add(type.cast(c));
      if (c instanceof Container)
        all.addAll(findAll((Container) c, type));
    }
    return all;
  }

  public static <T> T onEdt(Callable<T> work) throws Exception
  {
    Object[] result = new Object[1];
    Exception[] error = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        result[0] = work.call();
      }
      catch (Exception e)
      {
        error[0] = e;
      }
    });
    if (error[0] != null)
      throw error[0];
    @SuppressWarnings("unchecked") T t = (T) result[0];
    return t;
  }

  public static void edt(Runnable work) throws Exception
  {
    SwingUtilities.invokeAndWait(work);
  }

  /** Lets the event thread run what is queued. */
  public static void flush() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> { });
  }

  /** Polls until the answer is not null, within a bound. */
  public static <T> T waitFor(Callable<T> what) throws Exception
  {
    long end = System.currentTimeMillis() + WAIT_MS;
    while (System.currentTimeMillis() < end)
    {
      T t = what.call();
      if (t != null && !Boolean.FALSE.equals(t))
        return t;
      Thread.sleep(50);
    }
    fail("timed out waiting");
    return null;
  }
}
