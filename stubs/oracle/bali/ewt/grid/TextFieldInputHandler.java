/*
 * Stand-in for the widget toolkit (oracle.bali.ewt), which can't be had here: lets the user type
 * a cell's value in a text field. A double click or typing on the cell starts the edit; Enter or
 * leaving the cell stores the text.
 */
package oracle.bali.ewt.grid;

import java.awt.Color;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

public class TextFieldInputHandler extends DefaultCellEditor
{
  private TextFieldInputHandler(JTextField field)
  {
    super(field);
  }

  /**
   * A handler editing cells in the given text field.
   */
  public static TextFieldInputHandler createTextFieldInputHandler(JTextField field)
  {
    field.setBorder(new LineBorder(Color.black));
    return new TextFieldInputHandler(field);
  }
}
