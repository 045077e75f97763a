/*
 * Stand-in for the widget toolkit (oracle.bali.ewt), which can't be had here: a read-only label
 * that shows its text on several lines, wrapped to its width when it has a wrapper.
 */
package oracle.bali.ewt.text;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;

public class MultiLineLabel extends JComponent
{
  private String _text = "";
  private int _preferredRows = 1;
  private int _preferredColumns = 0;
  private WordWrapper _wrapper;

  public MultiLineLabel()
  {
    LookAndFeel.installColorsAndFont(this, "Label.background", "Label.foreground", "Label.font");
  }

  public void setText(String text)
  {
    _text = text == null ? "" : text;
    revalidate();
    repaint();
  }

  public String getText()
  {
    return _text;
  }

  /**
   * The number of lines the label asks room for, at least.
   */
  public void setPreferredRows(int rows)
  {
    _preferredRows = rows;
    revalidate();
  }

  /**
   * The width the label asks for, in characters; 0 asks for the width of the longest line.
   */
  public void setPreferredColumns(int columns)
  {
    _preferredColumns = columns;
    revalidate();
  }

  /**
   * Wraps the text at word boundaries to the label's width; without a wrapper the text breaks
   * only at its own line breaks.
   */
  public void setTextWrapper(WordWrapper wrapper)
  {
    _wrapper = wrapper;
    revalidate();
    repaint();
  }

  public Dimension getPreferredSize()
  {
    if (isPreferredSizeSet())
    {
      return super.getPreferredSize();
    }
    FontMetrics metrics = getFontMetrics(getFont());
    Insets insets = getInsets();
    int width;
    if (_preferredColumns > 0)
    {
      width = _preferredColumns * metrics.charWidth('n');
    }
    else
    {
      width = 0;
      for (String line : _text.split("\n", -1))
      {
        width = Math.max(width, metrics.stringWidth(line));
      }
    }
    // Once laid out, the lines are counted at the width the label really has.
    int wrapWidth = getWidth() > 0 ? getWidth() - insets.left - insets.right : width;
    int lineCount = Math.max(_preferredRows, lines(metrics, wrapWidth).size());
    return new Dimension(width + insets.left + insets.right,
                         lineCount * metrics.getHeight() + insets.top + insets.bottom);
  }

  /**
   * As high as the preferred size, but willing to be narrow: the text then wraps to more lines.
   */
  public Dimension getMinimumSize()
  {
    if (isMinimumSizeSet())
    {
      return super.getMinimumSize();
    }
    Insets insets = getInsets();
    return new Dimension(insets.left + insets.right, getPreferredSize().height);
  }

  /**
   * A new width may need another number of lines, so the layout is then done again.
   */
  public void setBounds(int x, int y, int width, int height)
  {
    boolean widthChanged = width != getWidth();
    super.setBounds(x, y, width, height);
    if (widthChanged && _wrapper != null)
    {
      revalidate();
    }
  }

  protected void paintComponent(Graphics g)
  {
    if (isOpaque())
    {
      g.setColor(getBackground());
      g.fillRect(0, 0, getWidth(), getHeight());
    }
    g.setFont(getFont());
    g.setColor(isEnabled() ? getForeground() : getBackground().darker());
    FontMetrics metrics = g.getFontMetrics();
    Insets insets = getInsets();
    int y = insets.top + metrics.getAscent();
    for (String line : lines(metrics, getWidth() - insets.left - insets.right))
    {
      g.drawString(line, insets.left, y);
      y += metrics.getHeight();
    }
  }

  private List<String> lines(FontMetrics metrics, int width)
  {
    if (_wrapper != null && width > 0)
    {
      return _wrapper.wrap(_text, metrics, width);
    }
    return Arrays.asList(_text.split("\n", -1));
  }
}
