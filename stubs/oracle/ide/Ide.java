/*
 * Stand-in for the IDE host (the real IDE can't be had here): the main window that owns the
 * wizard dialogs, and the active project the host sets before it invokes a gallery entry.
 */
package oracle.ide;

import javax.swing.JFrame;

import oracle.ide.model.Project;

public class Ide
{
  private static JFrame ms_mainWindow;
  private static Project ms_activeProject;

  private Ide()
  {
  }

  /**
   * An unshown frame, made on first use; it serves as the owner of the dialogs.
   */
  public static synchronized JFrame getMainWindow()
  {
    if (ms_mainWindow == null)
    {
      ms_mainWindow = new JFrame("RLM host");
    }
    return ms_mainWindow;
  }

  public static synchronized Project getActiveProject()
  {
    return ms_activeProject;
  }

  public static synchronized void setActiveProject(Project project)
  {
    ms_activeProject = project;
  }
}
