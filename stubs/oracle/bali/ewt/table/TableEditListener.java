/*
 * Stand-in for the widget toolkit (oracle.bali.ewt), which can't be had here: hears the edits of
 * a table's cells.
 */
package oracle.bali.ewt.table;

import java.util.EventListener;

public interface TableEditListener extends EventListener
{
  /**
   * An edit of the cell is about to start; cancelling the event stops it.
   */
  void cellEditing(TableEvent e);

  /**
   * The user's value has been stored in the cell.
   */
  void cellEdited(TableEvent e);
}
