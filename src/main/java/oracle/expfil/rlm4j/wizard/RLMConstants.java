/*
 * Holds the fixed text and keyboard letters of a rule-building wizard in one place. Every field is
 * a public static final String or char, and the class has no methods and no instance state. Most
 * String values repeat their own field name. The rest carry literal text: SQL operators, XML
 * namespace attributes, tree node labels and node prefixes. Every char field ends in MNEMONIC, and
 * most sit directly after a String field with a related name. Since all values are immutable, any
 * class may read them at any time, in any order.
 */
package oracle.expfil.rlm4j.wizard;

/**
 * The constants related to this wizard
 */
public class RLMConstants 
{

    /**
     * Two space characters, named as the indent step for the first level; two copies make four
     * spaces.
     */
    public static final String LEVEL_ONE_INDENTATION = "  ";

    /**
     * A complete xmlns attribute with its namespace value already wrapped in escaped double
     * quotes. It can be written inside an XML start tag as is, with no further quoting or
     * escaping.
     */
    public static final String RULESET_PROP_XSCHEMA = "xmlns=\"http://xmlns.oracle.com/rlmgr/rclsprop.xsd\"";
    /**
     * Same form as the attribute above, for rule conditions; the two values differ only in the
     * schema file name at the end.
     */
    public static final String RULE_COND_XSCHEMA = "xmlns=\"http://xmlns.oracle.com/rlmgr/rulecond.xsd\"";

    /**
     * Like most String fields below, the value is spelled exactly as the field name, so renaming
     * the field leaves the value unchanged.
     */
    public static final String CLICK_2_EDIT = "CLICK_2_EDIT";
 
    /**
     * All three image fields hold the same file name. Changing one value changes only that field,
     * not the other two.
     */
    public final static String EVENT_STRUCT_LEFT_IMAGE   = "RLMImage.gif";
    public final static String RULE_SET_LEFT_IMAGE       = "RLMImage.gif";
    public final static String RULE_LEFT_IMAGE           = "RLMImage.gif";

    /**
     * Prefix and extension concatenated give EventStructure.java.
     */
    public static final String EVENTST_NAME_PREFIX       = "EventStructure";
    public static final String EVENTST_NAME_FILEEXT      = ".java";
    public static final String JAVA_NEW_TITLE            = "JAVA_NEW_TITLE";
    public static final String ADD_JAVA_TO_PROJ          = "ADD_JAVA_TO_PROJ";


    /**
     * Prefix and extension concatenated give RuleClass.java, the same extension as the event
     * structure file.
     */
    public static final String RULESET_NAME_PREFIX     = "RuleClass";
    public static final String RULESET_NAME_FILEEXT    = ".java";

    public static final String PROGRESS_BAR_TTILE = "PROGRESS_BAR_TTILE";

    public static final String RLM4J_VERSION  = "RLM4J_VERSION";
    /**
     * A bare line feed rather than System.lineSeparator(), so text joined with it has the same
     * line endings on every platform.
     */
    public static final String   NEW_LINE_CONTROL = "\n";
 
    public static final String	  CLICK_NEXT              = "CLICK_NEXT";

    //Boolean
    public static final String YES = "YES";
    /**
     * The Boolean and choice words each pair a key with a char; the letters here are upper case
     * except NO_MNEMONIC.
     */
    public static final char YES_MNEMONIC = 'Y';

    public static final String NO = "NO";
    /**
     * Lower-case 'o', the second letter of NO; NONE_MNEMONIC uses upper-case 'O', and as char
     * values the two are unequal.
     */
    public static final char   NO_MNEMONIC = 'o';
 
    public static final String AND = "AND";
    public static final char   AND_MNEMONIC = 'A';
 
    public static final String ANY = "ANY";
    /**
     * 'N', the second letter of ANY, because 'A' is already held by AND_MNEMONIC just above.
     */
    public static final char   ANY_MNEMONIC = 'N';
 
    public static final String NONE = "NONE";
    /**
     * 'O', the second letter of NONE, because 'N' is already held by ANY_MNEMONIC just above.
     */
    public static final char   NONE_MNEMONIC = 'O';


 
    //=================================
    //-- EventStructure Wizard Panels
    //=================================
    public final static String EVENT_STRUCT_WIZ_TITLE    = "EVENT_STRUCT_WIZ_TITLE";
    /**
     * The event structure wizard keys follow; each value equals its field name.
     */
    public final static String EVENT_STRUCT_DESIGN_PG    = "EVENT_STRUCT_DESIGN_PG";
    public final static String EVENT_STRUCT_SHOW_WELCOME = "EVENT_STRUCT_SHOW_WELCOME";
    public final static String EVENT_STRUCT_WELCOME_TITLE  = "EVENT_STRUCT_WELCOME_TITLE";
    public final static String EVENT_STRUCT_DESCR_LINE1    = "EVENT_STRUCT_DESCR_LINE1";
    public final static String EVENT_STRUCT_DESCR_LINE2    = "EVENT_STRUCT_DESCR_LINE2";
    public final static String EVENT_STRUCT_END_RESULT     = "EVENT_STRUCT_END_RESULT";
    public static final String EVENTST_DESCRIPTION         = "EVENTST_DESCRIPTION";
 
