/*
 * Stand-in for the IDE host's project (the real IDE can't be had here): the nodes that were added
 * to it.
 */
package oracle.ide.model;

import java.util.ArrayList;
import java.util.List;

public class Project
{
  private final List<Node> _nodes = new ArrayList<>();

  /**
   * Adds the node once; the flag (tell listeners) has no listeners to tell here.
   */
  public synchronized void add(Node node, boolean notify)
  {
    if (node != null && !_nodes.contains(node))
    {
      _nodes.add(node);
    }
  }

  public synchronized List<Node> getNodes()
  {
    return new ArrayList<>(_nodes);
  }
}
