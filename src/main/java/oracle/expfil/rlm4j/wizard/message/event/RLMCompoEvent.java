package oracle.expfil.rlm4j.wizard.message.event;

/**
 * This class stores the Composite Event attributes. 
 *
 */
public class RLMCompoEvent extends RLMPrimEvent
{
	/**
	 * Constructor
	 * @param name The full name of the Composite Event
	 */
  public RLMCompoEvent(String name)
  {
  	// The composite event keeps its member list in the inherited vector, so getMembers returns
  	// member events and primitive attributes alike.
  	super(name);
  }

	/**
	 * Add a member event to this Composite Event
	 * @param member The member event
	 */
  public void addMember(RLMPrimEvent member)
  {
  	// The vector is untyped, so callers of getMembers must check each element's class before
  	// casting.
  	_vctMemberAttrs.add(member);
  }
  
}
