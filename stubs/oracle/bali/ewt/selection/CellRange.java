/*
 * Stand-in for the widget toolkit (oracle.bali.ewt), which can't be had here: a rectangle of
 * cells, from its lower corner (least column and row) to its upper corner, both included.
 */
package oracle.bali.ewt.selection;

public class CellRange
{
  private final Cell _lower;
  private final Cell _upper;

  public CellRange(Cell lower, Cell upper)
  {
    _lower = lower;
    _upper = upper;
  }

  public Cell getLowerLimit()
  {
    return _lower;
  }

  public Cell getUpperLimit()
  {
    return _upper;
  }
}
