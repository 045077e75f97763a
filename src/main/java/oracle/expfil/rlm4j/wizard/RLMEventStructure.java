/*
 * IDE wizard entry that opens the event structure wizard. It is offered only when the context
 * project is a JProject. invoke() checks that, builds an RLMWizardState from the context and
 * constructs NewEventStructureWizard, which shows its dialog from its constructor.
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

public class RLMEventStructure 
                      implements Wizard {
  
  private String imageName = "RLMIcon.gif";
  private Icon icon = null;

  public String getName(){
    return "Event Structure";
  }
  
  public String getMenuLabel() {
    return null;
  }

  public MenuSpec getMenuSpecification() {
    return null;   
  }    
  
  public boolean isAvailable(Context context) {
    Project p = context.getProject();
    if (p != null && p instanceof JProject) {
      return true;
    }
    
    return false;
  }

  /**
   * The icon is loaded from the class's resources on the first call and cached after that.
   */
  public Icon getIcon(){
    if(icon == null){
      icon = GraphicsUtils.createImageIcon(GraphicsUtils.loadFromResource(
                                    imageName,this.getClass()));
    }
    
    return icon;
  }
  
  /**
   * Returns false without opening anything when the context has no JProject; otherwise it returns
   * true once the wizard's constructor, which runs the dialog, has returned.
   */
  public boolean invoke(Context context, String[] params) {
    if (!isAvailable(context))
        return false;
      
    RLMWizardState wizState = new RLMWizardState(context);
    new NewEventStructureWizard(wizState);
    
    return true;
  }
}