    public final static String EVENTST_SCHEMA_NAME  = "EVENTST_SCHEMA_NAME";
    /**
     * The four mnemonics of this group, S, E, P and J, are distinct from each other.
     */
    public final static char EVENTST_SCHEMA_NAME_MNEMONIC = 'S';
 
    public final static String EVENTST_NAME  = "EVENTST_NAME";
    public final static char EVENTST_NAME_MNEMONIC = 'E';
 
    public final static String EVENTST_PACKAGE_NAME  = "EVENTST_PACKAGE_NAME";
    public final static char EVENTST_PACKAGE_NAME_MNEMONIC = 'P';
 
    public final static String EVENTST_JAVA_CLASS  = "EVENTST_JAVA_CLASS";
    public final static char EVENTST_JAVA_CLASS_MNEMONIC = 'J';
 
    //Attributes Panel
    public static final String EVENTST_ATTRIBUTE_LIST         = "EVENTST_ATTRIBUTE_LIST";
    /**
     * 'A' and 'U' for the two lists; 'A' is also used by several mnemonics in other groups.
     */
    public static final char   EVENTST_ATTRIBUTE_LIST_MNEMONIC = 'A';
    public static final String EVENTST_UDF_LIST                = "EVENTST_UDF_LIST"; 
    public static final char   EVENTST_UDF_LIST_MNEMONIC = 'U';
 
    /**
     * Column keys for an attribute row, named for name, SQL type, length and Java class.
     */
    public static final String EVENTST_ATTRNAME = "EVENTST_ATTRNAME";
    public static final String EVENTST_SQLTYPE  = "EVENTST_SQLTYPE";
    public static final String EVENTST_ATTRLENG = "EVENTST_ATTRLENG";
    public static final String EVENTST_JAVACLS  = "EVENTST_JAVACLS";
 
    //=================================
    //-- RuleSet Wizard Panels
    //=================================
    public final static String RULE_SET_WIZ_TITLE    = "RULE_SET_WIZ_TITLE";
    /**
     * Rule set wizard keys, laid out in parallel with the event structure group above.
     */
    public final static String RULE_SET_DESIGN_PG    = "RULE_SET_DESIGN_PG";
    public final static String RULE_SET_SHOW_WELCOME = "RULE_SET_SHOW_WELCOME";
    public final static String RULE_SET_WELCOME_TITLE = "RULE_SET_WELCOME_TITLE";
    public final static String RULE_SET_DESCR_LINE1  = "RULE_SET_DESCR_LINE1";
    public final static String RULE_SET_DESCR_LINE2  = "RULE_SET_DESCR_LINE2";
    public final static String RULE_SET_END_RESULT   = "RULE_SET_END_RESULT";

    /**
     * Two in-progress keys, one for rule sets and one for event structures.
     */
    public static final String CREATE_RULE_SET_IN_PROG = "CREATE_RULE_SET_IN_PROG";
    public static final String CREATE_EVT_STR_IN_PROG  = "CREATE_EVT_STR_IN_PROG";

    public static final String  RULESET_COMPO_MEMBER_TIP = "RULESET_COMPO_MEMBER_TIP";

    public static final String RULESET_DESCRIPTION    = "RULESET_DESCRIPTION";

    //-- RuleSet Properties Panels
    public static final String RLSET_PROP_TEXT        = "RLSET_PROP_TEXT";

    /**
     * Simple and composite choices pair with SIMPLE_MNEMONIC 'S' and COMPO_MNEMONIC 'P'.
     */
    public static final String RULESET_SIMPLE_PROP    = "RULESET_SIMPLE_PROP";
    public static final char SIMPLE_MNEMONIC = 'S';
    public static final String RULESET_SIMPLE_PROPS_BUILD_DESCRIPTION = "RULESET_SIMPLE_PROPS_BUILD_DESCRIPTION";

    public static final String RULESET_COMPO_PROP     = "RULESET_COMPO_PROP";
    public static final char COMPO_MNEMONIC      = 'P';
    public static final String RULESET_COMPO_PROPS_BUILD_DESCRIPTION = "RULESET_COMPO_PROPS_BUILD_DESCRIPTION";
    public static final String RULECLASS_PROPS_TEXT     = "RULECLASS_PROPS_TEXT";

    /**
     * Holds 'S', the same letter as SIMPLE_MNEMONIC and both schema name mnemonics.
     */
    public static final char RULESET_PROPS_MNEMONIC = 'S';
 
