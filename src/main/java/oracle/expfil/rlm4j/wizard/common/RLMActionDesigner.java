package oracle.expfil.rlm4j.wizard.common;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.expfil.rlm4j.wizard.exmsgs.RLMNLSUtils;

public class RLMActionDesigner extends RLMTypeDesigner
{
	public RLMActionDesigner()
	{
	}

    public void setActionCategoryAndDataType(Hashtable actionCat)
    {
        int r=0;
        for (Enumeration e=actionCat.keys(); e.hasMoreElements(); r++)
        {
            m_tabModel.addRows(r,1); //add rows dynamically
            String catName = (String)e.nextElement();
            Boolean dataType = (Boolean)actionCat.get(catName);
            setCellValue(0, r, catName);
	    // Auto-unboxing throws a NullPointerException if a value is null. True selects the numeric
	    // label, false the string label.
	    if (dataType)
	    {
                setCellValue(1, r, RLMNLSUtils.getNLSMessage("ACTION_CATEGORY_NUMERIC"));
            }
            else
            {
                setCellValue(1, r, RLMNLSUtils.getNLSMessage("ACTION_CATEGORY_STRING"));
            }
        }
    }

    public void setActionInputs(Hashtable actionInputs)
    {
        for (Enumeration e=actionInputs.keys(); e.hasMoreElements(); )
        {
            String catName = (String)e.nextElement();
            String userInput = (String)actionInputs.get(catName);
            int rowCount = getRowCount();
            for (int r=0; r<rowCount; r++)
            {
                // A row with a null category throws a NullPointerException here.
                String currCat = getCellValue(0, r);
                if (currCat.equalsIgnoreCase(catName))
                {
                    setCellValue(2, r, userInput);
                    // break out of the inner loop to process the next key
                    break;
                }
            }
        }
    }


    //- Overridden methods
	@Override
	public String processCell(int col, int row)
	{
		int numRows = m_tabModel.getRowCount();//get row count from spread table
		String actCatName = getCellValue(0, row);//get action category name
		String sqlType = getCellValue(1, row);
		String dataLeng = getCellValue(2, row);
                /* something wrong in the input, reset the rest */
                if (col==0 && !RLMUtilities.validateStringInput(actCatName))
                {
                    setCellValue(1, row, null);
                    setCellValue(2, row, null);
                }
		if (col==1) //the data type cell was modified
		{
            refreshDataType(sqlType, row);
		}
		else if (col==2) //Modify the char size upper bound
		{
            String errorMsg = validateDataTypeLength(sqlType, dataLeng, row);
            if (errorMsg != null) //if the input format is wrong, reset the size
            {
                // If the length is invalid, rows with no type and non-VARCHAR2, non-RAW types lose
                // their size; VARCHAR2 and RAW fall back to "100".
                if (sqlType == null || sqlType.indexOf("VARCHAR2")<0 && sqlType.indexOf("RAW")<0)//No type, or neither VARCHAR2 nor RAW, so clear the size
                    setCellValue(2, row, null);
                else 
                    setCellValue(2, row, "100");
            } 
		}		
		
		// Keeps one empty row at the bottom, so typing into the last row grows the table.
		if ((row == numRows - 1) && //If it is the last line, and there is something in it, then add one row at the bottom
                    (RLMUtilities.validateStringInput(actCatName) || 
                        RLMUtilities.validateStringInput(sqlType) || 
                        RLMUtilities.validateStringInput(dataLeng)) )
		{
            addOneRow();
		}

		return null;
	}

    // If the data type is not VARCHAR2 or RAW, then clear the size.
    private String refreshDataType(String sqlType, int row)
    {
        if (sqlType.indexOf("VARCHAR2")<0 && sqlType.indexOf("RAW")<0)//Neither VARCHAR2 nor RAW, so clear the size
            setCellValue(2, row, null);
        else //deal with the error data type length 
        {
            String val = getCellValue(2, row);
            String errorMsg = verifyDataLength(val);
            if (errorMsg != null)//if the input format is wrong, reset the col to "100"
            {
                setCellValue(2, row, "100");
            }
        }
        return null;
    }
}
