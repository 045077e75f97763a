/*
 * A wizard dialog that can switch into a busy mode showing a wait cursor, and can be given a fixed
 * preferred size. setDialogBusy sets a shared flag and swaps the cursor. A mouse listener added by
 * the argument-taking constructors reads that flag and reapplies the wait cursor when the pointer
 * enters the dialog.
 */
package oracle.expfil.rlm4j.wizard.common;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.WizardDialog;

public class RLMWizardDialog extends WizardDialog
{ 
  /**
   * When null, getPreferredSize falls back to the superclass size.
   */
  Dimension m_dimension;
  boolean   m_isDialogBusy;
  /**
   * Holds the cursor that setDialogBusy(false) puts back.
   */
  Cursor    m_originalCursor;

  /**
   * This constructor adds no mouse listener, so mouseEntered never reapplies the wait cursor on
   * this instance.
   */
  public RLMWizardDialog()
  {
    m_originalCursor = this.getCursor(); 
  }
  
  public RLMWizardDialog( BaseWizard base,
                          Frame parent,
                          Dimension dimension )
  {
    super(base, parent);
    m_originalCursor = this.getCursor(); 
    m_dimension = dimension;
    this.addListener();
  }
  
  public RLMWizardDialog( BaseWizard base,
                          Frame parent )
  {
    super(base, parent);
    m_originalCursor = this.getCursor(); 
    this.addListener();
  }

  public RLMWizardDialog( BaseWizard base,
                          Frame parent,
                          Dimension dimension,
                          boolean modal )
  { 
    super(base, parent, modal);
    m_originalCursor = this.getCursor(); 
    m_dimension = dimension;
    this.addListener();
  }

  /**
   * Returns the given dimension when one was passed in, otherwise the size computed by the
   * superclass.
   */
  public Dimension getPreferredSize()
  {
    Dimension dimension;
    if ( m_dimension == null )
    {
      dimension = super.getPreferredSize();
    } 
    else
    {
      dimension = m_dimension;
    }
    return dimension;
  }

  public void setDialogBusy(boolean busy)
  {
    m_isDialogBusy = busy;
    // The glass pane lies over the child components, so its wait cursor shows over them too.
    this.getGlassPane().setCursor(Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
    this.getGlassPane().setVisible(busy);
    if ( busy )
    {
      // Saved before the wait cursor replaces it, so the later restore gets the prior cursor back.
      m_originalCursor = this.getCursor();
      this.setCursor(Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
      this.repaint();
    } 
    else
    {
      this.setCursor(m_originalCursor);
      this.repaint();
    }
  }

  private void addListener()
  {
    // Only the dialog itself gets the listener; over child components the glass pane shows the
    // wait cursor.
    this.addMouseListener( new RLMDialogMouseListener(this) );
  }
  
  public static class RLMDialogMouseListener
    extends MouseAdapter
  {
      final RLMWizardDialog dialog;
      
      public RLMDialogMouseListener( RLMWizardDialog dialog )
      {
        this.dialog = dialog;
      }
  
      public void mouseEntered( MouseEvent me )
      {
        // Reads the flag that setDialogBusy writes.
        if ( dialog.m_isDialogBusy )
        {
          me.getComponent().setCursor(
                 Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
          // Invalidating and repainting the component shows the new cursor right away.
          me.getComponent().invalidate();
          me.getComponent().repaint();
        }
        
      }

  }
  
}
