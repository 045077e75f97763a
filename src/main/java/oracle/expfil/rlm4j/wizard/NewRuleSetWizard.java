/*
 * Builds and shows the rule set wizard at 700 by 650, with a welcome page, a server page and a
 * rule set design page that share one RLMWizardState. Constructing the object runs the whole
 * wizard, because the constructor stores the state and calls run(). run() creates the dialog,
 * stores it in the shared state, sets the wizard options, and gives each page a help topic before
 * adding it. It then chooses the starting page, initialises the server page and calls runDialog()
 * last.
 */
package oracle.expfil.rlm4j.wizard;

import java.awt.Dimension;

import javax.swing.JComponent;

import oracle.bali.ewt.wizard.ImageWizardPage;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.expfil.rlm4j.wizard.common.RLMWizard;
import oracle.expfil.rlm4j.wizard.common.RLMWizardDialog;
import oracle.expfil.rlm4j.wizard.common.RLMWizardState;
import oracle.expfil.rlm4j.wizard.exmsgs.RLMNLSUtils;
import oracle.expfil.rlm4j.wizard.rule.RLMRuleConstants;
import oracle.expfil.rlm4j.wizard.rule.RLMRuleSetPage;
import oracle.expfil.rlm4j.wizard.server.RLMServerPage;
import oracle.ide.Ide;
import oracle.ide.help.HelpSystem;
import oracle.ide.wizard.WizardWelcomePage;

public class NewRuleSetWizard extends RLMWizard 
                        implements RLMRuleConstants {

  /**
   * Shared with every page; the dialog is stored in it before any page is created.
   */
  RLMWizardState m_wizState;
  
  // Pages
  WizardWelcomePage m_welcomePage;
  /**
   * Declared as ImageWizardPage, so the RLMServerPage call initPage needs a cast.
   */
  ImageWizardPage m_serverPage;
  ImageWizardPage m_rsetDesignPage;

  public NewRuleSetWizard(RLMWizardState wizState) {
    super(wizState,"RLMImage.gif");
    m_wizState = wizState;  
    run();
  }


  /**
   * Registered as a listener in run(), but the body is empty, so finishing the wizard does nothing
   * here.
   */
  public void wizardFinished(WizardEvent wEvent) {
  }

  /**
   * Although public, run() is already called by the constructor; a second call would create
   * another dialog and repeat every step on this same wizard.
   */
  public void run() {
    RLMWizardDialog wizDialog =
            new RLMWizardDialog(this,Ide.getMainWindow(),new Dimension(700, 650));
    
    m_wizState.setWizardDialog(wizDialog);
    
    // First ensure dialog completion for our wizard
    setMustFinish(true);

    // Set any DialogWizard parameters
    wizDialog.setWizardTitle(RLMNLSUtils.getNLSMessage("RULE_SET_WIZ_TITLE"));
    wizDialog.setWelcomePageIncluded(true);
    wizDialog.setFinishPageIncluded(true);
    
    // Need to listen for completion..
    addWizardListener(this);

    // No need of apply for the time being
    setCanApply(false);
    
    m_welcomePage = createWelcomePage();
    String topic = "rule_class_welcome_html";
    HelpSystem.getHelpSystem().registerTopic((JComponent)m_welcomePage.getContent(),
                                             topic);    
    // Pages are added in display order: welcome, server, rule set design.
    addPage(m_welcomePage.getWizardPage());  
    m_serverPage = new RLMServerPage(m_wizState,
                                  "RULE_SET_SERVER_STEP"); 
    
    topic = "rule_class_db_html";
    HelpSystem.getHelpSystem().registerTopic((JComponent)m_serverPage.getContent(),
                                             topic);
    addPage(m_serverPage);

    m_rsetDesignPage = new RLMRuleSetPage(m_wizState,
                                    "RULE_SET_DESIGN_STEP");
    
    topic = "rule_class_html";
    HelpSystem.getHelpSystem().registerTopic((JComponent)m_rsetDesignPage.getContent(),
                                             topic);    
    addPage(m_rsetDesignPage);

    // Set the initial Page
    if(!m_welcomePage.isHidden()){
      // When the welcome page is not hidden it opens first; otherwise the wizard starts on the
      // server page.
      setSelectedPage(m_welcomePage.getWizardPage());   
    }else{
      setSelectedPage(m_serverPage);        
    }
    
    ((RLMServerPage)m_serverPage).initPage();
    // runDialog is called only after every page is added, selected and initialised, so the dialog
    // opens fully set up.
    wizDialog.runDialog();
  }
  

  /* Create welcome page */
  private WizardWelcomePage createWelcomePage(){

      WizardWelcomePage wwp = 
        new WizardWelcomePage("RULE_SET_SHOW_WELCOME");
      wwp.setTitle(RLMNLSUtils.getNLSMessage("RULE_SET_WELCOME_TITLE"));
      // The text is two newlines, the first and second description messages joined by one space, a
      // blank line, the end result message, a blank line, the click-next message and a newline;
      // for messages A, B, R and N that is two newlines, "A B", two newlines, R, two newlines, N,
      // newline.
      wwp.setDescription(new StringBuffer("\n\n") 
                             .append(RLMNLSUtils.getNLSMessage("RULE_SET_DESCR_LINE1"))
                             .append(" ")
                             .append(RLMNLSUtils.getNLSMessage("RULE_SET_DESCR_LINE2"))
                             .append("\n") 
                             .append("\n") 
                             .append(RLMNLSUtils.getNLSMessage("RULE_SET_END_RESULT"))
                             .append("\n") 
                             .append("\n") 
                             .append(RLMNLSUtils.getNLSMessage("CLICK_NEXT"))
                             .append("\n").toString()); 

      return wwp;
    }
}
