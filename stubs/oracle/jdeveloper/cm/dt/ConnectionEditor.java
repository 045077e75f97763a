/*
 * Stand-in for the IDE host's connection editor (the real IDE can't be had here): a small modal
 * form for one named JDBC connection, saved through the ConnectionManager.
 */
package oracle.jdeveloper.cm.dt;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import oracle.ide.Ide;
import oracle.jdeveloper.cm.ConnectionDescriptor;
import oracle.jdeveloper.cm.ConnectionManager;

public class ConnectionEditor
{
  public static final int NEW_CONNECTION = 1;
  public static final int EDIT_CONNECTION = 2;

  private ConnectionDescriptor _descriptor;

  private final JTextField _name = field("connectionName");
  private final JTextField _user = field("username");
  private final JPasswordField _password = new JPasswordField(20);
  private final JCheckBox _deployPassword = new JCheckBox("Deploy password");
  private final JComboBox<String> _jdbcType = new JComboBox<>(new String[] {"thin", "oci8"});
  private final JTextField _host = field("host");
  private final JTextField _port = field("port");
  private final JTextField _sid = field("sid");
  private final JCheckBox _expertMode = new JCheckBox("Enter the URL myself");
  private final JTextField _url = field("url");

  private JDialog _dialog;
  private boolean _saved;

  public ConnectionEditor()
  {
    _password.setName("password");
    _deployPassword.setName("deployPassword");
    _jdbcType.setName("jdbcType");
    _jdbcType.setEditable(true);
    _expertMode.setName("expertMode");
    _expertMode.addActionListener(e -> enableFields());
  }

  /**
   * Shows the form until it is saved or cancelled.
   *
   * @param name the connection to edit; for a new one, the name to start with
   * @param mode 1 for a new connection, 2 to edit the named one
   * @return whether a connection was saved
   */
  public boolean runConnectionEditor(String name, int mode)
  {
    ConnectionDescriptor d = null;
    if (mode == EDIT_CONNECTION)
    {
      try
      {
        d = ConnectionManager.getInstance().getConnectionDescriptor(name);
      }
      catch (IOException e)
      {
        d = null;
      }
    }
    boolean editing = d != null;
    if (d == null)
    {
      d = new ConnectionDescriptor(name);
    }
    _name.setText(d.getConnectionName());
    _name.setEditable(!editing);
    _user.setText(d.getUsername());
    _password.setText(d.getPassword());
    _deployPassword.setSelected(d.isDeployPassword());
    _jdbcType.setSelectedItem(d.getOracleJdbcType());
    _host.setText(d.getHostname());
    _port.setText(d.getJdbcPort());
    _sid.setText(d.getSid());
    _expertMode.setSelected(d.isExpertMode());
    _url.setText(d.getURL());
    enableFields();

    Window owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    if (owner == null)
    {
      owner = Ide.getMainWindow();
    }
    _dialog = new JDialog(owner, editing ? "Edit Database Connection" : "New Database Connection",
                          Dialog.ModalityType.APPLICATION_MODAL);
    _dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    _dialog.getContentPane().add(createForm(), BorderLayout.CENTER);
    _dialog.getContentPane().add(createButtons(), BorderLayout.SOUTH);
    _dialog.pack();
    _dialog.setLocationRelativeTo(owner);
    _saved = false;
    _dialog.setVisible(true);
    return _saved;
  }

  /**
   * The connection last saved by this editor, or null.
   */
  public ConnectionDescriptor getConnectionDescriptor()
  {
    return _descriptor;
  }

  private JPanel createForm()
  {
    JPanel form = new JPanel(new GridBagLayout());
    form.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
    int row = 0;
    row = addRow(form, row, "Connection name:", _name);
    row = addRow(form, row, "Username:", _user);
    row = addRow(form, row, "Password:", _password);
    row = addRow(form, row, "", _deployPassword);
    row = addRow(form, row, "Driver type:", _jdbcType);
    row = addRow(form, row, "Host name:", _host);
    row = addRow(form, row, "JDBC port:", _port);
    row = addRow(form, row, "SID:", _sid);
    row = addRow(form, row, "", _expertMode);
    addRow(form, row, "URL:", _url);
    return form;
  }

  private JPanel createButtons()
  {
    JButton ok = new JButton("OK");
    ok.setName("ok");
    ok.addActionListener(e -> save());
    JButton cancel = new JButton("Cancel");
    cancel.setName("cancel");
    cancel.addActionListener(e -> _dialog.dispose());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(ok);
    buttons.add(cancel);
    _dialog.getRootPane().setDefaultButton(ok);
    return buttons;
  }

  private static int addRow(JPanel form, int row, String label, JComponent field)
  {
    JLabel l = new JLabel(label);
    l.setLabelFor(field);
    form.add(l, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, new Insets(3, 0, 3, 10), 0, 0));
    form.add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL, new Insets(3, 0, 3, 0), 0, 0));
    return row + 1;
  }

  private static JTextField field(String name)
  {
    JTextField f = new JTextField(20);
    f.setName(name);
    return f;
  }

  private void enableFields()
  {
    boolean expert = _expertMode.isSelected();
    _url.setEnabled(expert);
    _jdbcType.setEnabled(!expert);
    _host.setEnabled(!expert);
    _port.setEnabled(!expert);
    _sid.setEnabled(!expert);
  }

  /**
   * Checks the form, saves the connection and closes; a check that fails warns and keeps the
   * form open.
   */
  private void save()
  {
    String name = _name.getText().trim();
    String problem = null;
    if (name.length() == 0)
    {
      problem = "Enter a connection name.";
    }
    else if (_name.isEditable() && exists(name))
    {
      problem = "A connection named " + name + " already exists.";
    }
    else if (_expertMode.isSelected() && _url.getText().trim().length() == 0)
    {
      problem = "Enter the URL of the connection.";
    }
    if (problem != null)
    {
      JOptionPane.showMessageDialog(_dialog, problem, "Connection", JOptionPane.WARNING_MESSAGE);
      return;
    }

    ConnectionDescriptor d = new ConnectionDescriptor(name);
    d.setUsername(_user.getText().trim());
    d.setPassword(new String(_password.getPassword()));
    d.setDeployPassword(_deployPassword.isSelected());
    d.setOracleJdbcType(String.valueOf(_jdbcType.getSelectedItem()).trim());
    d.setHostname(_host.getText().trim());
    d.setJdbcPort(_port.getText().trim());
    d.setSid(_sid.getText().trim());
    d.setExpertMode(_expertMode.isSelected());
    d.setURL(_expertMode.isSelected() ? _url.getText().trim() : null);
    try
    {
      ConnectionManager.getInstance().saveConnectionDescriptor(d);
    }
    catch (IOException e)
    {
      JOptionPane.showMessageDialog(_dialog, "The connection could not be saved: " + e.getMessage(),
                                    "Connection", JOptionPane.ERROR_MESSAGE);
      return;
    }
    _descriptor = d;
    _saved = true;
    _dialog.dispose();
  }

  private static boolean exists(String name)
  {
    try
    {
      return ConnectionManager.getInstance().getConnectionDescriptor(name) != null;
    }
    catch (IOException e)
    {
      return false;
    }
  }
}