    public static final String RULESET_MEMBER_EVENT              = "RULESET_MEMBER_EVENT";
    public static final String RULESET_MEMBER_EVENT_DATATYPE     = "RULESET_MEMBER_EVENT_DATATYPE";
    public static final String RULESET_MEMBER_ACTION             = "RULESET_MEMBER_ACTION";
 
    public static final String RULESET_MEMBER_LIST   = "RULESET_MEMBER_LIST";
    public static final char RULESET_MEMBER_LIST_MNEMONIC   = 'M';
    /**
     * DURATION is a key, but the choices after it hold readable words. Their mnemonics S, A, E, N,
     * D, O and M are all distinct, and each letter occurs in its word; for example, 'O' occurs in
     * Hours.
     */
    public static final String    DURATION = "DURATION";
    public static final String    SESSION = "Session";
    public static final char SESSION_MNEMONIC = 'S';
    public static final String    TRANSACTION = "Transaction";
    public static final char TRANSACTION_MNEMONIC = 'A';
    /**
     * Call has no mnemonic, unlike Session and Transaction.
     */
    public static final String    CALL_DURATION = "Call";
    public static final String    ELAPSE        = "Elapsed Time";
    public static final char ELAPSE_MNEMONIC = 'E';
    /**
     * None is capitalised, while RULESET_PRIM_NO_CONSUME holds lower-case none. String.equals
     * between the two returns false.
     */
    public static final String    NO_ELAP       = "None";
    public static final char NO_ELAP_MNEMONIC = 'N';
    /**
     * A label with no mnemonic, unlike the unit choices that follow.
     */
    public static final String    ELAPSE_VALUE   = "Time Value";
    public static final String    DAYS           = "Days";
    public static final char DAYS_MNEMONIC = 'D';
    public static final String    HOURS          = "Hours";
    public static final char HOURS_MNEMONIC = 'O';
    public static final String    MINUTES        = "Minutes";
    public static final char MINUTES_MNEMONIC = 'M';
 
    /**
     * Key pairs for ordering, storage, autocommit and consumption settings; the _SUM forms are
     * separate keys.
     */
    public static final String ORDERING     = "ORDERING";
    public static final String ORDERING_SUM = "ORDERING_SUM";

    public static final String STORAGE   = "STORAGE";
    public static final String AUTOCOMMIT = "AUTOCOMMIT";
 
    public static final String CONSUMPTION   = "CONSUMPTION";
 
    /**
     * These keys differ from RULESET_SIMPLE_PROP and RULESET_COMPO_PROP only by a trailing S. Each
     * is a separate value, so pick by exact name.
     */
    public static final String RULESET_SIMPLE_PROPS = "RULESET_SIMPLE_PROPS";
    public static final String RULESET_COMPO_PROPS  = "RULESET_COMPO_PROPS";

    public static final String ADD_ORDER_TIP = "ADD_ORDER_TIP";
    public static final String ADD_EQUAL_TIP = "ADD_EQUAL_TIP";

    //-- General Panel
    public static final String RULESET_SCHEMA_NAME  = "RULESET_SCHEMA_NAME";
    /**
     * Mnemonics S, R, E, P and J for the general panel, distinct within the group.
     */
    public final static char RULESET_SCHEMA_NAME_MNEMONIC = 'S';

    public static final String RULESET_NAME  = "RULESET_NAME";
    public final static char RULESET_NAME_MNEMONIC = 'R';

    public static final String RULESET_EVEST_NAME  = "RULESET_EVEST_NAME";
    public final static char RULESET_EVEST_NAME_MNEMONIC = 'E';
 
    public static final String RULESET_PACKAGE_NAME  = "RULESET_PACKAGE_NAME";
    public final static char RULESET_PACKAGE_NAME_MNEMONIC = 'P';


    public final static String RULESET_JAVA_CLASS    = "RULESET_JAVA_CLASS";
    public final static char RULESET_JAVA_CLASS_MNEMONIC = 'J';

    /**
     * Literal text with a dollar sign, ending in a dot. RULESET_RULEID is this prefix followed by
     * rlm$ruleid, so prefix + "rlm$ruleid" equals it. A dollar sign is plain in a Java literal but
     * has a meaning in String.replaceAll replacement text.
     */
    public static final String RULESET_ACTCBK_PREFIX ="rlm$rule.";
    public static final String RULESET_RULEID        ="rlm$rule.rlm$ruleid";
    public final static String RULESET_ACTCBK_PROC = "RULESET_ACTCBK_PROC";
    /**
     * 'A' here; RULESET_USER_DESCRIP_MNEMONIC is 'D'.
     */
    public final static char RULESET_ACTCBK_PROC_MNEMONIC = 'A';

    public final static String RULESET_USER_DESCRIP = "RULESET_USER_DESCRIP";
    public final static char RULESET_USER_DESCRIP_MNEMONIC = 'D';

    public static final String RULESET_ACTIONCTX_DESCRIPTION = "RULESET_ACTIONCTX_DESCRIPTION";
    public static final String RULESET_ACTIONCTX_LIST        = "RULESET_ACTIONCTX_LIST";
    /**
     * Lower-case 'c', one of the few lower-case mnemonics in this class.
     */
    public final static char RULESET_ACTIONCTX_LIST_MNEMONIC = 'c';

