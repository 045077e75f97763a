/*
 * Stand-in for the widget toolkit (oracle.bali.ewt), which can't be had here: a modal dialog
 * showing one content component above a row of buttons. The standard buttons are chosen by a
 * mask (1 OK, 2 Cancel, 4 Help); the caller may add its own buttons before them.
 */
package oracle.bali.ewt.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class JEWTDialog extends JDialog
{
  public static final int BUTTON_OK = 1;
  public static final int BUTTON_CANCEL = 2;
  public static final int BUTTON_HELP = 4;

  private final JPanel _contentHolder = new JPanel(new BorderLayout());
  private final JPanel _buttonBar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
  private final List<JButton> _customButtons = new ArrayList<JButton>();
  private final JButton _okButton = new JButton("OK");
  private final JButton _cancelButton = new JButton("Cancel");
  private final JButton _helpButton = new JButton("Help");
  private Component _content;
  private int _buttonMask;
  private boolean _cancelled;

  /**
   * A dialog with OK and Cancel buttons.
   */
  public JEWTDialog(Dialog owner, String title)
  {
    this(owner, title, BUTTON_OK | BUTTON_CANCEL);
  }

  public JEWTDialog(Dialog owner, String title, int buttonMask)
  {
    super(owner, title, true);
    init(buttonMask);
  }

  public JEWTDialog(Frame owner, String title, int buttonMask)
  {
    super(owner, title, true);
    init(buttonMask);
  }

  private void init(int buttonMask)
  {
    _contentHolder.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(_contentHolder, BorderLayout.CENTER);
    getContentPane().add(_buttonBar, BorderLayout.SOUTH);
    _okButton.addActionListener(e -> dismissDialog(true));
    _cancelButton.addActionListener(e -> dismissDialog(false));
    // There is no help system in this toolkit, so the Help button has nothing to show.
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        dismissDialog(false);
      }
    });
    setButtonMask(buttonMask);
  }

  public void setContent(Component content)
  {
    if (_content != null)
    {
      _contentHolder.remove(_content);
    }
    _content = content;
    if (content != null)
    {
      _contentHolder.add(content, BorderLayout.CENTER);
    }
    _contentHolder.revalidate();
  }

  public Component getContent()
  {
    return _content;
  }

  /**
   * Chooses the standard buttons: any sum of BUTTON_OK, BUTTON_CANCEL and BUTTON_HELP.
   */
  public void setButtonMask(int buttonMask)
  {
    _buttonMask = buttonMask;
    layoutButtons();
  }

  public int getButtonMask()
  {
    return _buttonMask;
  }

  /**
   * Makes the standard button of that mask bit the one Enter presses; 0 leaves none.
   */
  public void setDefaultButton(int button)
  {
    JButton target = null;
    if (button == BUTTON_OK)
    {
      target = _okButton;
    }
    else if (button == BUTTON_CANCEL)
    {
      target = _cancelButton;
    }
    else if (button == BUTTON_HELP)
    {
      target = _helpButton;
    }
    getRootPane().setDefaultButton(target);
  }

  /**
   * Adds a button of the caller's own, shown before the standard buttons; its action is the
   * caller's.
   */
  public void addCustomButton(JButton button)
  {
    _customButtons.add(button);
    layoutButtons();
  }

  private void layoutButtons()
  {
    _buttonBar.removeAll();
    for (JButton button : _customButtons)
    {
      _buttonBar.add(button);
    }
    if ((_buttonMask & BUTTON_OK) != 0)
    {
      _buttonBar.add(_okButton);
    }
    if ((_buttonMask & BUTTON_CANCEL) != 0)
    {
      _buttonBar.add(_cancelButton);
    }
    if ((_buttonMask & BUTTON_HELP) != 0)
    {
      _buttonBar.add(_helpButton);
    }
    _buttonBar.revalidate();
    _buttonBar.repaint();
  }

  /**
   * Shows the dialog and returns once it is hidden: true unless it was cancelled (Cancel or
   * closing the window). A dialog hidden by the caller's own button counts as not cancelled.
   */
  public boolean runDialog()
  {
    _cancelled = false;
    if (getWidth() == 0 || getHeight() == 0)
    {
      pack();
    }
    setLocationRelativeTo(getOwner());
    setVisible(true);
    return !_cancelled;
  }

  public boolean isCancelled()
  {
    return _cancelled;
  }

  /**
   * Closes the dialog: okToDismiss is true for OK, false for Cancel or a window close, which
   * mark the dialog cancelled.
   */
  protected void dismissDialog(boolean okToDismiss)
  {
    _cancelled = !okToDismiss;
    setVisible(false);
  }
}
