/*
 * IDE wizard entry that opens the rule set wizard, offered only when the context project is a
 * JProject. invoke() checks that, builds an RLMWizardState from the context and constructs
 * NewRuleSetWizard, which runs its dialog from its constructor.
 */
package oracle.expfil.rlm4j.wizard;

import javax.swing.Icon;

import oracle.expfil.rlm4j.wizard.common.RLMWizardState;
import oracle.ide.addin.Context;
import oracle.ide.addin.Wizard;
import oracle.ide.model.Project;
import oracle.ide.util.GraphicsUtils;
import oracle.ide.util.MenuSpec;
import oracle.jdeveloper.model.JProject;

public class RLMRuleSet 
                      implements Wizard {
  private String imageName = "RLMIcon1.gif";
  private Icon icon = null;

  public String getName(){
    return "Rule Set";
  }
  
  public String getMenuLabel() {
    return null;
  }

  public MenuSpec getMenuSpecification() {
    return null;   
  }    
  
  /**
   * The instanceof test is false for null as well, so a context with no project makes this return
   * false.
   */
  public boolean isAvailable(Context context) {
    Project p = context.getProject();
    if (p != null && p instanceof JProject) {
      return true;
    }
    
    return false;
  }

  /**
   * The icon is loaded from resources on the first call, then cached.
   */
  public Icon getIcon(){
    if(icon == null){
      icon = GraphicsUtils.createImageIcon(GraphicsUtils.loadFromResource(
                                    imageName,this.getClass()));
    }
    
    return icon;
  }
  
  /**
   * Returns false when no JProject is present; otherwise returns true after the wizard dialog has
   * run.
   */
  public boolean invoke(Context context, String[] params) {
    if (!isAvailable(context))
        return false;
      
    RLMWizardState wizState = new RLMWizardState(context);
    new NewRuleSetWizard(wizState);
    
    return true;
  }
}
