/*
 * Stand-in for the widget toolkit (oracle.bali.ewt), which can't be had here: a bar that shows
 * work is going on without telling how much is done.
 */
package oracle.bali.ewt.busyBar;

import javax.swing.JProgressBar;

public class BusyBar extends JProgressBar
{
  public BusyBar()
  {
  }

  /**
   * Starts the moving indicator.
   */
  public void start()
  {
    setIndeterminate(true);
  }

  /**
   * Stops the moving indicator.
   */
  public void stop()
  {
    setIndeterminate(false);
  }
}
