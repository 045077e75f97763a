package oracle.expfil.rlm4j.wizard.message.rule;

import oracle.expfil.rlm4j.wizard.common.RLMUtilities;

/**
 * This class maps the <code>NOT</code> XML element
 *  for storing informatin in the rules.xml file.
 *
 */
public class RLMCompoNegType
{
  private String m_szBY = null;
  private String m_szJOIN = null;

  /**
   * Only one child object is kept; null until setObject is called.
   */
  private RLMCompoRuleObject m_object = null;

  /**
   * Default constructor
   */
  public RLMCompoNegType() {}

 /**
  * Set the BY clause for the negation.
  * @param _byClause
  */
  public void setBY(String _byClause)
  {
      m_szBY = _byClause;
  }

  /**
   * Check for BY clause.
   * @return	<code> true</code> if BY is present
   */
  public boolean hasBY()
  {
    return RLMUtilities.validateStringInput(m_szBY);
  }

  /**
   * Get BY clause from the Not token or null.
   * @return String
   */
  public String getBY()
  {
    return m_szBY;
  }

 /**
  * Set the JOIN clause for the negation.
  * @param _joinClause
  */
  public void setJOIN(String _joinClause)
  {
      m_szJOIN = _joinClause;
  }

  /**
   * Check for JOIN clause.
   * @return	<code> true</code> if JOIN is present
   */
  public boolean hasJOIN()
  {
    return RLMUtilities.validateStringInput(m_szJOIN);
  }

  /**
   * Get JOIN clause from the Not token or null.
   * @return String
   */
  public String getJOIN()
  {
    return m_szJOIN;
  }

 /**
  * Set the <code>RuleObject</code> as child.
  * <code>NOT</code> has only one child.
  * @param _obj
  */
  public void setObject(RLMCompoRuleObject _obj)
  {
      // Overwrites any earlier child.
      m_object = _obj;
  }

	/**
	 * Returns if this node has a child.
	 * @return True if getObject is not null
	 */
  public boolean hasObject()
  {
  	return m_object != null;
  }
  
  /**
   * Return the <code>RLMCompoRuleObject</code> child
   * or null.
   * @return RLMCompoRuleObject for NOT expression
   */
  public RLMCompoRuleObject getObject()
  {
      return m_object;
  }

}
