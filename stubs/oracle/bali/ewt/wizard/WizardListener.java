/*
 * Stand-in for the widget toolkit (oracle.bali.ewt), which can't be had here: hears what happens
 * to a wizard as a whole.
 */
package oracle.bali.ewt.wizard;

import java.util.EventListener;

public interface WizardListener extends EventListener
{
  /**
   * The wizard is finishing and may apply its state (only when it can apply).
   */
  void wizardApplyState(WizardEvent e);

  void wizardCanceled(WizardEvent e);

  void wizardFinished(WizardEvent e);

  /**
   * Another page is now shown; getPage is that page.
   */
  void wizardSelectionChanged(WizardEvent e);
}
