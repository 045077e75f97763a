package oracle.expfil.rlm4j.wizard.common;

import oracle.expfil.rlm4j.wizard.server.RLMServerState;

/*
 * Purpose :
 * 
 *        This is the main class to provide the functionality for the ProgressBar class and the SwingWorker class
 *      to work together. This is class is utilized to transfer the progress of the work ( i.e. taskLength,
 *      current and message ) between the ProgressBar and the SwingWorker.
 * 
 */
 
public class RLMLongTaskContainer {
    private int m_iLengthOfTask;
    /**
     * These fields are written by one thread and read by another, so they are volatile.
     */
    volatile int m_iCurrent = 0;
    volatile boolean m_bDone = false;
    volatile boolean m_bCanceled = false;
    volatile String m_szStatMessage;
    String m_szTaskIden;
    RLMServerState m_serverState;

    RLMLongTaskContainer m_taskContainer;
 
    /*
     * Input:
     *   estTotalLength 	- is the estimated total length of the work.
     *   taskID        	- task id (i.e. classname of the task)
     * 
     * Purpose :
     *   Constructor - the progress is measured against the value of estTotalLength
     */
    public RLMLongTaskContainer(int estTotalLength, String taskID, RLMServerState serverState) 
    {
        m_iLengthOfTask = estTotalLength;
        m_szTaskIden = taskID;
        m_serverState = serverState;
        m_taskContainer = this;
    }
 
    /*
     * Purpose :
     *   Called to start doing the work on a SwingWorker
     */
    public void go() {
        // The progress fields are reset before the worker starts, so a stop() right after go()
        // is kept; constructing the task performs the work.
        m_iCurrent = 0;
        m_bDone = false;
        m_bCanceled = false;
        m_szStatMessage = null;
        final SwingWorker worker = new SwingWorker() {
            public Object construct() 
            {
                return RLMTaskFactory.getInstance().createActualTask(m_taskContainer, m_szTaskIden, m_serverState);
            }
        };
        worker.start();
    }
 
    /*
     * Purpose :
     *   Return the length of the task
     */
    public int getLengthOfTask() {
        return m_iLengthOfTask;
    }
 
    /*
     * Purpose :
     *   Return the current progress of the task
     */
    public int getCurrent() {
        return m_iCurrent;
    }

    /**
     * Set the current progress of the task
     * @param iProgress int - set the current progress of the task
     */
    public void setCurrent(int iProgress) {

        m_iCurrent = iProgress;

    }

    /*
     * Purpose :
     *   Set the task to stop.
     */
    public void stop() {
        // Only sets a flag; the task must poll isCancelled() to actually stop.
        m_bCanceled = true;
        m_szStatMessage = null;
    }
 
    /**
     * Returns true if the task work is done.
     * @return boolean
     */
    public boolean isDone() {
        return m_bDone;
    }

    /**
     * Returns if the work has been cancelled.
     * @return boolean - true - the work has been cancelled otherwise false
     */
    public boolean isCancelled() {
        return m_bCanceled;
    }

    /**
     * Sets the work is done status 
     * @param bDone boolean - set the work is done status
     */
    public void setDone(boolean bDone) {
        m_bDone = bDone;
    }

    /**
     * Return the current status message of the work
     * @return String - the current status message of the work
     */
    public String getMessage() 
    {
        return m_szStatMessage;
    }

    /**
     * Set the status message of the current work
     * @param msg String - string to be set as the status message for the current work
     */
    public void setMessage(String msg) {

        m_szStatMessage = msg;
    }
 
}
