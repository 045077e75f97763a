/*
 * Stand-in for the widget toolkit (oracle.bali.ewt), which can't be had here: a wizard page
 * whose content is a title label above an interactive area.
 */
package oracle.bali.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class TitledWizardPage extends ImageWizardPage
{
  private final JPanel _panel = new JPanel(new BorderLayout(0, 8));
  private final JLabel _title = new JLabel();
  private Component _interactiveArea;

  public TitledWizardPage()
  {
    Font font = _title.getFont();
    _title.setFont(font.deriveFont(Font.BOLD, font.getSize2D() + 4f));
    _title.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createMatteBorder(0, 0, 1, 0, UIManager.getColor("Separator.foreground")),
        BorderFactory.createEmptyBorder(0, 0, 4, 0)));
    _panel.add(_title, BorderLayout.NORTH);
    setContent(_panel);
  }

  /**
   * The page title shown above the interactive area.
   */
  public void setLabel(String label)
  {
    _title.setText(label);
  }

  public String getLabel()
  {
    return _title.getText();
  }

  public void setInteractiveArea(Component area)
  {
    if (_interactiveArea != null)
    {
      _panel.remove(_interactiveArea);
    }
    _interactiveArea = area;
    if (area != null)
    {
      _panel.add(area, BorderLayout.CENTER);
    }
    _panel.revalidate();
    _panel.repaint();
  }

  public Component getInteractiveArea()
  {
    return _interactiveArea;
  }
}
