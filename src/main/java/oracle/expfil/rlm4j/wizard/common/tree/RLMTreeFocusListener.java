/*
 * Two boolean queries: whether focus is current, and whether the last-focused node validates.
 */
package oracle.expfil.rlm4j.wizard.common.tree;

public interface RLMTreeFocusListener {
    public boolean currentFocus();
    public boolean validateLastFocusedNode();
}
