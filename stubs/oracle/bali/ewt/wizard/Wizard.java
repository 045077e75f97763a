/*
 * Stand-in for the widget toolkit (oracle.bali.ewt), which can't be had here: a wizard with the
 * buttons Back, Next, Finish and Cancel below its pages, each enabled when its move is possible.
 */
package oracle.bali.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class Wizard extends BaseWizard
{
  private final JButton _backButton = new JButton("Back");
  private final JButton _nextButton = new JButton("Next");
  private final JButton _finishButton = new JButton("Finish");
  private final JButton _cancelButton = new JButton("Cancel");

  public Wizard()
  {
    _backButton.setMnemonic(KeyEvent.VK_B);
    _nextButton.setMnemonic(KeyEvent.VK_N);
    _finishButton.setMnemonic(KeyEvent.VK_F);
    _backButton.addActionListener(e -> back());
    _nextButton.addActionListener(e -> next());
    _finishButton.addActionListener(e -> finish());
    _cancelButton.addActionListener(e -> cancel());

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(_backButton);
    buttons.add(_nextButton);
    buttons.add(_finishButton);
    buttons.add(_cancelButton);
    JPanel south = new JPanel(new BorderLayout());
    south.add(new JSeparator(), BorderLayout.NORTH);
    south.add(buttons, BorderLayout.CENTER);
    add(south, BorderLayout.SOUTH);
    updateNavigation();
  }

  protected void updateNavigation()
  {
    _backButton.setEnabled(canGoBack());
    _nextButton.setEnabled(canGoNext());
    _finishButton.setEnabled(canFinish());
  }
}
