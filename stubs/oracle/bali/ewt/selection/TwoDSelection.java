/*
 * Stand-in for the widget toolkit (oracle.bali.ewt), which can't be had here: the cells selected
 * in a grid, as rectangles.
 */
package oracle.bali.ewt.selection;

public class TwoDSelection
{
  private final CellRange[] _ranges;

  public TwoDSelection(CellRange[] ranges)
  {
    _ranges = ranges.clone();
  }

  /**
   * The selected rectangles; empty when nothing is selected.
   */
  public CellRange[] getCellRanges()
  {
    return _ranges.clone();
  }
}
