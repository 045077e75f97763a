package oracle.expfil.rlm4j.wizard.common;

import oracle.expfil.rlm4j.wizard.rule.RLMNewRulesetTask;
import oracle.expfil.rlm4j.wizard.server.RLMServerState;

/*
 * Purpose :
 * 
 *        Creates the tasks that are run by RLMLongTaskContainer.
 * 
 */
 
public class RLMTaskFactory {

    private static RLMTaskFactory _fact = null;

    /**
     * Gets the shared factory instance.
     * @return Factory Object.
     */
    static public RLMTaskFactory getInstance() {
        // Lazy initialization without synchronization; callers on different threads could each
        // create an instance.
        if (_fact == null)
            _fact = new RLMTaskFactory();
        return _fact;
    }

    /**
     * Method named like the class; it is not a constructor.
     */
    private void RLMTaskFactory(){
    }

    /**
     * Get a server task.
     */
    public RLMLongTask createActualTask(RLMLongTaskContainer container, String taskID, RLMServerState serverState)
    {
             // taskID is ignored; every request creates an RLMNewRulesetTask.
             return new RLMNewRulesetTask(container, serverState);
    }


}
