/*
 * Stand-in for the widget toolkit (oracle.bali.ewt), which can't be had here: breaks text into
 * lines at word boundaries so that each line fits a width.
 */
package oracle.bali.ewt.text;

import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;

public class WordWrapper
{
  private static final WordWrapper ms_instance = new WordWrapper();

  private WordWrapper()
  {
  }

  /**
   * The shared wrapper.
   */
  public static WordWrapper getTextWrapper()
  {
    return ms_instance;
  }

  /**
   * Splits text into lines no wider than width. Line breaks in the text are kept; a word wider
   * than the whole width is broken between characters.
   */
  public List<String> wrap(String text, FontMetrics metrics, int width)
  {
    List<String> lines = new ArrayList<String>();
    if (text == null)
    {
      return lines;
    }
    for (String paragraph : text.split("\n", -1))
    {
      StringBuilder line = new StringBuilder();
      for (String word : paragraph.split(" +"))
      {
        if (word.length() == 0)
        {
          continue;
        }
        String candidate = line.length() == 0 ? word : line + " " + word;
        if (metrics.stringWidth(candidate) <= width)
        {
          line.setLength(0);
          line.append(candidate);
          continue;
        }
        if (line.length() > 0)
        {
          lines.add(line.toString());
          line.setLength(0);
        }
        // The word starts a new line; if it is still too wide it is cut into pieces.
        while (word.length() > 1 && metrics.stringWidth(word) > width)
        {
          int cut = 1;
          while (cut < word.length() && metrics.stringWidth(word.substring(0, cut + 1)) <= width)
          {
            cut++;
          }
          lines.add(word.substring(0, cut));
          word = word.substring(cut);
        }
        line.append(word);
      }
      lines.add(line.toString());
    }
    return lines;
  }
}
