/*
 * Stand-in for the widget toolkit (oracle.bali.ewt), which can't be had here: a wizard without
 * buttons. It keeps its pages in the order added, shows the selected page's content, moves
 * between pages (checking a page before leaving it forward) and tells its listeners what
 * happens. Wizard adds the buttons; WizardDialog shows a wizard in a dialog.
 */
package oracle.bali.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;

public class BaseWizard extends JPanel
{
  private final List<WizardPage> _pages = new ArrayList<WizardPage>();
  private final List<WizardListener> _listeners = new ArrayList<WizardListener>();
  private final JPanel _pageArea = new JPanel(new BorderLayout());
  private WizardPage _selectedPage;
  private boolean _mustFinish;
  private boolean _canApply;
  /** The dialog showing this wizard, told of page changes and of the end. */
  WizardDialog _dialog;

  public BaseWizard()
  {
    super(new BorderLayout());
    _pageArea.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    add(_pageArea, BorderLayout.CENTER);
  }

  /**
   * Adds a page after the pages added before.
   */
  public void addPage(WizardPage page)
  {
    _pages.add(page);
    updateNavigation();
  }

  List<WizardPage> getPages()
  {
    return _pages;
  }

  /**
   * Shows the page and tells the listeners with wizardSelectionChanged; the page must have been
   * added.
   */
  public void setSelectedPage(WizardPage page)
  {
    if (!_pages.contains(page))
    {
      throw new IllegalArgumentException("not a page of this wizard");
    }
    if (page == _selectedPage)
    {
      return;
    }
    _selectedPage = page;
    _pageArea.removeAll();
    Component content = page.getContent();
    if (content != null)
    {
      _pageArea.add(content, BorderLayout.CENTER);
    }
    _pageArea.revalidate();
    _pageArea.repaint();
    updateNavigation();
    if (_dialog != null)
    {
      _dialog.pageChanged();
    }
    WizardEvent event = new WizardEvent(this, page);
    for (WizardListener listener : listeners())
    {
      listener.wizardSelectionChanged(event);
    }
  }

  public WizardPage getSelectedPage()
  {
    return _selectedPage;
  }

  void selectFirstPageIfNone()
  {
    if (_selectedPage == null && !_pages.isEmpty())
    {
      setSelectedPage(_pages.get(0));
    }
  }

  public void addWizardListener(WizardListener listener)
  {
    _listeners.add(listener);
  }

  public void removeWizardListener(WizardListener listener)
  {
    _listeners.remove(listener);
  }

  private List<WizardListener> listeners()
  {
    return new ArrayList<WizardListener>(_listeners);
  }

  /**
   * When true the wizard can be finished only from its last page.
   */
  public void setMustFinish(boolean mustFinish)
  {
    _mustFinish = mustFinish;
    updateNavigation();
  }

  public boolean getMustFinish()
  {
    return _mustFinish;
  }

  /**
   * When true, finishing first tells the listeners wizardApplyState.
   */
  public void setCanApply(boolean canApply)
  {
    _canApply = canApply;
  }

  public boolean getCanApply()
  {
    return _canApply;
  }

  private int selectedIndex()
  {
    return _pages.indexOf(_selectedPage);
  }

  public boolean canGoBack()
  {
    return selectedIndex() > 0;
  }

  public boolean canGoNext()
  {
    int index = selectedIndex();
    return index >= 0 && index < _pages.size() - 1;
  }

  public boolean canFinish()
  {
    int index = selectedIndex();
    return index >= 0 && (!_mustFinish || index == _pages.size() - 1);
  }

  /**
   * Goes to the page before, without checking the page left.
   */
  public boolean back()
  {
    if (!canGoBack())
    {
      return false;
    }
    setSelectedPage(_pages.get(selectedIndex() - 1));
    return true;
  }

  /**
   * Checks the selected page and, unless a validate listener cancelled, goes to the next page.
   */
  public boolean next()
  {
    if (!canGoNext() || !validateSelectedPage())
    {
      return false;
    }
    setSelectedPage(_pages.get(selectedIndex() + 1));
    return true;
  }

  /**
   * Checks the selected page and, unless a validate listener cancelled, tells the listeners
   * (wizardApplyState if the wizard can apply, then wizardFinished) and closes the dialog.
   */
  public boolean finish()
  {
    if (!canFinish() || !validateSelectedPage())
    {
      return false;
    }
    WizardEvent event = new WizardEvent(this, _selectedPage);
    if (_canApply)
    {
      for (WizardListener listener : listeners())
      {
        listener.wizardApplyState(event);
      }
    }
    for (WizardListener listener : listeners())
    {
      listener.wizardFinished(event);
    }
    if (_dialog != null)
    {
      _dialog.wizardClosed(true);
    }
    return true;
  }

  /**
   * Tells the listeners wizardCanceled and closes the dialog.
   */
  public void cancel()
  {
    WizardEvent event = new WizardEvent(this, _selectedPage);
    for (WizardListener listener : listeners())
    {
      listener.wizardCanceled(event);
    }
    if (_dialog != null)
    {
      _dialog.wizardClosed(false);
    }
  }

  /**
   * Stores any cell edit still open on the page, then asks the page's validate listeners.
   */
  private boolean validateSelectedPage()
  {
    if (_selectedPage == null)
    {
      return true;
    }
    if (!stopTableEdits(_selectedPage.getContent()))
    {
      return false;
    }
    WizardEvent event = new WizardEvent(this, _selectedPage);
    _selectedPage.validatePage(event);
    return !event.isCancelled();
  }

  private static boolean stopTableEdits(Component component)
  {
    if (component instanceof JTable && ((JTable) component).isEditing()
        && !((JTable) component).getCellEditor().stopCellEditing())
    {
      return false;
    }
    if (component instanceof Container)
    {
      for (Component child : ((Container) component).getComponents())
      {
        if (!stopTableEdits(child))
        {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Called whenever the page or the rules for moving change; Wizard enables its buttons here.
   */
  protected void updateNavigation()
  {
  }
}
