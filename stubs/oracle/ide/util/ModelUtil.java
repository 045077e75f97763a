/*
 * Stand-in for the IDE host's model helpers (the real IDE can't be had here).
 */
package oracle.ide.util;

public class ModelUtil
{
  private ModelUtil()
  {
  }

  public static boolean hasLength(String s)
  {
    return s != null && s.length() > 0;
  }
}
