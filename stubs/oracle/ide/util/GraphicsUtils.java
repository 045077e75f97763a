/*
 * Stand-in for the IDE host's graphics helpers (the real IDE can't be had here): images loaded
 * from resources beside a class.
 */
package oracle.ide.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;

public class GraphicsUtils
{
  private GraphicsUtils()
  {
  }

  /**
   * The image of the resource named relative to the class, or null when there is none.
   */
  public static Image loadFromResource(String name, Class<?> owner)
  {
    URL url = owner.getResource(name);
    if (url == null)
    {
      return null;
    }
    return Toolkit.getDefaultToolkit().getImage(url);
  }

  public static ImageIcon createImageIcon(Image image)
  {
    return image == null ? null : new ImageIcon(image);
  }
}
