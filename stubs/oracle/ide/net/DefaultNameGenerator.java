/*
 * Stand-in for the IDE host's file name generator (the real IDE can't be had here): names made
 * of a base, a number and an extension, e.g. EventStructure1.java.
 */
package oracle.ide.net;

public class DefaultNameGenerator
{
  private final String _base;
  private final String _extension;
  private final int _start;

  /**
   * @param start the number before the first one tried: the first name uses start + 1
   */
  public DefaultNameGenerator(String base, String extension, int start)
  {
    _base = base;
    _extension = extension;
    _start = start;
  }

  /**
   * The n-th name tried, n counting from 1.
   */
  public String getName(int n)
  {
    return _base + (_start + n) + _extension;
  }
}
