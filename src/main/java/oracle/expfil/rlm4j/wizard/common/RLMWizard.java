package oracle.expfil.rlm4j.wizard.common;

import oracle.bali.ewt.wizard.Wizard;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardListener;
import oracle.bali.ewt.wizard.WizardPage;

/**
 * A dialog consists of pages such as event->rules->conditions or 
 * event set->ruleset->rule->grammar.  Thus the dialog is really a wizard
 * */
public class RLMWizard extends Wizard implements WizardListener{

    static Class wizardPageClass;
    //Helps manage dialog objects
    RLMWizardState      m_wizState; 
    
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    
    public RLMWizard(RLMWizardState wizState, String imageFileName) {
      // Registers this wizard with the shared state so the state can reach it.
      m_wizState = wizState;
      m_wizState.setWizard(this);
    }


    public void wizardApplyState(WizardEvent wizEvent) { }
    
    public void wizardCanceled(WizardEvent wizEvent)
    {
      wizEvent.getPage();
      // Cancelling hands shutdown to the wizard state.
      m_wizState.exit();
    }
    
    public void wizardFinished(WizardEvent wizEvent) {
      wizEvent.getPage();
    }
    
    /**
     * A wizard is composed of a series of pages.  Each page when reached either
     * by advancing or rewinding causes a re-initialization via the initPage method.
     * This re-initialization causes the component to rescan input from user and
     * update the state variables that matter to the user.
     * */
    public void wizardSelectionChanged(WizardEvent wizEvent)
    {
      WizardPage wPage = wizEvent.getPage();
      if (wPage == null) return;
      // The page class is resolved once and cached. Only pages of that type are re-initialized on
      // each page change, forward or back.
      Class rlmPageType = wizardPageClass == null ? (wizardPageClass = classForName("oracle.expfil.rlm4j.wizard.common.RLMWizardPage")) : wizardPageClass;
      if(rlmPageType.isInstance(wPage)) {
        RLMWizardPage rlmPage = (RLMWizardPage) wPage;
        rlmPage.initPage();
      }
    }

}
