/*
 * Builds and shows the rule wizard, with a welcome page, a server page and a rule design page that
 * share one RLMWizardState. Creating an instance runs the whole wizard, because the constructor
 * stores the state and calls run(). run() creates a 680 by 560 dialog, stores it in the shared
 * state and sets the wizard options. It then registers a help topic for each page before adding
 * it, picks the starting page, initialises the server page and finally calls runDialog().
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
import oracle.expfil.rlm4j.wizard.rule.RLMRulePage;
import oracle.expfil.rlm4j.wizard.server.RLMServerPage;
import oracle.ide.Ide;
import oracle.ide.help.HelpSystem;
import oracle.ide.wizard.WizardWelcomePage;

/*
     -- Entry point to Rule creation wizard here
        
     -- We will create all pages and add them to the wizard
        dialog.
 */

public class NewRuleWizard extends RLMWizard 
                        implements RLMRuleConstants {

    // Wizard state shared with all pages
    RLMWizardState m_wizState;
    
    // Pages
    WizardWelcomePage m_welcomePage;
    /**
     * Declared as ImageWizardPage, so calling initPage on it needs a cast to RLMServerPage.
     */
    ImageWizardPage m_serverPage;
    ImageWizardPage m_ruleDesignPage;

    public NewRuleWizard(RLMWizardState wizState) {
        super(wizState,"RLMImage.gif");
        m_wizState = wizState;  
        run();
    }

    /**
     * Completion callback registered in run(); its body is empty, so no work happens when the
     * wizard finishes.
     */
    public void wizardFinished(WizardEvent wEvent) {
    }

    /**
     * The constructor already calls this public method; calling it again would build a second
     * dialog and repeat every step on the same wizard.
     */
    public void run() {
        RLMWizardDialog wizDialog =
            new RLMWizardDialog(this,Ide.getMainWindow(),new Dimension(680, 560));

        // The dialog is stored in the shared state before any page is constructed from that state.
        m_wizState.setWizardDialog(wizDialog);

        // First ensure dialog completion for our wizard
        setMustFinish(true);

        // Set any DialogWizard parameters
        wizDialog.setWizardTitle(RLMNLSUtils.getNLSMessage("RULE_WIZ_TITLE"));
        wizDialog.setWelcomePageIncluded(true);
        wizDialog.setFinishPageIncluded(true);

        // Need to listen for completion..
        addWizardListener(this);

        // No need of apply for the time being
        setCanApply(false);

        m_welcomePage = createWelcomePage();
        String topic = "rule_welcome_html";
        HelpSystem.getHelpSystem().registerTopic((JComponent)m_welcomePage.getContent(),
                                                  topic);    
        // Pages are added in display order: welcome, server, rule design.
        addPage(m_welcomePage.getWizardPage()); 
        m_serverPage = new RLMServerPage(m_wizState,
                                          "RULE_SERVER_STEP");  

        topic = "rule_db_html";
        HelpSystem.getHelpSystem().registerTopic((JComponent)m_serverPage.getContent(),
                                                  topic);
        addPage(m_serverPage);

        m_ruleDesignPage = new RLMRulePage(m_wizState,
                                            "RULE_DESIGN_STEP");

        topic = "rule_html";
        HelpSystem.getHelpSystem().registerTopic((JComponent)m_ruleDesignPage.getContent(),
                                                  topic);    
        addPage(m_ruleDesignPage);

        // Set the initial Page
        if(!m_welcomePage.isHidden()){
          // A welcome page that is not hidden opens first; otherwise the wizard starts directly on
          // the server page.
          setSelectedPage(m_welcomePage.getWizardPage());   
        }else{
          setSelectedPage(m_serverPage);        
        }

        ((RLMServerPage)m_serverPage).initPage();
        // runDialog is last, so the dialog opens only once every page is added, the starting page
        // is chosen and the server page is initialised.
        wizDialog.runDialog();
    }
    
    /* Create welcome page */
    private WizardWelcomePage createWelcomePage(){

        // The constructor gets the message text looked up for RULE_SHOW_WELCOME, not the key
        // string itself.
        WizardWelcomePage wwp = 
          new WizardWelcomePage(RLMNLSUtils.getNLSMessage("RULE_SHOW_WELCOME"));
        wwp.setTitle(RLMNLSUtils.getNLSMessage("RULE_WELCOME_TITLE"));
        // Unlike the other two wizards, this description has a single description line: two
        // newlines, that message, a blank line, the end result message, a blank line, the
        // click-next message and a newline; for messages A, R and N that is two newlines, A, two
        // newlines, R, two newlines, N, newline.
        wwp.setDescription(new StringBuffer("\n\n") 
                               .append(RLMNLSUtils.getNLSMessage("RULE_DESCR_LINE1"))
                               .append("\n") 
                               .append("\n") 
                               .append(RLMNLSUtils.getNLSMessage("RULE_END_RESULT"))
                               .append("\n") 
                               .append("\n") 
                               .append(RLMNLSUtils.getNLSMessage("CLICK_NEXT"))
                               .append("\n").toString()); 

        return wwp;
    }    
}
