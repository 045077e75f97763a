/*
 * Stand-in for the IDE host's editor manager (the real IDE can't be had here). There is no
 * editor to open here, so opening a document only notes it on standard output.
 */
package oracle.ide.editor;

import java.net.URL;

public class EditorManager
{
  private static final EditorManager ms_instance = new EditorManager();

  private EditorManager()
  {
  }

  public static EditorManager getEditorManager()
  {
    return ms_instance;
  }

  public void openDefaultEditorInFrame(URL url)
  {
    System.out.println("Opened " + url);
  }
}
