/*
 * Stand-in for the IDE host's help system (the real IDE can't be had here): there is no help
 * here, so registering a topic does nothing.
 */
package oracle.ide.help;

import javax.swing.JComponent;

public class HelpSystem
{
  private static final HelpSystem ms_instance = new HelpSystem();

  private HelpSystem()
  {
  }

  public static HelpSystem getHelpSystem()
  {
    return ms_instance;
  }

  public void registerTopic(JComponent component, String topic)
  {
  }
}
