package oracle.expfil.rlm4j.wizard.common;

import java.util.ArrayList;
import java.util.Vector;

import oracle.expfil.rlm4j.wizard.message.event.RLMCompoEventAttribute;

/**
 * 
 *  extends RLMTypeDesigner;
 *  This class holds the attribute names and types of the member events
 *  and provides the member names selected in the table.
 */
public class RLMCompoMemberDesigner extends RLMTypeDesigner
{
	// String Array to store the Attribute Names and Types
	private String[] m_attributeNames;
	private String[] m_attributeTypes;
	
	public RLMCompoMemberDesigner() { }

	/**
	 * Set Member events list
	 */
	public void setMemberEvent (Vector memberList)
	{
		// The member list must hold only RLMCompoEventAttribute items; names and types share the
		// same index.
		int total = memberList.size();
		m_attributeNames = new String[total];
		m_attributeTypes = new String[total];
 
 		Object[] members = memberList.toArray(); 
 
 		for(int i=0; i<total; i++)
		{
			RLMCompoEventAttribute attr=(RLMCompoEventAttribute)members[i];
			m_attributeNames[i] = attr.getAttributeName();
			m_attributeTypes[i] = attr.getFullTypeName();
		}
	}

	/**
	 * get all the attribute names from the array, it should be include all the attributes
	 * e.g,   "order.status"   "order.eventDetail.product"	  
	 */
	public String[] getMemberNames()
	{
		// Returns the internal array, not a copy; null until setMemberEvent has been called.
		return m_attributeNames;
	}
	
	/**
	 * get all the attribute names from the GUI
	 * e.g,   "order.status"   "order.eventDetail.product"	  
	 */
	public ArrayList getSelectedMemberNames()
	{
		int memberNameCol = 0;
		int numOfRows = getRowCount();
	
		ArrayList objList = new ArrayList();
		for (int r=0; r<numOfRows; r++)
		{
			// Column 0 holds the member names; rows that fail validateStringInput are skipped.
			String curName = getCellValue(memberNameCol, r);//Column 0
			if (RLMUtilities.validateStringInput(curName)) //add to the list only the valid one.
			{
				objList.add(curName);
			}
		}
		return objList;
	}

	/**
	 * get the length of the members
	 */
	public int getSelectedMemberLength()
	{
		return getSelectedMemberNames().size();
	}
	  
	public boolean isEmptyTable()
	{
		boolean bIsEmpty = true;
		int memberNameCol = 0;
		int numOfRows = getRowCount();
  
		for (int i=0; i<numOfRows; i++)
		{
			String val = getCellValue(memberNameCol, i);
			// Only null counts as empty here, so a blank but non-null string makes the table
			// non-empty.
			if (val != null)
			{
				bIsEmpty = false;
			}
		}
		  return bIsEmpty;
	}

	//- Overridden methods
	public String processCell(int col, int row)
	{
		int numRows = m_tabModel.getRowCount();//get row count from spread table
		String memberName = getCellValue(0, row);//get member name

		String errorMsg = validateAttributeName(memberName, row, "INVALID_ATTRIBUTE_NAME");//verify member name
		// Any edit in the last row adds a new row, even if the name is invalid.
		if (row == numRows-1) //If it is the last line, then add one row at the bottom
			m_tabModel.addRows(numRows, 1);

		return errorMsg;
    }



}
