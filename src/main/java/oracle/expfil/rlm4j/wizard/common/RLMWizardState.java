/*
 * Shared state for one wizard run: the wizard, its dialog, its image and a step state stored under
 * each step key. Keys are also kept in insertion order, so getNextStateTo can find the state that
 * follows a step. clearState and exit both drop the server state and every step.
 */
package oracle.expfil.rlm4j.wizard.common;

import java.awt.Image;
import java.util.Hashtable;
import java.util.Vector;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.expfil.rlm4j.wizard.server.RLMServerState;
import oracle.ide.IdeAction;
import oracle.ide.addin.Context;

public class RLMWizardState
{
    private BaseWizard         m_curWizard = null;
    private Context            m_jdevContext; /* the context in which the wizard 
                                                 * is launched */
    private Image              m_image;       /* the image used by the wizard*/
    private IdeAction          m_jdevAction;  /* the action which started the wizard */
    /**
     * True from the context-only constructor; false when the constructor is also given an action.
     */
    private boolean            m_isNewInstance = true;
    private RLMWizardDialog    m_wizDialog;
    private RLMServerState     m_serverState;  /*-- the server connection state
                                                 * of this wizard instance.*/
  
    private Vector             m_stepKeys = new Vector();
    private Hashtable          m_stepStates = new Hashtable();
    
    public RLMWizardState(Context jdevContext)
    {
      m_jdevContext = jdevContext;
    } 
  
    public RLMWizardState(Context jdevContext, IdeAction jdevAction)
    {
      m_jdevContext = jdevContext ;
      m_jdevAction  = jdevAction;
      m_isNewInstance = false ;
    }
  
    public void setWizard(BaseWizard baseWizard)
    {
      m_curWizard = baseWizard;
    }
  
    public BaseWizard getWizard()
    {
      return m_curWizard;
    }
  
    public void setWizardDialog(RLMWizardDialog wizDialog)
    {
      m_wizDialog = wizDialog;
    }
  
    public RLMWizardDialog getWizardDialog()
    {
      return m_wizDialog;
    }
  
    public void setImage(Image image)
    {
      m_image = image;
    }
  
    public Image getImage()
    {
      return m_image;
    }
    
    /**
     * The server state is kept in its own field and also stored as the step state for stepKey.
     */
    public void setServerState(String stepKey, RLMServerState serverState)
    {
      m_serverState = serverState;
      putState(stepKey, serverState);
    }
  
    public RLMServerState getServerState()
    {
      return m_serverState;
    }
    
    /**
     * A repeated key replaces its Hashtable entry but is added to the Vector again, so indexOf in
     * getNextStateTo finds the key's first position.
     */
    public void putState(String stepKey, RLMStepState state)
    {
      m_stepKeys.add(stepKey);
      m_stepStates.put(stepKey, state);
    }
    
    public RLMStepState getState(String stepKey)
    {
      return (RLMStepState) m_stepStates.get(stepKey);
    }
    
    /**
     * With keys [a, b], "a" gives b's state and "b" gives null. An unknown key gives index -1, so
     * it returns the first key's state, or null if there are none.
     */
    public RLMStepState getNextStateTo(String stepKey)
    {
      int idx = m_stepKeys.indexOf(stepKey);
      if ( m_stepKeys.size() > idx+1 )
      {
        return (RLMStepState) m_stepStates.get(m_stepKeys.get(idx+1));
      } 
      else
      {
        return null;
      }
    }
    
    public void clearState()
    {
      m_serverState = null;
      m_stepKeys.removeAllElements();
      m_stepStates.clear();
    }
    
    public void exit()
    {
      m_serverState = null;
      m_stepKeys.removeAllElements();
      m_stepStates.clear();

    }
    /**
     * The exception argument is not used, and any exception thrown by exit is swallowed.
     */
    public void doAbortCancel(Exception ex)
    {
      try
      { 
        this.exit();
      } 
      catch(Exception ex1 )
      {    
        /* ignored */
      }  
    }
}
