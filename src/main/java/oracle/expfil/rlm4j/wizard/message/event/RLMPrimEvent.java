package oracle.expfil.rlm4j.wizard.message.event;

import java.util.Vector;

import oracle.expfil.rlm4j.wizard.common.RLMUtilities;

/**
 * This class stores the attributes of a Primary Message.
 * This class contains all Event Elements.
 *
 */
public class RLMPrimEvent
{
  /**
   * Name of the Event
   */
  String _memberName;

  /**
   * Full Name of the Event
   */
  String _eventStName;

  /**
   * Owner of the Event
   */
  String _eventStOwner;

  /**
   * Contains member <code>RLMPrimEventAttribute</code> attributes
   */
  Vector _vctMemberAttrs;

  /**
   * Constructor
   * @param name Full Event Name
   */
  public RLMPrimEvent(String name)
  {
    // The name is stored as the structure name; the member name stays null until setMemberName is
    // called.
    _eventStName = name;
    // The vector is created here and never replaced, so getMembers never returns null.
    _vctMemberAttrs = new Vector();
  }

  
  /**
   * Get name of the Event Structure
   * @return String
   */
  public String getEventStructureName()
  {
    return _eventStName;
  }

  /**
   * Set name of owner
   * @param owner Owner of the Event
   */
  public void setOwnerName(String owner)
  {
    _eventStOwner = owner;
  }

  /**
   * Get name of owner
   * @return String
   */
  public String getOwnerName()
  {
    return _eventStOwner;
  }

  /**
   * Set name of the Event
   * @param memName Name of the Event
   */
  public void setMemberName(String memName)
  {
    _memberName = memName;
  }

  /**
   * Get name of the Event
   * @return String
   */
  public String getMemberName()
  {
    return _memberName;
  }

  /**
   * Add Primary Event Attribute
   * @param member Attribute to be added
   */
  public void addMember(RLMPrimEventAttribute member)
  {
    _vctMemberAttrs.add(member);
  }

  /**
   * Get all Event Elements
   * @return Vector of <code>RLMPrimEventAttribute</code>
   */
  public Vector getMembers()
  {
    // Returns the live vector, so changes made by callers alter this event's members.
    return _vctMemberAttrs;
  }

  /**
   * Provide name of the message if this object is added to a model
   */
  public String toString()
  {
  	String val = getMemberName();
  	// Falls back to the structure name when the member name is absent or fails validation.
  	if (!RLMUtilities.validateStringInput(val)) 
  	  val = getEventStructureName();
    return val;
  }
}
