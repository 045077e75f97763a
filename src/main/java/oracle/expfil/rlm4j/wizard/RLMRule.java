/*
 * IDE wizard entry that opens the rule wizard. It creates an RLMWizardState from the context and
 * constructs NewRuleWizard, whose constructor runs the dialog.
 */
package oracle.expfil.rlm4j.wizard;

import javax.swing.Icon;

import oracle.expfil.rlm4j.wizard.common.RLMWizardState;
import oracle.ide.addin.Context;
import oracle.ide.addin.Wizard;
import oracle.ide.util.GraphicsUtils;
import oracle.ide.util.MenuSpec;

public class RLMRule 
                      implements Wizard {
  
  private String imageName = "RLMIcon1.gif";
  private Icon icon = null;

  public String getName(){
    return "Rule";
  }
  
  public String getMenuLabel() {
    return null;
  }

  public MenuSpec getMenuSpecification() {
    return null;   
  }    
  
  /**
   * Always true, so invoke never takes its false branch.
   */
  public boolean isAvailable(Context context) {
    return true;
  }

  /**
   * The icon is loaded on the first call and cached; this class uses the same image file as
   * RLMRuleSet.
   */
  public Icon getIcon(){
    if(icon == null){
      icon = GraphicsUtils.createImageIcon(GraphicsUtils.loadFromResource(
                                    imageName,this.getClass()));
    }
    
    return icon;
  }
  
  /**
   * Returns true after the wizard's constructor, which runs the dialog, has returned.
   */
  public boolean invoke(Context context, String[] params) {
    if (!isAvailable(context))
        return false;
      
    RLMWizardState wizState = new RLMWizardState(context);
    new NewRuleWizard(wizState);
    
    return true;
  }
}
