/*
 * Stand-in for the widget toolkit (oracle.bali.ewt), which can't be had here: checks a wizard
 * page before the wizard moves forward from it.
 */
package oracle.bali.ewt.wizard;

import java.util.EventListener;

public interface WizardValidateListener extends EventListener
{
  /**
   * Cancel the event (it is Cancelable) to keep the wizard on the page.
   */
  void wizardValidatePage(WizardEvent e);
}
