/*
 * Stand-in for the widget toolkit (oracle.bali.ewt), which can't be had here: tells about the
 * edit of one cell of a table, by model column and row. Before the edit it can be cancelled.
 */
package oracle.bali.ewt.table;

import java.util.EventObject;

import oracle.bali.ewt.event.Cancelable;

public class TableEvent extends EventObject implements Cancelable
{
  private final int _column;
  private final int _row;
  private boolean _cancelled;

  public TableEvent(Object source, int column, int row)
  {
    super(source);
    _column = column;
    _row = row;
  }

  public int getColumn()
  {
    return _column;
  }

  public int getRow()
  {
    return _row;
  }

  public void cancel()
  {
    _cancelled = true;
  }

  public boolean isCancelled()
  {
    return _cancelled;
  }
}
