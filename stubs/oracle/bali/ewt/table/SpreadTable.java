/*
 * Stand-in for the widget toolkit (oracle.bali.ewt), which can't be had here: a spreadsheet-like
 * table on Swing's JTable. The data is an ArrayTwoDModel, the column titles an ArrayOneDModel;
 * its Grid chooses how each column is edited. Edit listeners hear before a cell edit starts (and
 * may stop it) and after the value is stored in the model.
 */
package oracle.bali.ewt.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.JTextComponent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.selection.Cell;

public class SpreadTable extends JTable
{
  private Grid _grid;
  private ArrayOneDModel _columnHeaderModel;
  private List<TableEditListener> _editListeners;
  private boolean _columnHeaderHidden;

  public SpreadTable()
  {
    _grid = new Grid(this);
    _editListeners = new ArrayList<TableEditListener>();
    getTableHeader().setReorderingAllowed(false);
    setFillsViewportHeight(true);
    // A pending edit is stored when the focus leaves the table, e.g. for a button.
    putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
    {
      public Component getTableCellRendererComponent(JTable table, Object value,
                                                     boolean isSelected, boolean hasFocus,
                                                     int row, int column)
      {
        return super.getTableCellRendererComponent(table, value, isSelected,
                                                   hasFocus && _grid.isDrawFocusCellHighlite(),
                                                   row, column);
      }
    });
    setPreferredScrollableViewportSize(new Dimension(400, 6 * getRowHeight()));
  }

  public Grid getGrid()
  {
    return _grid;
  }

  /**
   * Shows the data model with the column titles from the column header model. There is no row
   * header here, so rowHeaderModel is not shown.
   */
  public void setModels(ArrayTwoDModel dataModel, ArrayOneDModel columnHeaderModel,
                        ArrayOneDModel rowHeaderModel)
  {
    if (isEditing())
    {
      getCellEditor().cancelCellEditing();
    }
    _columnHeaderModel = columnHeaderModel;
    setModel(dataModel);
  }

  public void createDefaultColumnsFromModel()
  {
    super.createDefaultColumnsFromModel();
    TableColumnModel columns = getColumnModel();
    if (_columnHeaderModel != null)
    {
      for (int i = 0; i < columns.getColumnCount() && i < _columnHeaderModel.getItemCount(); i++)
      {
        columns.getColumn(i).setHeaderValue(_columnHeaderModel.getData(i));
      }
    }
  }

  /**
   * Sets the width of a column in pixels. Any width the viewport has beyond the sum of the
   * columns is shared out among them in proportion.
   */
  public void setColumnWidth(int column, int width)
  {
    getColumnModel().getColumn(column).setPreferredWidth(width);
  }

  public void setColumnHeaderVisible(boolean visible)
  {
    _columnHeaderHidden = !visible;
    JScrollPane scrollPane = enclosingScrollPane();
    if (scrollPane != null)
    {
      scrollPane.setColumnHeaderView(visible ? getTableHeader() : null);
    }
  }

  protected void configureEnclosingScrollPane()
  {
    super.configureEnclosingScrollPane();
    JScrollPane scrollPane = enclosingScrollPane();
    if (scrollPane != null && _columnHeaderHidden)
    {
      scrollPane.setColumnHeaderView(null);
    }
  }

  private JScrollPane enclosingScrollPane()
  {
    Container parent = getParent();
    if (parent instanceof JViewport && parent.getParent() instanceof JScrollPane)
    {
      JScrollPane scrollPane = (JScrollPane) parent.getParent();
      if (scrollPane.getViewport() == parent)
      {
        return scrollPane;
      }
    }
    return null;
  }

  /**
   * The rows the table shows: every row of its model, whether scrolled into view or not.
   */
  public int getOnScreenRowCount()
  {
    return getModel().getRowCount();
  }

  /**
   * Moves the focus cell, and the selection, to the cell, scrolling it into view.
   */
  public void setFocusCell(Cell cell)
  {
    if (cell.row >= 0 && cell.row < getModel().getRowCount()
        && cell.column >= 0 && cell.column < getColumnModel().getColumnCount())
    {
      changeSelection(cell.row, convertColumnIndexToView(cell.column), false, false);
    }
  }

  public void addEditListener(TableEditListener listener)
  {
    _editListeners.add(listener);
  }

  public void removeEditListener(TableEditListener listener)
  {
    _editListeners.remove(listener);
  }

  /**
   * Only columns with an input handler in the grid can be edited.
   */
  public boolean isCellEditable(int row, int column)
  {
    return _grid != null && _grid.getColumnCellInputHandler(convertColumnIndexToModel(column)) != null;
  }

  public TableCellEditor getCellEditor(int row, int column)
  {
    TableCellEditor handler = _grid == null ? null
                              : _grid.getColumnCellInputHandler(convertColumnIndexToModel(column));
    return handler != null ? handler : super.getCellEditor(row, column);
  }

  /**
   * Starts editing a cell, as a double click, F2 or typing does. A pending edit elsewhere is
   * stored first; then the edit listeners hear cellEditing and may cancel the new edit. Typing
   * starts with an empty text; a double click or F2 keeps the cell's text.
   */
  public boolean editCellAt(int row, int column, EventObject e)
  {
    if (isEditing() && !getCellEditor().stopCellEditing())
    {
      return false;
    }
    if (row < 0 || row >= getModel().getRowCount()
        || column < 0 || column >= getColumnModel().getColumnCount()
        || !isCellEditable(row, column) || !getCellEditor(row, column).isCellEditable(e))
    {
      return false;
    }
    TableEvent event = new TableEvent(this, convertColumnIndexToModel(column), row);
    for (TableEditListener listener : new ArrayList<TableEditListener>(_editListeners))
    {
      listener.cellEditing(event);
    }
    if (event.isCancelled())
    {
      return false;
    }
    if (!super.editCellAt(row, column, e))
    {
      return false;
    }
    // As in a spreadsheet, typing on a cell replaces its text rather than adding to it.
    if (e instanceof KeyEvent && getEditorComponent() instanceof JTextComponent)
    {
      ((JTextComponent) getEditorComponent()).setText("");
    }
    return true;
  }

  /**
   * Stores the edited value in the model, then tells the edit listeners with cellEdited.
   */
  public void editingStopped(ChangeEvent e)
  {
    int row = getEditingRow();
    int column = getEditingColumn();
    super.editingStopped(e);
    if (row < 0 || column < 0)
    {
      return;
    }
    TableEvent event = new TableEvent(this, convertColumnIndexToModel(column), row);
    for (TableEditListener listener : new ArrayList<TableEditListener>(_editListeners))
    {
      listener.cellEdited(event);
    }
  }
}
