/*
 * Stand-in for the IDE host's source path (the real IDE can't be had here): one folder of this
 * machine.
 */
package oracle.ide.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class URLPath
{
  private final File _dir;

  public URLPath(File dir)
  {
    _dir = dir.toPath().toAbsolutePath().normalize().toFile();
  }

  /**
   * URLs of the files in the given folder below this one (a relative path such as com/acme),
   * sorted by name; null when there is no such folder.
   */
  public List<URL> getFiles(String relativeDir)
  {
    File[] files = new File(_dir, relativeDir).listFiles(File::isFile);
    if (files == null)
    {
      return null;
    }
    Arrays.sort(files);
    List<URL> urls = new ArrayList<>();
    for (File f : files)
    {
      try
      {
        urls.add(f.toURI().toURL());
      }
      catch (MalformedURLException e)
      {
        throw new IllegalStateException(f.toString(), e);
      }
    }
    return urls;
  }

  /**
   * The folder's path.
   */
  public String toString()
  {
    return _dir.getPath();
  }
}
