/*
 * Stand-in for the widget toolkit (oracle.bali.ewt), which can't be had here: the position of
 * one cell of a grid.
 */
package oracle.bali.ewt.selection;

public class Cell
{
  public int column;
  public int row;

  public Cell(int column, int row)
  {
    this.column = column;
    this.row = row;
  }
}
