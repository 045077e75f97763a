/*
 * Stand-in for the widget toolkit (oracle.bali.ewt), which can't be had here: the cell area of a
 * spread table. It decides how each column's cells are edited, how cells are selected, which
 * keys act, and whether the focused cell is outlined. Key listeners added here receive the keys
 * of the table itself.
 */
package oracle.bali.ewt.grid;

import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;

import oracle.bali.ewt.selection.Cell;
import oracle.bali.ewt.selection.CellRange;
import oracle.bali.ewt.selection.TwoDSelection;

public class Grid
{
  private final JTable _table;
  private final Map<Integer, TableCellEditor> _inputHandlers = new HashMap<Integer, TableCellEditor>();
  private boolean _drawFocusCellHighlite;

  public Grid(JTable table)
  {
    _table = table;
  }

  /**
   * Makes the cells of a column (by its model index) editable through the handler; a column with
   * no handler cannot be edited by the user.
   */
  public void setColumnCellInputHandler(int column, TableCellEditor handler)
  {
    if (_table.isEditing())
    {
      _table.getCellEditor().cancelCellEditing();
    }
    if (handler == null)
    {
      _inputHandlers.remove(column);
    }
    else
    {
      _inputHandlers.put(column, handler);
    }
  }

  public TableCellEditor getColumnCellInputHandler(int column)
  {
    return _inputHandlers.get(column);
  }

  public void setGridSelectionManager(GeneralGridSelectionManager manager)
  {
    manager.install(_table);
  }

  /**
   * Whether the cell that has the keyboard focus is drawn with an outline.
   */
  public void setDrawFocusCellHighlite(boolean draw)
  {
    _drawFocusCellHighlite = draw;
    _table.repaint();
  }

  public boolean isDrawFocusCellHighlite()
  {
    return _drawFocusCellHighlite;
  }

  /**
   * With the standard handler typing on a cell starts editing it; with none, only a double click
   * or F2 does.
   */
  public void setGridKeyHandler(StandardGridKeyHandler handler)
  {
    if (handler == null)
    {
      _table.putClientProperty("JTable.autoStartsEdit", Boolean.FALSE);
    }
    else
    {
      handler.install(_table);
    }
  }

  /**
   * The selected cells as rectangles: each run of selected rows with each run of selected
   * columns.
   */
  public TwoDSelection getSelection()
  {
    List<int[]> rowRuns = runs(_table.getSelectionModel());
    List<int[]> columnRuns = runs(_table.getColumnModel().getSelectionModel());
    List<CellRange> ranges = new ArrayList<CellRange>();
    for (int[] rows : rowRuns)
    {
      for (int[] columns : columnRuns)
      {
        ranges.add(new CellRange(new Cell(columns[0], rows[0]), new Cell(columns[1], rows[1])));
      }
    }
    return new TwoDSelection(ranges.toArray(new CellRange[0]));
  }

  private static List<int[]> runs(ListSelectionModel model)
  {
    List<int[]> runs = new ArrayList<int[]>();
    int min = model.getMinSelectionIndex();
    int max = model.getMaxSelectionIndex();
    if (min < 0)
    {
      return runs;
    }
    int start = -1;
    for (int i = min; i <= max + 1; i++)
    {
      boolean selected = i <= max && model.isSelectedIndex(i);
      if (selected && start < 0)
      {
        start = i;
      }
      else if (!selected && start >= 0)
      {
        runs.add(new int[] {start, i - 1});
        start = -1;
      }
    }
    return runs;
  }

  public void addKeyListener(KeyListener listener)
  {
    _table.addKeyListener(listener);
  }
}
