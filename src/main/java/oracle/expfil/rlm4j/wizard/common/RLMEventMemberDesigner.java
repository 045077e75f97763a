package oracle.expfil.rlm4j.wizard.common;

import java.util.Iterator;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.table.SpreadTable;
import oracle.expfil.rlm4j.wizard.exmsgs.RLMNLSUtils;

public class RLMEventMemberDesigner extends SpreadTable
{
	private ArrayOneDModel m_colModel = null;
	private ArrayTwoDModel m_tabModel = null;

	/**
	 * Constructor 
	 */
	public RLMEventMemberDesigner()
	{
		//Set up the grid selection manager
		GeneralGridSelectionManager gsm = new GeneralGridSelectionManager(0, 2, 1);
		getGrid().setGridSelectionManager(gsm);

		getGrid().setDrawFocusCellHighlite(true);
	}


	/**
	 * Initialize column name array and initialize the column 
	 * model of spread table with the array.
	 */
	public void setColumnNames ()
	{	
		// the column name
		String[] colNames = { RLMNLSUtils.getNLSMessage("RULESET_MEMBER_EVENT_DATATYPE"),
				      RLMNLSUtils.getNLSMessage("RULESET_MEMBER_ACTION") };

		//create the column model
		m_colModel = new ArrayOneDModel(colNames);

		//create the array table model
		m_tabModel = new ArrayTwoDModel(colNames.length, 1);

		super.setModels(m_tabModel, m_colModel, null);
	}

	/**
         * Add each of the event types from the iterator to a row in the table 
	 */
	public void setMemberEvents(Iterator itEventTypes)
	{
	    int r=0;
	    while(itEventTypes.hasNext())
	    {
		    m_tabModel.addRows(r,1); //add rows dynamically
                    String evtType = (String)itEventTypes.next();
                    setCellValue(0, r, evtType);
                    setCellValue(1, r, RLMNLSUtils.getNLSMessage("CLICK_2_EDIT"));
		    r++;
	    }
	}


    //-  Cell access
    public String getCellValue(int col, int row)    {return (String)m_tabModel.getData(col, row);}
    public void setCellValue(int col, int row, String val) {m_tabModel.setData(col,row,val);}    
}
