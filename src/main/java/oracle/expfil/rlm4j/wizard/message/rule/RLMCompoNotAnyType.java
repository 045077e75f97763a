package oracle.expfil.rlm4j.wizard.message.rule;

import java.util.ArrayList;

import oracle.expfil.rlm4j.wizard.common.RLMUtilities;

/**
 * This class maps the <code>NOTANY</code> XML element
 *  for storing informatin in the rules.xml file.
 *
 */
public class RLMCompoNotAnyType
{
	/// by attribute as attribute
  private String m_szBY = null;
  /// join attribute as attribute
  private String m_szJOIN = null;
  /// count attribute as attribute
  private String m_szCOUNT = null;

  /**
   * List of <code>Object</code> subelements
   */

  private ArrayList m_lstNotAnyObjects = new ArrayList();
  /**
   * Default constructor
   */
  public RLMCompoNotAnyType() {}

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
   * Get BY clause from the NotAny token or null.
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
   * Get JOIN clause from the NotAny token or null.
   * @return String
   */
  public String getJOIN()
  {
    return m_szJOIN;
  }

 /**
  * Set the COUNT clause for the negation.
  * @param _countClause
  */
  public void setCOUNT(String _countClause)
  {
      // Stored unvalidated.
      m_szCOUNT = _countClause;
  }

  /**
   * Check for COUNT clause.
   * @return	<code> true</code> if COUNT is present
   */
  public boolean hasCOUNT()
  {
    return RLMUtilities.validateStringInput(m_szCOUNT);
  }

  /**
   * Get COUNT clause from the NotAny token or null.
   * @return String
   */
  public String getCOUNT()
  {
    return m_szCOUNT;
  }

 /**
  * Adds a <code>RLMCompoRuleObject</code> to the list
  * of subelements.
  * @param _obj
  */
  public void addObject(RLMCompoRuleObject _obj)
  {
      // Duplicates are allowed; document order is kept.
      m_lstNotAnyObjects.add(_obj);
  }

  /**
   * Return the list of <code>RLMCompoRuleObject</code>s.
   * @return list with <code>RLMCompoRuleObject</code>s
   */
  public ArrayList getObjects()
  {
      // Returns the live list, not a copy.
      return m_lstNotAnyObjects;
  }

}
