/*
 * Stand-in for the widget toolkit (oracle.bali.ewt), which can't be had here: a grid of values
 * addressed by column and row. It is also a Swing table model (rows and columns the other way
 * round, as Swing has them), so tables showing it follow every change.
 */
package oracle.bali.ewt.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ArrayTwoDModel extends AbstractTableModel
{
  private final int _columnCount;
  private final List<Object[]> _rows = new ArrayList<Object[]>();

  /**
   * A model of the given size with every cell null.
   */
  public ArrayTwoDModel(int columnCount, int rowCount)
  {
    _columnCount = columnCount;
    for (int i = 0; i < rowCount; i++)
    {
      _rows.add(new Object[columnCount]);
    }
  }

  public int getColumnCount()
  {
    return _columnCount;
  }

  public int getRowCount()
  {
    return _rows.size();
  }

  public Object getData(int column, int row)
  {
    return _rows.get(row)[column];
  }

  public void setData(int column, int row, Object value)
  {
    _rows.get(row)[column] = value;
    fireTableCellUpdated(row, column);
  }

  /**
   * Inserts count blank rows before row index; index equal to the row count appends them.
   */
  public void addRows(int index, int count)
  {
    if (count <= 0)
    {
      return;
    }
    for (int i = 0; i < count; i++)
    {
      _rows.add(index, new Object[_columnCount]);
    }
    fireTableRowsInserted(index, index + count - 1);
  }

  /**
   * Removes count rows starting at row index.
   */
  public void removeRows(int index, int count)
  {
    if (count <= 0)
    {
      return;
    }
    _rows.subList(index, index + count).clear();
    fireTableRowsDeleted(index, index + count - 1);
  }

  public Object getValueAt(int row, int column)
  {
    return getData(column, row);
  }

  public void setValueAt(Object value, int row, int column)
  {
    setData(column, row, value);
  }

  public boolean isCellEditable(int row, int column)
  {
    return true;
  }
}
