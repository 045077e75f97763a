/*
 * Stand-in for the widget toolkit (oracle.bali.ewt), which can't be had here: the kind of wizard
 * page that may carry a picture beside its content. Nothing sets a picture here, so it shows its
 * content alone.
 */
package oracle.bali.ewt.wizard;

public class ImageWizardPage extends WizardPage
{
  public ImageWizardPage()
  {
  }
}
