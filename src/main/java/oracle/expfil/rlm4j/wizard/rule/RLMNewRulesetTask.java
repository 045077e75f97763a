/*
 * Tracks the progress of a ruleset being created by polling a status view. The constructor itself
 * loops, blocking its caller: every five seconds it asks getCurrentRuleSetStatus for the latest
 * status code and stores it as the container's current position, until the container is cancelled
 * or done.
 */
package oracle.expfil.rlm4j.wizard.rule;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.expfil.rlm4j.wizard.common.RLMLongTask;
import oracle.expfil.rlm4j.wizard.common.RLMLongTaskContainer;
import oracle.expfil.rlm4j.wizard.server.RLMServerState;

public class RLMNewRulesetTask extends RLMLongTask
{
  public RLMNewRulesetTask(RLMLongTaskContainer container,
                          RLMServerState serverState)
  {
    super(container,serverState);
    int current =0;
    while(!container.isCancelled() && !container.isDone())
    {
      //sleep for a while
      try
      {
        // An interrupt skips this poll's status read, and the loop goes back to sleep.
        Thread.sleep(5000);
        current = getCurrentRuleSetStatus(container.getCurrent(),serverState);
        // Once the reported status reaches the task length, current is clamped to that length and
        // the task is marked done; a lower status is shown as the current progress.
        if(current >= container.getLengthOfTask())
        {
          container.setDone(true);
          container.setCurrent(container.getLengthOfTask());
        }
        else
          container.setCurrent(current);
      }
      catch(InterruptedException intrEx)
      {
        //ignore
      }
    }
  }



  /**
   * Returns the status_code of the last row read among rows whose status_code is above zero. With
   * no rows, or on SQLException, the passed position comes back, so a failed read leaves progress
   * where it was. Example: position 4 and one row with code 6 return 6.
   */
  private int getCurrentRuleSetStatus(int currentPosition, RLMServerState serverState){
    int iCurrentStatus = currentPosition;
    Connection conn = null;
    try{
      conn = serverState.getDBConnection();
      Statement stmt = conn.createStatement();
      ResultSet rslts = stmt.executeQuery("select status_code, status, next_operation from user_rlmgr_rule_set_status where status_code > 0");
      while(rslts.next())
      {
        iCurrentStatus = rslts.getInt(1);
      }
      stmt.close();
      conn.close();
    }catch(SQLException sqlEx){
      if (conn != null)
      {
        try
        {
          conn.close();
        }
        catch(SQLException ex)
        {
          //ignore
        }
        finally
        {
          conn = null;
        }
      }
    }
    return iCurrentStatus;
  }

}
