/*
 * Stand-in for the widget toolkit's wizard page (oracle.bali.ewt), which can't be had here:
 * one page of a Wizard, holding the component it shows and the listeners that check it before
 * the wizard moves forward from it.
 */
package oracle.bali.ewt.wizard;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public class WizardPage
{
  private Component _content;
  private final List<WizardValidateListener> _validateListeners =
    new ArrayList<WizardValidateListener>();

  public WizardPage()
  {
  }

  public WizardPage(Component content)
  {
    _content = content;
  }

  public Component getContent()
  {
    return _content;
  }

  public void setContent(Component content)
  {
    _content = content;
  }

  /**
   * The listener is asked to check the page each time the user leaves it by Next or Finish;
   * cancelling the event keeps the wizard on the page.
   */
  public void addWizardValidateListener(WizardValidateListener listener)
  {
    _validateListeners.add(listener);
  }

  /**
   * Asks the validate listeners in turn, stopping at the first that cancels the event.
   */
  void validatePage(WizardEvent event)
  {
    for (WizardValidateListener listener : new ArrayList<WizardValidateListener>(_validateListeners))
    {
      listener.wizardValidatePage(event);
      if (event.isCancelled())
      {
        return;
      }
    }
  }
}
