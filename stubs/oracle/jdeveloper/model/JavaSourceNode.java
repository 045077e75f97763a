/*
 * Stand-in for the IDE host's Java source document (the real IDE can't be had here): a .java
 * file of the project, known by its URL.
 */
package oracle.jdeveloper.model;

import oracle.ide.model.Node;

public class JavaSourceNode extends Node
{
  public JavaSourceNode()
  {
  }
}