    /**
     * Three keys for an action context entry, named for user input, data type and length.
     */
    public static final String RULESET_ACTIONCTX_USERINPUT   = "RULESET_ACTIONCTX_USERINPUT";
    public static final String RULESET_ACTIONCTX_DATATYPE    = "RULESET_ACTIONCTX_DATATYPE";
    public static final String RULESET_ACTIONCTX_LENGTH      = "RULESET_ACTIONCTX_LENGTH";

    /**
     * Title keys for the simple, composite and object property pages.
     */
    public static final String RULESET_SIMPLE_PROPS_TITLE    = "RULESET_SIMPLE_PROPS_TITLE";
    public static final String RULESET_COMPO_PROPS_TITLE     = "RULESET_COMPO_PROPS_TITLE";
    public static final String RULESET_OBJPROP_TITLE         = "RULESET_OBJPROP_TITLE";

    public static final String EQUAL     = "EQUAL";
    public static final String EQUAL_SUM = "EQUAL_SUM";
    /**
     * 'E', shared with the event structure name mnemonics and EDIT_BUTTON_MNEMONIC.
     */
    public final static char RULESET_COMPO_EQUAL_MNEMONIC = 'E';
 
    /**
     * From here each SQL operator comes as a pair: a key spelled as its name, and a _CMD field
     * holding the operator text itself.
     */
    public static final String EXPR_OPERATOR = "EXPR_OPERATOR";
    public static final String SQL_EQUAL = "SQL_EQUAL";
    /**
     * Symbolic operators carry no spaces, so "a" + ">=" + "5" yields a>=5 with nothing between the
     * parts.
     */
    public static final String SQL_EQUAL_CMD = "=";
    public static final String SQL_NOT_EQUAL = "SQL_NOT_EQUAL";
    public static final String SQL_NOT_EQUAL_CMD = "!=";
    public static final String SQL_GREATER = "SQL_GREATER";
    public static final String SQL_GREATER_CMD = ">";
    public static final String SQL_LESS = "SQL_LESS";
    public static final String SQL_LESS_CMD = "<";
    public static final String SQL_BETWEEN = "SQL_BETWEEN";
    /**
     * Word operators are padded with a space on each side. "x" + " between " + "1 and 9" gives x
     * between 1 and 9 without extra spacing by the caller.
     */
    public static final String SQL_BETWEEN_CMD = " between ";
    public static final String SQL_LIKE = "SQL_LIKE";
    /**
     * Padded like between, so "name" + " like " + "'A%'" reads name like 'A%'.
     */
    public static final String SQL_LIKE_CMD = " like ";
    public static final String SQL_GREATER_EQUAL = "SQL_GREATER_EQUAL";
    public static final String SQL_GREATER_EQUAL_CMD = ">=";
    public static final String SQL_LESS_EQUAL = "SQL_LESS_EQUAL";
    public static final String SQL_LESS_EQUAL_CMD = "<=";
    public static final String SQL_IS_NULL = "SQL_IS_NULL";
    /**
     * The null tests are padded too and need no right operand, so "x" + " is null " ends in a
     * trailing space.
     */
    public static final String SQL_IS_NULL_CMD = " is null ";
    public static final String SQL_IS_NOT_NULL = "SQL_IS_NOT_NULL";
    public static final String SQL_IS_NOT_NULL_CMD = " is not null ";

    /**
     * A key like the operator names, unlike the lower-case literal words that follow.
     */
    public static final String RULESET_COMPO_OBJPROP_SUM= "RULESET_COMPO_OBJPROP_SUM";

    /**
     * Lower-case literal words, not keys; comparisons against them with String.equals are
     * case-sensitive.
     */
    public static final String RULESET_SHARED_TEXT      = "shared";
    public static final String RULESET_EXCLUSIVE_TEXT   = "exclusive";
    public static final String RULESET_RULE_TEXT        = "rule";
    public static final String RULESET_PRIM_NO_CONSUME  = "none";

    public static final String RULESET_OBJPROP_DESCRIPTION = "RULESET_OBJPROP_DESCRIPTION";
    public static final String RULESET_OBJPROP_HEADER  ="RULESET_OBJPROP_HEADER";


 
    //-- Server Info Panel 
    public static final String SERVERPG_NAME ="SERVERPG_NAME";
    /**
     * Server page keys; each value equals its field name.
     */
    public static final String SERVERPG_DESCRIPTION ="SERVERPG_DESCRIPTION";

    public static final String SERVERPG_CONN_NAME    = "SERVERPG_CONN_NAME";
    /**
     * Lower-case 'o', the same char as SERVERPG_CONN_STR_MNEMONIC and OK_BUTTON_MNEMONIC.
     */
    public final static char SERVERPG_CONN_NAME_MNEMONIC = 'o';

