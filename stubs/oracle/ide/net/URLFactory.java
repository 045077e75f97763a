/*
 * Stand-in for the IDE host's URL helpers (the real IDE can't be had here): file URLs of folders
 * of this machine, and the first unused file name in a folder.
 */
package oracle.ide.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

public class URLFactory
{
  private URLFactory()
  {
  }

  /**
   * The file URL of the folder at the given path, ending in "/".
   */
  public static URL newDirURL(String path)
  {
    try
    {
      String url = new File(path).getAbsoluteFile().toURI().toString();
      return new URL(url.endsWith("/") ? url : url + "/");
    }
    catch (MalformedURLException e)
    {
      throw new IllegalArgumentException(path, e);
    }
  }

  /**
   * The URL of the first name from the generator that names no file in the folder.
   */
  public static URL newUniqueURL(URL dirURL, DefaultNameGenerator nameGen)
  {
    try
    {
      File dir = new File(dirURL.toURI());
      for (int n = 1; ; n++)
      {
        File f = new File(dir, nameGen.getName(n));
        if (!f.exists())
        {
          return f.toURI().toURL();
        }
      }
    }
    catch (URISyntaxException | MalformedURLException e)
    {
      throw new IllegalArgumentException(dirURL.toString(), e);
    }
  }
}
