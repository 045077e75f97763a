/*
 * Stand-in for the widget toolkit (oracle.bali.ewt), which can't be had here: tells about a
 * wizard and one of its pages. A validate listener cancels it to keep the wizard on the page.
 */
package oracle.bali.ewt.wizard;

import java.util.EventObject;

import oracle.bali.ewt.event.Cancelable;

public class WizardEvent extends EventObject implements Cancelable
{
  private final WizardPage _page;
  private boolean _cancelled;

  public WizardEvent(BaseWizard wizard, WizardPage page)
  {
    super(wizard);
    _page = page;
  }

  /**
   * The page concerned: the page being checked, the newly selected page, or the page the wizard
   * was on when it finished or was cancelled.
   */
  public WizardPage getPage()
  {
    return _page;
  }

  public void cancel()
  {
    _cancelled = true;
  }

  public boolean isCancelled()
  {
    return _cancelled;
  }
}