    public static final String SERVERPG_CONN_TYPE    = "SERVERPG_CONN_TYPE";
    public final static char SERVERPG_CONN_TYPE_MNEMONIC = 'C';

    public static final String SERVERPG_USER_NAME   = "SERVERPG_USER_NAME";
    public final static char SERVERPG_USER_NAME_MNEMONIC = 'U';

    public static final String SERVERPG_CONN_STR    = "SERVERPG_CONN_STR";
    public final static char SERVERPG_CONN_STR_MNEMONIC = 'o';

    /**
     * Only a key string; the field holds no password text.
     */
    public static final String SERVERPG_DELOY_PASSWD  = "SERVERPG_DELOY_PASSWD";

    public static final String  OK_BUTTON      = "OK_BUTTON";
    public static final char OK_BUTTON_MNEMONIC = 'o';
    public static final String  NEW_BUTTON     = "NEW_BUTTON";
    public static final char NEW_BUTTON_MNEMONIC = 'w';
    public static final String  ADD_BUTTON     = "ADD_BUTTON";
    public static final char ADD_BUTTON_MNEMONIC = 'A';
    public static final String  ADD_EQL_BUTTON = "ADD__EQL_BUTTON";
    public static final char ADD_EQL_BUTTON_MNEMONIC = 'D';
    public static final String  EDIT_BUTTON    = "EDIT_BUTTON";
    public static final char EDIT_BUTTON_MNEMONIC = 'E';
    /**
     * A second mnemonic for the edit button key, 'D', beside 'E' above; ADD_EQL_BUTTON_MNEMONIC
     * also holds 'D'.
     */
    public static final char EDIT_BUTTON_D_MNEMONIC = 'D';

    //=================================
    //-- Rule Wizard Panels
    //=================================

    public static final String RULE_WIZ_TITLE      = "RULE_WIZ_TITLE";
    /**
     * Separate build title keys for primitive and composite rules, plus the general RULE_BLD_TITLE
     * below.
     */
    public static final String RULE_PRIM_BLD_TITLE = "RULE_PRIM_BLD_TITLE";
    public static final String RULE_COMPO_BLD_TITLE= "RULE_COMPO_BLD_TITLE";

    public static final String RULE_BLD_TITLE      = "RULE_BLD_TITLE";

    public final static String RULE_DESIGN_PG     = "RULE_DESIGN_PG";
    public final static String RULE_SHOW_WELCOME  = "RULE_SHOW_WELCOME";
    public final static String  RULE_WELCOME_TITLE  = "RULE_WELCOME_TITLE";
    public final static String  RULE_DESCR_LINE1    = "RULE_DESCR_LINE1";
    public final static String RULE_END_RESULT  = "RULE_END_RESULT";


    //-- General Panel
    public final static String  RULE_PANEL_DESCRIPTION = "RULE_PANEL_DESCRIPTION";
    public final static String  RULE_BUILD_DESCRIPTION = "RULE_BUILD_DESCRIPTION";

    public final static String  RULE_ATTR_NAME  = "RULE_ATTR_NAME";

    public final static String  RULE_PRIM_EVENT     = "RULE_PRIM_EVENT";
    public final static String  RULE_IDENTIFIER     = "RULE_IDENTIFIER";
    /**
     * Mnemonics I, D and C for the rule general panel.
     */
    public final static char  RULE_IDENTIFIER_MNEMONIC  = 'I';
    public final static String  RULE_DESCRIPTION    = "RULE_DESCRIPTION";
    public final static char    RULE_DESCRIPTION_MNEMONIC       = 'D';
    public final static String  RULE_CONDITION  = "RULE_CONDITION";
    public final static char   RULE_CONDITION_MNEMONIC  = 'C';

    /**
     * Literal label text, not a key: the lower-case word condition.
     */
    public final static String ROOT_COND_NODE = "condition";
    public final static String ROOT_COND_NODE_TIP = "ROOT_COND_NODE_TIP";
    public final static String DEFAULT_NODE_TIP = "DEFAULT_NODE_TIP";

    public final static String ADD_PRED = "ADD_PRED";

    /**
     * Capitalised Predicate, unlike the lower-case operator words further down.
     */
    public final static String PRED_NODE = "Predicate";
    public final static String PRED_NODE_TIP = "PRED_NODE_TIP";


    public final static String ADD_OBJECT = "ADD_OBJECT";
    public final static String ADD_EVT_CREATION_TIME = "ADD_EVT_CREATION_TIME";
    /**
     * Each node prefix ends in a space, so OBJECT_NODE_PREFIX + "Car" gives Event - Car.
     */
    public final static String OBJECT_NODE_PREFIX = "Event - ";
    public final static String OBJECT_NODE_COMMAND = "OBJECT";
    public final static String OBJECT_NODE_TIP = "OBJECT_NODE_TIP";

