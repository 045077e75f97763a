package oracle.expfil.rlm4j.wizard.message.rule;

import oracle.expfil.rlm4j.wizard.common.RLMUtilities;

/**
 * This class maps the <code>ANY</code> XML element
 *  for storing informatin in the rules.xml file.
 * It is derived from <code>RLMCompoAndType</code> for unique
 *  handling of children
 *
 */
public class RLMCompoAnyType
  extends RLMCompoAndType
{

  /**
   * COUNT attribute from XML document
   */
  private String m_szCount = null;

  

  /**
   *  Default constructor
   */
  public RLMCompoAnyType() {}

  /* --------------------------- API methods ---------------------------*/
  
  /**
   * Check if this rule uses an COUNT clause
   * @return boolean <code>true</code> if COUNT is used
   */
  public boolean hasCount()
  {
    // Blank or invalid count text counts as no COUNT.
    return RLMUtilities.validateStringInput(m_szCount);
  }
  
  /**
   * Returns COUNT clause of this rule
   * @return String COUNT clause
   */
  public String getCount()
  {
    return m_szCount;
  }

 /**
  * Set the COUNT clause for the rule.
  * @param _cntClause COUNT clause of the Rule
  */
  public void setCount(String _cntClause)
  {
      // Stored unvalidated; a non-numeric value is not rejected here.
      m_szCount = _cntClause;
  }

  
}
