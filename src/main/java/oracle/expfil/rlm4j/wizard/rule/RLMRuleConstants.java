/*
 * Holds the string keys under which rule-step inputs are stored and read back. RLMRuleBuildDialog
 * implements this interface, so it uses the keys unqualified. It reads the ruleset name with
 * getComponentInput(RULESET) and the saved condition with getComponentInput(RULECOND). Every value
 * is spelled the same as its constant's name, so a key seen in stored state reads the same as in
 * code.
 */
package oracle.expfil.rlm4j.wizard.rule;

/**
 * constants used in rule input configuration
 * 
 */
public interface RLMRuleConstants {
  // :: prepare for action input ::
  String ACTION_INPUTS   = "ACTION_INPUTS";
  String ACTION_DATATYPES = "ACTION_DATATYPES";
  String ACTION_NAMES = "ACTION_NAMES";

  // :: rule properties ::
  String RULESET   = "RULESET";
  String RULEID    = "RULEID";
  String RULEDESC  = "RULEDESC";
  /**
   * The build dialog parses this saved condition back into its tree only when it passes
   * RLMUtilities.validateStringInput. It ignores any RuntimeException thrown during that
   * conversion.
   */
  String RULECOND  = "RULECOND";

  // :: compound event ::
  String RULESET_COMPO       = "RULESET_COMPO";
  /**
   * Keys are plain strings, so two constants with the same text would share one slot in the state;
   * every value in this interface is distinct.
   */
  String EVTST               = "EVTST";
  String EVTST_PROP          = "EVTST_PROP";  

  String COMPO_EVT           = "COMPO_EVT";
  String COMPO_EVT_MEMBERS   = "COMPO_EVT_MEMBERS";
  String COMPO_EVT_SELECTED_MEMBERS = "COMPO_EVT_SELECTED_MEMBERS";
  String PRIM_EVT_MEMBERS    = "PRIM_EVT_MEMBERS";
  String AND_JOIN_EXPR        = "AND_JOIN_EXPR";
  String AND_EQAL_EXPR       = "AND_EQAL_EXPR";
  String AND_SEQ_EXPR       = "AND_SEQ_EXPR";
  String ANYEXPR             = "ANYEXPR";

  String RULESET_PROPS       = "RULESET_PROPS";
  String RULESET_COMPONENT_PRIM_PROPS = "RULESET_COMPONENT_PRIM_PROPS";
  
  String ACTION_CALLBACK_FUNC       = "ACTION_CALLBACK_FUNC";
  String RULESET_JAVAPKG     = "RULESET_JAVAPKG";
  String RULESET_JAVA_CLASS  = "RULESET_JAVA_CLASS";

  // :: simple event ::
  String RULESET_SIMPLE_ORDERING     = "RULESET_SIMPLE_ORDERING";
  String RULESET_SIMPLE_STORAGE      = "RULESET_SIMPLE_STORAGE";
  String RULESET_SIMPLE_AUTOCMT      = "RULESET_SIMPLE_AUTOCMT";
  String RULESET_SIMPLE_CONSUME      = "RULESET_SIMPLE_CONSUME";

  // :: compound event ::
  String RULESET_COMPO_ORDERING   = "RULESET_COMPO_ORDERING";
  String RULESET_COMPO_EQUAL      = "RULESET_COMPO_EQUAL";
  String RULESET_COMPO_DURATION   = "RULESET_COMPO_DURATION";
  String RULESET_COMPO_ELAP_VAL   = "RULESET_COMPO_ELAP_VAL";
  String RULESET_COMPO_ELAP_UNIT  = "RULESET_COMPO_ELAP_UNIT";
  String RULESET_COMPO_STORAGE    = "RULESET_COMPO_STORAGE";
  String RULESET_COMPO_AUTOCMT    = "RULESET_COMPO_AUTOCMT";
  String RULESET_COMPO_CONSUME    = "RULESET_COMPO_CONSUME";
}
