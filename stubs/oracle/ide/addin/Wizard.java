/*
 * Stand-in for the IDE host's gallery entry interface (the real IDE can't be had here): what the
 * host asks of an entry before and when it runs it.
 */
package oracle.ide.addin;

import javax.swing.Icon;

import oracle.ide.util.MenuSpec;

public interface Wizard
{
  String getName();

  String getMenuLabel();

  MenuSpec getMenuSpecification();

  boolean isAvailable(Context context);

  Icon getIcon();

  /**
   * Runs the entry in the given context; answers whether it ran.
   */
  boolean invoke(Context context, String[] params);
}
