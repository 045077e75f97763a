package oracle.expfil.rlm4j.wizard.message.rule;

import java.util.ArrayList;

import oracle.expfil.rlm4j.wizard.common.RLMUtilities;
import oracle.expfil.rlm4j.wizard.common.parser.exp.PredicateNode;
import oracle.expfil.rlm4j.wizard.common.parser.exp.RLMExpParser;

/**
 * This class corresponds the <code>AND</code> XML element
 * for storing informatin in the rules.xml file.
 *
 */
public class RLMCompoAndType
{
  /**
   * JOIN attribute from XML document
   */
  private String m_szJOIN = null;

  /**
   * EQUAL attribute from XML document
   */
  private String m_szEQUAL = null;

  /**
   * SEQUENCE attribute from XML document
   */
  private String m_szSEQUENCE = null;


  /**
   * List of <code>Object</code> subelements
   */
  private ArrayList m_lstAndObjects = new ArrayList();

  /**
   * Negation subelement
   */
  private RLMCompoNegType m_notType;

  /**
   * NOTANY subelement
   */
  private RLMCompoNotAnyType m_notanyType;

  /* --------------------------- constructor -------------------------*/

  /**
   * Default constructor
   */
  public RLMCompoAndType() {}

  /* --------------------------- API methods ---------------------------*/

 /**
  * Set the join clause for the rule.
  * @param _joinClause
  */
  public void setJOIN(String _joinClause)
  {
    m_szJOIN = _joinClause;
  }

	/**
	 * Get JOIN clause or null.
	 * @return String
	 */
  public String getJOIN()
  {
    return m_szJOIN;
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
   * Gets a predicate tree representation of the rules JOIN condition, in which m_szJOIN
   * string is parsed.
   * @return The Rule Condition as a PredicateTree or null
   */
  public PredicateNode getJOINAsPredicateTree()
  {
    // A new parser is made on each call, so parse state never carries over between calls.
    RLMExpParser _psr = new RLMExpParser();
    try
    {
      _psr.parseExpression(m_szJOIN);
      // Returns the condition in disjunctive normal form.
      return _psr.generateDNF();
    }
    catch (Throwable e)
    {
      // ignore parse errors
      return null;
    }
  }

 /**
  * Set the EQUAL clause for the rule.
  * @param _eqlClause (String) EQUAL clause of the Rule
  */
  public void setEqual(String _eqlClause)
  {
      m_szEQUAL = _eqlClause;
  }


  /**
   * Check if this rule uses an EQUAL clause
   * @return boolean <code>true</code> if EQUAL is used
   */
  public boolean hasEqual()
  {
    return RLMUtilities.validateStringInput(m_szEQUAL);
  }

  /**
   * Returns EQUAL clause of this rule
   * @return String EQUAL clause
   */
  public String getEqual()
  {
    return m_szEQUAL;
  }

 /**
  * Set the SEQUENCE clause for the rule.
  * @param _seqOption SEQUENCE clause of the Rule
  */
  public void setSequence(String _seqOption)
  {
    // Comparison ignores case: "yes" is kept as given, and any other value clears sequence.
    if (_seqOption.toUpperCase().equals("YES"))
      m_szSEQUENCE = _seqOption;
    else
      m_szSEQUENCE = null;
  }


    /**
     * Check if this rule uses an SEQUENCE clause
     * @return boolean <code>true</code> if SEQUENCE is used
     */
    public boolean hasSequence()
    {
      return RLMUtilities.validateStringInput(m_szSEQUENCE);
    }

    /**
     * Returns SEQUENCE clause of this rule
     * @return String SEQUENCE clause
     */
    public String getSequence()
    {
      return m_szSEQUENCE;
    }

 /**
  * Adds a <code>RLMCompoRuleObject</code> to the list
  * of subelements.
  * @param _obj
  */
  public void addObject(RLMCompoRuleObject _obj)
  {
      // Duplicates are allowed; objects stay in document order.
      m_lstAndObjects.add(_obj);
  }

  /**
   * Return the list of <code>RLMCompoRuleObject</code>s.
   * @return list with <code>RLMCompoRuleObject</code>s
   */
  public ArrayList getObjects()
  {
      // Returns the live list, not a copy.
      return m_lstAndObjects;
  }

  /**
   * Add NegationType of the And to this RuleCondition
   */
   public void addNegationType(RLMCompoNegType _neg)
   {
     // Only one negation is kept; a second call replaces the first.
     m_notType = _neg;
   }

	/**
	 * Check for NOT child
	 * @return True if has a not child
	 */
  public boolean hasNegation()
  {
  	return m_notType != null;
  }
  
  /**
   * Get NegationType of the And
   */
   public RLMCompoNegType getNegationType()
   {
     return m_notType;
   }

   /**
    * Add NotAnyType of the And to this RuleCondition
    */
    public void addNotAnyType(RLMCompoNotAnyType _neg)
    {
      // Only one notany is kept; a second call replaces the first.
      m_notanyType = _neg;
    }

   /**
    * Check for NotAnyType of the And
    * @return True if has a notany child
    */

   public boolean hasNotAnyType()
   {
     return m_notanyType != null;
   }
  
    /**
     * Get NotAnyType of the And
     */

    public RLMCompoNotAnyType getNotAnyType()
    {
      return m_notanyType;
    }

}