    /**
     * These prefixes put a space on both sides of the colon, so ATTR_NODE_PREFIX + "price" gives
     * Attribute : price. Member and Operator work the same way.
     */
    public final static String ATTR_NODE_PREFIX = "Attribute : ";
    public final static String MEMBER_NODE_PREFIX = "Member : ";
    public final static String OPER_NODE_PREFIX = "Operator : ";

    public final static String ADD_EVENT_AND = "ADD_EVENT_AND";
    /**
     * A readable phrase, while AND_PRED_NODE below is the bare lower-case word and.
     */
    public final static String AND_EVENT_NODE = "AND of Primitive Events";
    public final static String AND_EVENT_NODE_TIP = "AND_EVENT_NODE_TIP";

    public final static String ADD_OP_AND = "ADD_OP_AND";
    /**
     * The operator node words are lower case: and, not, by, notany, or, count, join and equal.
     */
    public final static String AND_PRED_NODE = "and";
    public final static String AND_PRED_NODE_TIP = "AND_PRED_NODE_TIP";
 
    public final static String ADD_OP_NEGATION = "ADD_OP_NEGATION";
    public final static String NEGATION_PRED_NODE = "not";
    public final static String NEGATION_PRED_NODE_TIP = "NEGATION_PRED_NODE_TIP";

    public final static String NEGATION_ATTR_BY = "NEGATION_ATTR_BY";
    public final static String BY_ATTR_NODE = "by";
    public final static String BY_ATTR_NODE_TIP = "BY_ATTR_NODE_TIP";

    public final static String ADD_OP_NOTANY = "ADD_OP_NOTANY";
    public final static String NOTANY_EVENT_NODE = "notany";
    public final static String NOTANY_EVENT_NODE_TIP = "NOTANY_PRED_NODE_TIP";


    public final static String DB_SYSDATE="DB_SYSDATE";
    /**
     * The _ENG fields hold literal upper-case SQL words, and the fields without the suffix are
     * keys.
     */
    public final static String DB_SYSDATE_ENG="SYSDATE";
    public final static String DB_SYSTIMESTAMP="DB_SYSTIMESTAMP";
    public final static String DB_SYSTIMESTAMP_ENG="SYSTIMESTAMP";
    public final static String RLM_CREATION_TIME="RLM_CREATION_TIME";
    /**
     * Literal text with a dollar sign, in the same style as RULESET_ACTCBK_PREFIX.
     */
    public final static String RLM_CRTTIME_ENG="rlm$crttime";


    public final static String ADD_EVENT_ANY = "ADD_EVENT_ANY";
    /**
     * A readable phrase built like AND_EVENT_NODE.
     */
    public final static String ANY_EVENT_NODE = "ANY of Primitive Events";
    public final static String ANY_EVENT_NODE_TIP = "ANY_EVENT_NODE_TIP";

    public final static String ADD_OP_OR = "ADD_OP_OR";
    public final static String OR_PRED_NODE = "or";
    public final static String OR_PRED_NODE_TIP = "OR_PRED_NODE_TIP";

    public final static String ADD_ATTRIBUTES = "ADD_ATTRIBUTES";

    public final static String RULE_ATTR_COUNT = "RULE_ATTR_COUNT";
    public final static String COUNT_ATTR_NODE = "count";
    public final static String COUNT_ATTR_NODE_TIP = "COUNT_ATTR_NODE_TIP";

    public final static String RULE_ATTR_JOIN = "RULE_ATTR_JOIN";
    public final static String JOIN_ATTR_NODE = "join";
    public final static String JOIN_ATTR_NODE_TIP = "JOIN_ATTR_NODE_TIP";

    public final static String RULE_ATTR_NEG_JOIN = "RULE_ATTR_NEG_JOIN";
    /**
     * Same text as JOIN_ATTR_NODE, so a string comparison cannot tell the two apart. Only the keys
     * RULE_ATTR_JOIN and RULE_ATTR_NEG_JOIN differ.
     */
    public final static String NEG_JOIN_ATTR_NODE = "join";

    public final static String RULE_ATTR_EQUAL = "RULE_ATTR_EQUAL";
    public final static String EQUAL_ATTR_NODE = "equal";
    public final static String EQUAL_ATTR_NODE_TIP = "EQUAL_ATTR_NODE_TIP";

    public final static String RULE_ATTR_SEQUENCE = "RULE_ATTR_SEQUENCE";
    /**
     * A whole attribute, name, equals sign and quoted yes, unlike the bare words count, join and
     * equal.
     */
    public final static String SEQUENCE_ATTR_NODE = "sequence=\"yes\"";
    public final static String SEQUENCE_ATTR_NODE_TIP = "SEQUENCE_ATTR_NODE_TIP";

    public final static String REMOVE_NODE = "REMOVE_NODE";
    /**
     * Keys for removing a single node and for clearing the whole tree.
     */
    public final static String CLEAR_TREE = "CLEAR_TREE";

