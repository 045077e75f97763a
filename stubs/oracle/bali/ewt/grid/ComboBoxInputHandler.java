/*
 * Stand-in for the widget toolkit (oracle.bali.ewt), which can't be had here: lets the user pick
 * a cell's value from a fixed list. A click on the cell opens the choice; picking an item stores
 * it.
 */
package oracle.bali.ewt.grid;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

public class ComboBoxInputHandler extends DefaultCellEditor
{
  public ComboBoxInputHandler(Object[] items)
  {
    super(new JComboBox<Object>(items));
  }
}
