package oracle.expfil.rlm4j.wizard.common;

/**
 * Runs construct() on a thread of its own, so a long task leaves the event thread free.
 */
public abstract class SwingWorker
{
  /**
   * The work to do off the event thread.
   */
  public abstract Object construct();

  public void start()
  {
    new Thread(new Runnable()
    {
      public void run()
      {
        construct();
      }
    }).start();
  }
}
