/*
 * Step state for the event structure page; RLMStepState keeps the wizard state and step type, and
 * this class adds package-private name and attribute-count fields.
 */
package oracle.expfil.rlm4j.wizard.event;

import oracle.expfil.rlm4j.wizard.common.RLMStepState;
import oracle.expfil.rlm4j.wizard.common.RLMWizardState;

public class RLMEventStructState extends RLMStepState {
    
    String eventStNm;
    String eventClassNm;
    String packName;
    int attrCount;
    
    public RLMEventStructState(RLMWizardState wizState, String stepType) {
        super(wizState, stepType);
     }
    
}
