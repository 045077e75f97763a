/*
 * Stand-in for the IDE host's node factory (the real IDE can't be had here): one node per URL,
 * made of the given node class on first request.
 */
package oracle.ide.model;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class NodeFactory
{
  private static final Map<String, Node> ms_nodes = new HashMap<>();

  private NodeFactory()
  {
  }

  public static synchronized Node findOrCreate(Class<?> nodeClass, URL url)
    throws InstantiationException, IllegalAccessException
  {
    String key = url.toString();
    Node node = ms_nodes.get(key);
    if (node == null || !nodeClass.isInstance(node))
    {
      try
      {
        node = (Node) nodeClass.getDeclaredConstructor().newInstance();
      }
      catch (NoSuchMethodException | InvocationTargetException e)
      {
        throw new InstantiationException(nodeClass.getName() + ": " + e);
      }
      node.setURL(url);
      ms_nodes.put(key, node);
    }
    return node;
  }
}
