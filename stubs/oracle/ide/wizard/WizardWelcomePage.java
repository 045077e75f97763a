/*
 * Stand-in for the IDE host's wizard welcome page (the real IDE can't be had here): a title and
 * a description shown as the first page of a wizard.
 */
package oracle.ide.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import oracle.bali.ewt.wizard.WizardPage;

public class WizardWelcomePage
{
  private final String _key;
  private final JPanel _content = new JPanel(new BorderLayout(0, 10));
  private final JLabel _title = new JLabel();
  private final JTextArea _description = new JTextArea();
  private WizardPage _page;

  /**
   * @param key names the page; the host keeps no setting to hide it, so it always shows
   */
  public WizardWelcomePage(String key)
  {
    _key = key;
    _title.setFont(_title.getFont().deriveFont(Font.BOLD, _title.getFont().getSize2D() + 4f));
    _description.setEditable(false);
    _description.setFocusable(false);
    _description.setLineWrap(true);
    _description.setWrapStyleWord(true);
    _description.setOpaque(false);
    _description.setFont(_title.getFont().deriveFont(Font.PLAIN, _title.getFont().getSize2D() - 4f));
    _content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    _content.add(_title, BorderLayout.NORTH);
    _content.add(_description, BorderLayout.CENTER);
  }

  public String getKey()
  {
    return _key;
  }

  public void setTitle(String title)
  {
    _title.setText(title);
  }

  public String getTitle()
  {
    return _title.getText();
  }

  public void setDescription(String description)
  {
    _description.setText(description);
  }

  public String getDescription()
  {
    return _description.getText();
  }

  public Component getContent()
  {
    return _content;
  }

  /**
   * The same wizard page each time, showing this page's content.
   */
  public WizardPage getWizardPage()
  {
    if (_page == null)
    {
      _page = new WizardPage(_content);
    }
    return _page;
  }

  public boolean isHidden()
  {
    return false;
  }
}