    public final static String RULE_AND_ATTRIBUTES_EXPR = "RULE_AND_ATTRIBUTES_EXPR";
    /**
     * 'A', also used by RULE_COMPO_ATTR_BLD_MNEMONIC and RULE_ACT_PREFS_MNEMONIC.
     */
    public static final char RULE_AND_ATTRS_MNEMONIC = 'A';
 
    //-- Build Panel
    public final static String RULE_COND_BUILD          = "RULE_COND_BUILD";
    public final static String BUILD_COND_TIP = "BUILD_COND_TIP";
    /**
     * 'B' for the build control, with BUILD_COND_TIP as its tip key.
     */
    public static final char RULE_COND_BLD_MNEMONIC = 'B';

    //-- Build Panel (for Composite)
    public final static String RULE_COMPO_BUILD_DESC= "RULE_COMPO_BUILD_DESC";
    public final static String RULE_COMPO_AND_BUILD_DESC= "RULE_COMPO_AND_BUILD_DESC";

    public final static String RULE_COMPO_AND_BUILD_TITLE = "RULE_COMPO_AND_BUILD_TITLE";
    public final static String RULE_COMPO_ATTR_BUILD    = "RULE_COMPO_ATTR_BUILD";
    public final static String RULE_COMPO_ATTR_BUILD_TIP= "RULE_COMPO_ATTR_BUILD_TIP";
    /**
     * Composite build mnemonics A, J, Q and L; RULE_COMPO_SEQ_MNEMONIC below also holds 'Q'.
     */
    public static final char RULE_COMPO_ATTR_BLD_MNEMONIC  = 'A';
    public final static String RULE_COMPO_ANY_BUILD_TITLE = "RULE_COMPO_ANY_BUILD_TITLE";
    public final static String RULE_COMPO_ANY_BUILD_DESC = "RULE_COMPO_ANY_BUILD_DESC";
    public final static String RULE_COMPO_JOIN_LABEL   = "RULE_COMPO_JOIN_LABEL";
    public static final char RULE_COMPO_JOIN_MNEMONIC = 'J';
    public final static String RULE_COMPO_EQAL_LABEL   = "RULE_COMPO_EQAL_LABEL";
    public static final char RULE_COMPO_EQAL_MNEMONIC  = 'Q';
    public final static String RULE_COMPO_OBJTBL_LABEL   = "RULE_COMPO_OBJTBL_LABEL";
    public static final char RULE_COMPO_OBJTBL_MNEMONIC = 'L';

    public static final String RULE_ACT_PREFS = "RULE_ACT_PREFS";  
    /**
     * 'A' again, the same letter as RULE_COMPO_ATTR_BLD_MNEMONIC.
     */
    public static final char RULE_ACT_PREFS_MNEMONIC = 'A'; 

    public final static String RULE_COMPO_COUNT          = "RULE_COMPO_COUNT";
    public final static String RULE_COMPO_SEQYES         = "RULE_COMPO_SEQYES";
    /**
     * 'Q', the same letter as RULE_COMPO_EQAL_MNEMONIC.
     */
    public static final char RULE_COMPO_SEQ_MNEMONIC = 'Q'; 
 
    public final static String RULE_COMPO_MEMBER_NAME    = "RULE_COMPO_MEMBER_NAME";
    public final static String RULE_COMPO_EVENT_NAME     = "RULE_COMPO_EVENT_NAME";

    /**
     * Two keys for the object condition, one for preview and one for edit.
     */
    public final static String RULE_COMPO_OBJ_COND_PRVW  = "RULE_COMPO_OBJ_COND_PRVW";
    public final static String RULE_COMPO_OBJ_COND_EDIT  = "RULE_COMPO_OBJ_COND_EDIT";
            
    /**
     * Category keys for string and numeric actions, then a confirmation key.
     */
    public final static String  ACTION_CATEGORY_STRING       = "ACTION_CATEGORY_STRING";
    public final static String  ACTION_CATEGORY_NUMERIC      = "ACTION_CATEGORY_NUMERIC";
    public final static String CONFIRMATION    = "CONFIRMATION";

    public final static String EVENTST_CREATE_OK         = "EVENTST_CREATE_OK";
    public static final String ADD_COND_TIP = "ADD_COND_TIP";

    /**
     * Error and message keys from here to the end of the class; each value matches its field name.
     */
    public static final String JDBC_ERROR     = "JDBC_ERROR";
    public static final String INTERNAL_ERROR = "INTERNAL_ERROR";
    public static final String EVENT_ERROR    = "EVENT_ERROR";
    public static final String RULE_ERROR     = "RULE_ERROR";
    public static final String RULESET_ERROR  = "RULESET_ERROR";
    public static final String USER_INPUTS_ERROR  = "USER_INPUTS_ERROR";
    public static final String EMPTY_EVENT_ST  = "EMPTY_EVENT_ST";
    public static final String COMPO_RULE_REDT_OBJ  = "COMPO_RULE_REDT_OBJ";
    public static final String COMPO_RULE_COUNTER_FMT  = "COMPO_RULE_COUNTER_FMT";


