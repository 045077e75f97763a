/*
 * String keys for the event structure wizard data, such as its name, Java package and class, and
 * attribute list; each value spells its own constant name.
 */
package oracle.expfil.rlm4j.wizard.event;

public interface RLMEventStructConstants {
	public static final String EVENT_STRUCTURE_NAME = "EVENT_STRUCTURE_NAME";
	public static final String EVENT_STRUCTURE_COMPO = "EVENT_STRUCTURE_COMPO";
	public static final String JAVA_PACKAGE_NAME = "JAVA_PACKAGE_NAME";
	public static final String JAVA_CLASS_NAME = "JAVA_CLASS_NAME";
	public static final String EVENT_STRUCT_UDFS = "EVENT_STRUCT_UDFS";
	public static final String ATTR_LIST = "ATTR_LIST";
	
}
