/*
 * Stand-in for the widget toolkit (oracle.bali.ewt), which can't be had here: the usual keys of
 * a grid. Arrows, Tab and Enter move between cells, F2 or typing a character starts editing the
 * cell, Escape abandons an edit.
 */
package oracle.bali.ewt.grid;

import javax.swing.JTable;

public class StandardGridKeyHandler
{
  private static final StandardGridKeyHandler ms_instance = new StandardGridKeyHandler();

  private StandardGridKeyHandler()
  {
  }

  public static StandardGridKeyHandler getGridKeyHandler()
  {
    return ms_instance;
  }

  void install(JTable table)
  {
    table.putClientProperty("JTable.autoStartsEdit", Boolean.TRUE);
  }
}
