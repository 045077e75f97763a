/*
 * Stand-in for the widget toolkit (oracle.bali.ewt), which can't be had here: a list of items
 * kept in an array, such as the column titles of a table.
 */
package oracle.bali.ewt.model;

public class ArrayOneDModel
{
  private final Object[] _items;

  public ArrayOneDModel(Object[] items)
  {
    _items = items.clone();
  }

  public int getItemCount()
  {
    return _items.length;
  }

  public Object getData(int index)
  {
    return _items[index];
  }
}
