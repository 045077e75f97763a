/*
 * Per-step wizard state: holds a link to the wizard state, a step-type string, and a table of page
 * inputs keyed by string. The class also declares six step-type constants. Inputs are stored with
 * recordComponentInput and read with getComponentInput. clearComponentInputs discards them all.
 */
package oracle.expfil.rlm4j.wizard.common;

import java.util.Hashtable;

public abstract class RLMStepState {

    /** The wizard state. */
    private RLMWizardState m_wizState;

    
    private Hashtable m_currentPageInput = new Hashtable();

    private String m_stepType;

    public static final String EVENT_STRUCT_SERVER_STEP = "EVENT_STRUCT_SERVER_STEP";
    public static final String EVENT_STRUCT_DESIGN_STEP = "EVENT_STRUCT_DESIGN_STEP";
    public static final String RULE_SET_SERVER_STEP     = "RULE_SET_SERVER_STEP";
    public static final String RULE_SET_DESIGN_STEP     = "RULE_SET_DESIGN_STEP";
    public static final String RULE_SERVER_STEP         = "RULE_SERVER_STEP";
    public static final String RULE_DESIGN_STEP         = "RULE_DESIGN_STEP";




    public RLMStepState(RLMWizardState wizState, String stepType) {
          m_wizState = wizState;
          m_stepType = stepType;
    }

    /**
     * Gets the wizard state.
     * @return The wizard object.
     */
    public RLMWizardState getWizardState() {
        return m_wizState;
    }


    public void clearComponentInputs(){
        m_currentPageInput = null;
        m_currentPageInput = new Hashtable();
    }
    /**
     * A pair with a null key or null value is skipped silently, because a Hashtable would throw
     * NullPointerException on it.
     */
    public void recordComponentInput(String key, Object val){
          if (key != null && val != null)
             m_currentPageInput.put(key, val);
    }
    /**
     * Returns null for a key never recorded or recorded before the last clearComponentInputs. A
     * null key throws NullPointerException.
     */
    public Object getComponentInput(String key){
           return m_currentPageInput.get(key);
    }

    public String getStepType() {
        return m_stepType;
    }

    
}
