package oracle.expfil.rlm4j.wizard.common;

import oracle.expfil.rlm4j.wizard.server.RLMServerState;

/*
 * Purpose :
 * 
 *        This is the base class for all the worker class to provide the functionality for the
 *      ProgressBar class and the SwingWorker class to work together. This is class is utilized
 *      to transfer the progress of the work ( i.e. lengthOfTask, current and message ) between
 *      the ProgressBar and the SwingWorker.
 * 
 */
public abstract class RLMLongTask
{
    public RLMLongTask(RLMLongTaskContainer container, RLMServerState serverState)
    {
        // do nothing.
    }
 
}
