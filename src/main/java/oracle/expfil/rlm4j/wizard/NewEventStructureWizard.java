/*
 * Builds and shows the event structure wizard, whose pages are a welcome page, a server page and
 * an event structure design page, all sharing one RLMWizardState. The constructor stores the state
 * and calls run(), so constructing the object is what opens the dialog; RLMEventStructure.invoke
 * does nothing more than that. run() creates the dialog, puts it in the shared state, sets the
 * wizard options, adds the pages in order, picks the starting page, initialises the server page
 * and only then calls runDialog().
 */
package oracle.expfil.rlm4j.wizard;

import java.awt.Dimension;

import javax.swing.JComponent;

import oracle.bali.ewt.wizard.ImageWizardPage;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.expfil.rlm4j.wizard.common.RLMWizard;
import oracle.expfil.rlm4j.wizard.common.RLMWizardDialog;
import oracle.expfil.rlm4j.wizard.common.RLMWizardState;
import oracle.expfil.rlm4j.wizard.event.RLMEventStructConstants;
import oracle.expfil.rlm4j.wizard.event.RLMEventStructPage;
import oracle.expfil.rlm4j.wizard.exmsgs.RLMNLSUtils;
import oracle.expfil.rlm4j.wizard.server.RLMServerPage;
import oracle.ide.Ide;
import oracle.ide.help.HelpSystem;
import oracle.ide.wizard.WizardWelcomePage;

public class NewEventStructureWizard extends RLMWizard 
                        implements RLMEventStructConstants {

  /**
   * Shared with every page; it receives the dialog in run() before any page is built from it.
   */
  RLMWizardState m_wizState;
  
  // Pages
  WizardWelcomePage m_welcomePage;
  /**
   * Declared as ImageWizardPage, so calls specific to RLMServerPage, such as initPage, need a
   * cast.
   */
  ImageWizardPage m_serverPage;
  ImageWizardPage m_eventDesignPage;
    
  public NewEventStructureWizard(RLMWizardState wizState) {
    super(wizState,"RLMImage.gif");
    m_wizState = wizState;
    run();
  }
    
  /**
   * Listener callback registered in run(); its body is empty, so finishing the wizard triggers
   * nothing in this class.
   */
  public void wizardFinished(WizardEvent wEvent) {
  }
    
  private void run() {
    RLMWizardDialog wizDialog =
            new RLMWizardDialog(this,Ide.getMainWindow(),new Dimension(680, 560));
    
    m_wizState.setWizardDialog(wizDialog);
    
    // First ensure dialog completion for our wizard
    setMustFinish(true);

    // Set any DialogWizard parameters
    wizDialog.setWizardTitle(RLMNLSUtils.getNLSMessage("EVENT_STRUCT_WIZ_TITLE"));
    wizDialog.setWelcomePageIncluded(true);
    wizDialog.setFinishPageIncluded(true);
    
    // Need to listen for completion..
    addWizardListener(this);

    // No need of apply for the time being
    setCanApply(false);
    
    m_welcomePage = createWelcomePage();
    String topic = "event_str_welcome_html";
    HelpSystem.getHelpSystem().registerTopic((JComponent)m_welcomePage.getContent(),
                                             topic);    
    // Pages are added in display order: welcome, then server, then event design.
    addPage(m_welcomePage.getWizardPage());  
    
    m_serverPage = new RLMServerPage(m_wizState,
                                  "EVENT_STRUCT_SERVER_STEP");    
    addPage(m_serverPage);
    
    m_eventDesignPage = new RLMEventStructPage(m_wizState,
                                  "EVENT_STRUCT_DESIGN_STEP");    
    addPage(m_eventDesignPage);
    
    topic = "event_str_db_html";
    HelpSystem.getHelpSystem().registerTopic((JComponent)m_serverPage.getContent(),
                                             topic);
    
   
    // Set the initial Page
    if(!m_welcomePage.isHidden()){
      // isHidden() picks the starting page: a visible welcome page opens first, otherwise the
      // wizard starts on the server page below.
      setSelectedPage(m_welcomePage.getWizardPage());   
    }else{
      setSelectedPage(m_serverPage);        
    }
    
    ((RLMServerPage)m_serverPage).initPage();
    // runDialog comes last so that every page, help topic and setting, and the server page's
    // initPage call, is already in place when the dialog appears.
    wizDialog.runDialog();        
  }

  /* Create welcome page */
  private WizardWelcomePage createWelcomePage(){

      WizardWelcomePage wwp = 
        new WizardWelcomePage("EVENT_STRUCT_SHOW_WELCOME");
      wwp.setTitle(RLMNLSUtils.getNLSMessage("EVENT_STRUCT_WELCOME_TITLE"));
      // The text is two newlines, the first and second description messages joined by one space, a
      // blank line, the end result message, a blank line, the click-next message and a final
      // newline; for messages A, B, R and N it comes out as two newlines, "A B", two newlines, R,
      // two newlines, N, newline.
      wwp.setDescription(new StringBuffer("\n\n") 
                             .append(RLMNLSUtils.getNLSMessage("EVENT_STRUCT_DESCR_LINE1"))
                             .append(" ")
                             .append(RLMNLSUtils.getNLSMessage("EVENT_STRUCT_DESCR_LINE2"))
                             .append("\n") 
                             .append("\n") 
                             .append(RLMNLSUtils.getNLSMessage("EVENT_STRUCT_END_RESULT"))
                             .append("\n") 
                             .append("\n") 
                             .append(RLMNLSUtils.getNLSMessage("CLICK_NEXT"))
                             .append("\n").toString()); 

      return wwp;
    }  
}
