package oracle.expfil.rlm4j.wizard.common.tree;

/**
 * Interface for the tree validation.
 */
public interface RLMTreeValidate {
	/**
	 * Checks the tree starting at rootNode and returns a String result.
	 */
	public String validate(RLMTreeNode rootNode);
}
