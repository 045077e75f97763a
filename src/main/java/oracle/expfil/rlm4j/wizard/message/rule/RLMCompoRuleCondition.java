package oracle.expfil.rlm4j.wizard.message.rule;

/**
 * Holds one child, an and, an any or an object; the last setter called decides which one
 * getNodeType reports.
 */
public class RLMCompoRuleCondition extends RLMRuleCondition
{
  /**
   * Encoding for uninitalised node
   */
  public static final int UNINIT_VAL = -1;

  /**
   * Encoding for child node: And.
   */
  public static final int AND_CHILD = 0;

  /**
   * Encoding for child node: Any.
   */
  public static final int ANY_CHILD = 1;

  /**
   * Encoding for child node: RuleObject.
   */
  public static final int OBJ_CHILD = 2;

  /**
   * Encoding of the child node type.
   */
  private int m_type = UNINIT_VAL;

  /**
   * AND child node.
   */
  private RLMCompoAndType m_andType;

  /**
   * ANY child node.
   */
  private RLMCompoAnyType m_anyType = null;

  /**
   * OBJECT child node.
   */
  private RLMCompoRuleObject m_objType;


  /**
   * Creates an empty condition without a child.
   */
  public RLMCompoRuleCondition()
  {
    super();
    m_andType = null;
    m_objType = null;
  }

  /**
   * Set correlation as child for and condition.
   * @param _andType The <code>And</code> correlation.
   */
  public void setANDCorrelation(RLMCompoAndType _andType)
  {
    m_andType = _andType;
    // Older children are not cleared, so only m_type tells which field is current.
    m_type = AND_CHILD;
  }

  /**
   * Set correlation as child for any condition.
   * @param _anyType The <code>Any</code> correlation.
   */
  public void setANYCorrelation(RLMCompoAnyType _anyType)
  {
    m_anyType = _anyType;
    // The any type is an and type subclass, so getCorrelation can return either through one type.
    m_type = ANY_CHILD;
  }

  /**
   * Set <code>RuleObject</code> as child for object condition.
   * @param _obj The <code>RuleObject</code> child.
   */
  public void setObject(RLMCompoRuleObject _obj)
  {
    m_objType = _obj;
    // After this, getCorrelation returns null even if a correlation was set earlier.
    m_type = OBJ_CHILD;
  }

  /**
   * @return the <code>RuleObject</code> child or null.
   */
  public RLMCompoRuleObject getObject()
  {
    // May return an object from an earlier setter even when getNodeType reports a correlation.
    return m_objType;
  }

  /**
   * @return int returns whether this node is an <code>And</code>
   * correlation, an <code>Any</code> correlation or an object.
   */
  public int getNodeType()
  {
    return m_type;
  }

  /**
   * @return the <code>And</code> correlation for an and node,
   * otherwise the <code>Any</code> correlation; null if this node
   * is uninitialised or an object.
   */
  public RLMCompoAndType getCorrelation()
  {
    // Both uninitialised and object nodes have no correlation.
    if (m_type == UNINIT_VAL || m_type == OBJ_CHILD)
      return null;
    return (m_type == AND_CHILD) ? m_andType : m_anyType;
  }

  /* ------------ overridden methods of RuleCondition ------------*/

  /**
   * Always returns <code>null</code>.
   */

  public String getPlainPayload()
  {
    // A composite condition has no plain payload, so this always returns null.
    return null;
  }

}
