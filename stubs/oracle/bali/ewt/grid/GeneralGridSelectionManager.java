/*
 * Stand-in for the widget toolkit (oracle.bali.ewt), which can't be had here: the selection
 * policy of a grid. The user may select single cells, or any number of cell rectangles with
 * Shift and Ctrl.
 */
package oracle.bali.ewt.grid;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class GeneralGridSelectionManager
{
  /**
   * The three numbers are the caller's selection flags. This toolkit has one selection policy,
   * so they do not change it.
   */
  public GeneralGridSelectionManager(int first, int second, int third)
  {
  }

  void install(JTable table)
  {
    table.setCellSelectionEnabled(true);
    table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
  }
}
