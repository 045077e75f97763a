/*
 * Stand-in for the widget toolkit (oracle.bali.ewt), which can't be had here: a dialog showing a
 * wizard. Its title is the wizard title with the step shown; it closes when the wizard finishes
 * or is cancelled, and closing the window cancels the wizard.
 */
package oracle.bali.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;

public class WizardDialog extends JDialog
{
  private final BaseWizard _wizard;
  private String _wizardTitle = "";
  private boolean _welcomePageIncluded;
  private boolean _finishPageIncluded;
  private WizardPage _finishPage;
  private boolean _finished;

  /**
   * A modal dialog without a wizard.
   */
  public WizardDialog()
  {
    this(null, null, true);
  }

  /**
   * A modal dialog showing the wizard.
   */
  public WizardDialog(BaseWizard wizard, Frame parent)
  {
    this(wizard, parent, true);
  }

  public WizardDialog(BaseWizard wizard, Frame parent, boolean modal)
  {
    super(parent, modal);
    _wizard = wizard;
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        if (_wizard != null)
        {
          _wizard.cancel();
        }
        else
        {
          wizardClosed(false);
        }
      }
    });
    getContentPane().setLayout(new BorderLayout());
    if (wizard != null)
    {
      wizard._dialog = this;
      getContentPane().add(wizard, BorderLayout.CENTER);
    }
    updateTitle();
  }

  public BaseWizard getWizard()
  {
    return _wizard;
  }

  public void setWizardTitle(String title)
  {
    _wizardTitle = title == null ? "" : title;
    updateTitle();
  }

  public String getWizardTitle()
  {
    return _wizardTitle;
  }

  /**
   * Whether the first page is a welcome page, which the title names instead of counting it as a
   * step.
   */
  public void setWelcomePageIncluded(boolean included)
  {
    _welcomePageIncluded = included;
    updateTitle();
  }

  /**
   * Whether the dialog adds a page of its own after the wizard's pages, where it finishes; moving
   * to it with Next checks the wizard's last page.
   */
  public void setFinishPageIncluded(boolean included)
  {
    _finishPageIncluded = included;
  }

  /**
   * Shows the dialog on the selected page (the first page if none is selected) and, if modal,
   * returns when it closes: true if the wizard finished, false if it was cancelled.
   */
  public boolean runDialog()
  {
    _finished = false;
    if (_wizard != null)
    {
      if (_finishPageIncluded && _finishPage == null)
      {
        _finishPage = new WizardPage(new JLabel("Click Finish to close the wizard."));
        _wizard.addPage(_finishPage);
      }
      _wizard.selectFirstPageIfNone();
    }
    pack();
    setLocationRelativeTo(getOwner());
    setVisible(true);
    return _finished;
  }

  void pageChanged()
  {
    updateTitle();
  }

  void wizardClosed(boolean finished)
  {
    _finished = finished;
    dispose();
  }

  private void updateTitle()
  {
    String step = null;
    if (_wizard != null && _wizard.getSelectedPage() != null)
    {
      List<WizardPage> pages = _wizard.getPages();
      int index = pages.indexOf(_wizard.getSelectedPage());
      int first = _welcomePageIncluded ? 1 : 0;
      if (index < first)
      {
        step = "Welcome";
      }
      else
      {
        step = "Step " + (index - first + 1) + " of " + (pages.size() - first);
      }
    }
    setTitle(step == null ? _wizardTitle : _wizardTitle + " - " + step);
  }
}
