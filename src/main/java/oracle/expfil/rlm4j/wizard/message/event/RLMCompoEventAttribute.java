package oracle.expfil.rlm4j.wizard.message.event;

/**
 * This class represents the attribute of a Composite Event
 *
 */
public class RLMCompoEventAttribute
{
  /**
   * Sequence number of this element within the composite event, returned by getAttributeID.
   */
  int _attrNumber;

  String _attrName;

  String _eventStOwner;

  String _eventStName;
  
  /**
   * Stays null until setEventRuleCondition is called; getEventRuleCondition then returns null.
   */
  String _eventRuleCond;

  /**
   * Constructor
   * @param number sequence number of the Event Attribute element
   * @param memberName name of the member attribute
   * @param eventTypeOwner owner of the Member Event
   * @param eventName name of the Member Event
   */
  public RLMCompoEventAttribute(int number, String memberName,
    String eventTypeOwner, String eventName)
  {
    // Owner may be null or blank; getFullTypeName then falls back to the bare event name.
    _attrNumber = number;
    _attrName = memberName;
    _eventStOwner = eventTypeOwner;
    _eventStName = eventName;
  }

	/**
	 * Set a RuleCondition as EventElement Attribute for this Event.
	 * @param ruleCond (String): If actual Value of a condition has to be
     *                       computed for an EventElement, the condition 
     *                       as a XPATH expression has to be set here:
     *                       Example: A value of /Proce[@Name='PName']
	 */
   public void setEventRuleCondition(String ruleCond)
   {
     _eventRuleCond = ruleCond;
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
	 * Get the name of the Attribute.
	 * @return String
	 */
  public String getAttributeName()
  {
    return _attrName;
  }

  /**
   * Get the name of the Member Event
   * @return String : Name of Member Event
   */
   public String getTypeName() 
   {
  	 return _eventStName;
   }


  /**
	 * Get the full name of the Member Event Type
	 * @return String : Full Name of Member Event Type
	 */
	 
   public String getFullTypeName()
   {
   	 // A blank owner counts as absent, so "  " with name "E" yields "E" rather than "  .E".
   	 if (_eventStOwner != null && _eventStOwner.trim().length() > 0) {
       // Owner "SCOTT" and name "EVT" give "SCOTT.EVT".
       return new StringBuffer(_eventStOwner).append(".").
                                              append(_eventStName).toString();
     } else {
      return _eventStName;
     }
   }
 	
 	/**
 	 * Get the condition of the EventElement as a XPATH Expression
 	 * If an event element has no condition, null is returned.
 	 * @return XPATH Expression
 	 */
 	 public String getEventRuleCondition()
 	 {
 	 	 return _eventRuleCond;
 	 }

	/**
	 * Display attribute name if this object is added to a model.
	 */
  public String toString()
  {
    // List and tree models show this text, so a null attribute name displays as "null".
    return getAttributeName();
  }
}
