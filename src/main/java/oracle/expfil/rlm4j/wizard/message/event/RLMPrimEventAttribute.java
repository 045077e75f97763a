package oracle.expfil.rlm4j.wizard.message.event;

/**
 * This class represents the attribute of a Primary Event.
 *
 */
public class RLMPrimEventAttribute
{
  /**
   * Sequence number of the element, fixed at construction; only name and types have setters.
   */
  int _attrNumber;

  String _attrName;

  String _attrDataType;

  /**
   * Set only through setJavaTypeName; stays null until then.
   */
  String _attrJavaType;


  /**
   * Constructor
   * @param number sequence number of the Event Attribute element
   * @param memberName name of the member attribute
   * @param memberDataType data type of the member element
   */
  public RLMPrimEventAttribute(int number, String memberName,
    String memberDataType)
  {
    _attrNumber = number;
    _attrName = memberName;
    // Holds the SQL type name that getSQLTypeName returns and setSQLTypeName replaces.
    _attrDataType = memberDataType;
  }

  /**
   * Get attribute sequence number
   * @return an attributeID
   */
  public int getAttributeID()
  {
    return _attrNumber;
  }

  /**
   * Set name of wrapper attribute
   * @param name The name of wrapper attribute
   */
  public void setAttributeName(String name)
  {
    _attrName = name;
  }

  /**
   * Get name of wrapper attribute
   * @return String
   */
  public String getAttributeName()
  {
    return _attrName;
  }

  /**
   * Set SQL 92 Type name of wrapper attribute
   * @param name The SQL92 type name of the the wrapper attribute
   */
  public void setSQLTypeName(String name)
  {
    _attrDataType = name;
  }

  /**
   * Get SQL92 Type name of wrapper attribute
   * @return String
   */
  public String getSQLTypeName()
  {
    return _attrDataType;
  }

  /**
   * Set Java Type name of wrapper attribute
   * @param name The Java type name of the the wrapper attribute
   */
  public void setJavaTypeName(String name)
  {
    _attrJavaType = name;
  }

  /**
   * Get Java Type name of wrapper attribute
   * @return String
   */
   public String getJavaTypeName()
   {
     return _attrJavaType;
   }

	/**
	 * Get attribute name to display in e.g. RuleEditor
	 */
  public String toString()
  {
    // Displayed in editors and models; returns null when no name is set.
    return getAttributeName();
  }
}
