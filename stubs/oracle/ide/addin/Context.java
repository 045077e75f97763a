/*
 * Stand-in for the IDE host's context (the real IDE can't be had here): what the host hands a
 * gallery entry, here just the project it works in.
 */
package oracle.ide.addin;

import oracle.ide.model.Project;

public class Context
{
  private final Project _project;

  public Context(Project project)
  {
    _project = project;
  }

  public Project getProject()
  {
    return _project;
  }
}