    /**
     * Keys for connection and install checks, and for a rule set that is not found.
     */
    public static final String INVALID_DB_CONN        = "INVALID_DB_CONN";
    public static final String RLMGR_NOT_INSTALLED = "RLMGR_NOT_INSTALLED";
    public static final String RLSET_NOT_FOUND     = "RLSET_NOT_FOUND";

    /**
     * Keys for required-value checks, named for the value that may not be null.
     */
    public static final String RULEID_CANNOT_BE_NULL         = "RULEID_CANNOT_BE_NULL";
    public static final String EST_NAME_CANNOT_BE_NULL       = "EST_NAME_CANNOT_BE_NULL";
    public static final String EST_DATATYPE_CANNOT_BE_NULL   = "EST_DATATYPE_CANNOT_BE_NULL";
    public static final String EST_ATTR_NAME_CANNOT_BE_NULL  = "EST_ATTR_NAME_CANNOT_BE_NULL";
    public static final String DUPLICATE_ATTRIBUTE_NAME      =  "DUPLICATE_ATTRIBUTE_NAME";
    public static final String PRIMITIVE_ADT_ERROR           =  "PRIMITIVE_ADT_ERROR";

    public static final String JCL_NAME_CANNOT_BE_NULL       =  "JCL_NAME_CANNOT_BE_NULL";
    public static final String EVENT_NAME_DUP_FOUND          =  "EVENT_NAME_DUP_FOUND";
    public static final String EVENT_FILE_DUP_FOUND          =  "EVENT_FILE_DUP_FOUND"; 

    /**
     * Keys for empty attribute, data type and Java type entries, and for invalid names and
     * lengths.
     */
    public static final String EVTST_EMPTY_ATTRIBUTE         =  "EVTST_EMPTY_ATTRIBUTE"; 
    public static final String EVTST_EMPTY_DATATYPE          =  "EVTST_EMPTY_DATATYPE"; 
    public static final String EVTST_EMPTY_JAVATYPE          =  "EVTST_EMPTY_JAVATYPE"; 
    public static final String INVALID_ATTRIBUTE_NAME        =  "INVALID_ATTRIBUTE_NAME";  
    public static final String DATATYPE_LENGTH_VARCHAR_RAW   =  "DATATYPE_LENGTH_VARCHAR_RAW";

    public static final String DATATYPE_LENGTH_INVALID       =  "DATATYPE_LENGTH_INVALID";
    public static final String RULESET_NAME_CANNOT_NULL      =  "RULESET_NAME_CANNOT_NULL";
    public static final String RULESET_ACTION_NAME_DUPLICATE =  "RULESET_ACTION_NAME_DUPLICATE"; 
    public static final String RULE_NAME_CANNOT_NULL         =  "RULE_NAME_CANNOT_NULL";
 
    /**
     * Three creation failure keys, one each for rules, rule sets and event structures.
     */
    public static final String FAILED_TO_CREATE_RLE          =  "FAILED_TO_CREATE_RLE";
    public static final String FAILED_TO_CREATE_RS           =  "FAILED_TO_CREATE_RS"; 
    public static final String FAILED_TO_CREATE_EVTSTR       =  "FAILED_TO_CREATE_EVTSTR"; 

    /**
     * The mismatch key and the error title key used for rule set errors.
     */
    public static final String RULESET_EVTTYPE_MISMATCH      =  "RULESET_EVTTYPE_MISMATCH"; 
    public static final String RULESET_ERROR_TITLE           =  "RULESET_ERROR_TITLE";  

    public static final String RULESET_JAVA_DUP_FOUND        =  "RULESET_JAVA_DUP_FOUND"; 
    public static final String RULESET_EMPTY_OBJ_LIST        =  "RULESET_EMPTY_OBJ_LIST";  


    /**
     * Condition tree keys whose names state the child counts they concern: two for and, or, any
     * and notany, one for not.
     */
    public static final String RULECOND_AND_OR_TWO_CHILD     =  "RULECOND_AND_OR_TWO_CHILD";
    public static final String RULECOND_AND_ANY_EVENT_TWO_CHILD = "RULECOND_AND_ANY_EVENT_TWO_CHILD";
    public static final String RULECOND_NOTANY_EVENT_TWO_CHILD = "RULECOND_NOTANY_EVENT_TWO_CHILD";
    public static final String RULECOND_NOT_EVENT_ONE_CHILD  =  "RULECOND_NOT_EVENT_ONE_CHILD";
    public static final String RULECOND_UNFINISHED_ATTRIBUTE =  "RULECOND_UNFINISHED_ATTRIBUTE";

    /**
     * The last key in the class, for an empty value in a rule condition.
     */
    public static final String RULECOND_EMPTY_VALUE =  "RULECOND_EMPTY_VALUE";


}
