/*
 * Stand-in for the IDE host's document node (the real IDE can't be had here): a file known by
 * its URL.
 */
package oracle.ide.model;

import java.io.IOException;
import java.net.URL;

public class Node
{
  private URL _url;

  public URL getURL()
  {
    return _url;
  }

  public void setURL(URL url)
  {
    _url = url;
  }

  /**
   * Nothing to load here: the file is read by whoever needs it.
   */
  public void open() throws IOException
  {
  }
}
