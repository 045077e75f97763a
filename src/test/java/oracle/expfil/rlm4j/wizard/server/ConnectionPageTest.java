package oracle.expfil.rlm4j.wizard.server;

import static oracle.expfil.rlm4j.wizard.WizardDriver.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JTextField;

import oracle.expfil.rlm4j.wizard.RLMEventStructure;
import oracle.expfil.rlm4j.wizard.WizardDriver;
import oracle.expfil.rlm4j.wizard.exmsgs.RLMNLSUtils;
import org.junit.jupiter.api.Test;

/** The connection page: the chosen connection's details, and New... and Edit... through the IDE's editor. */
public class ConnectionPageTest
{
  /** What the page shows: the chosen connection, its user, deployed password and connect string. */
  private static String shown(RLMServerPanel p) throws Exception
  {
    return onEdt(() -> p.connCombo.getSelectedItem() + "|" + p.userNmValue.getText() + "|"
                       + p.passDeplValue.getText() + "|" + p.connStrValue.getText());
  }

  /** Fills the IDE's connection editor that the button opened, and saves it. */
  private static void editor(RLMServerPanel p, String button, String... nameValues) throws Exception
  {
    click(p, RLMNLSUtils.getNLSMessage(button));
    Window e = waitFor(() -> showing(w -> w instanceof JDialog && find((JDialog) w, JTextField.class,
                                                                       f -> "sid".equals(f.getName())) != null));
    edt(() -> {
      for (int i = 0; i < nameValues.length; i += 2)
      {
        String name = nameValues[i];
        find((JDialog) e, JTextField.class, f -> name.equals(f.getName())).setText(nameValues[i + 1]);
      }
    });
    click((JDialog) e, "OK");
    waitFor(() -> !e.isShowing());
  }

  @Test
  public void showsChosenConnectionAndSavesNewAndEditedOnes() throws Exception
  {
    WizardDriver d = new WizardDriver("conn");
    JDialog w = d.start(new RLMEventStructure(), "com.acme");
    click(w, "Next");
    RLMServerPanel p = waitFor(() -> onEdt(() -> find(w, RLMServerPanel.class, x -> x.isShowing())));
    assertEquals("t|scott|NO|jdbc:oracle:thin:@localhost:1521:conn", shown(p));

    editor(p, "NEW_BUTTON", "connectionName", "u", "username", "scott", "password", WizardDriver.PASSWORD,
           "host", "db", "port", "1521", "sid", "conn");
    assertEquals("u|scott|NO|jdbc:oracle:thin:@db:1521:conn", shown(p));
    editor(p, "EDIT_BUTTON", "port", "1600");
    assertEquals("u|scott|NO|jdbc:oracle:thin:@db:1600:conn", shown(p));

    // The saved connection is the one the page checks: it opens, so the designer follows.
    click(w, "Next");
    waitFor(() -> onEdt(() -> !p.isShowing()));
    click(w, "Cancel");
    d.joined();
  }
}
