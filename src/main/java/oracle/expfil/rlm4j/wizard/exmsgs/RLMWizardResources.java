/*
 * Supplies the English display text for a set of wizards that create event structures, rule
 * classes and rules, as a Java resource bundle that maps string keys to string values. The bundle
 * machinery calls getContents on first lookup and resolves keys such as "RULE_WIZ_TITLE" through
 * getString or getObject. Values include window titles, labels, keyboard mnemonics, tooltips,
 * validation and error messages, an image file name and a few identifier strings. Several messages
 * hold {0} or {1} placeholders that java.text.MessageFormat can fill at run time.
 */
package oracle.expfil.rlm4j.wizard.exmsgs;

import java.util.ListResourceBundle;

/**
 * Having no locale suffix in its name, this class is the base bundle for its family: a localized
 * subclass named with a suffix such as _fr would be tried first for that locale, and any key it
 * lacks falls back to the values here. Lookups by a key that is absent from every bundle in the
 * chain throw MissingResourceException.
 */
public class RLMWizardResources extends ListResourceBundle {

  /**
   * Returns the static table itself on every call rather than building a new one.
   * ListResourceBundle reads it once on first lookup to build its key-to-value map, so every row
   * must have a non-null key and a non-null value, or that load fails with a NullPointerException.
   * Keys must be unique, because only one value per key survives in the map. Because every value
   * is a String, getString works for any key in the table and never fails with a
   * ClassCastException.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is a two-element array, key first and value second, and rows are grouped by wizard
   * page under the banner comments. A value under a key ending in _MNEMONIC is a single character,
   * and it is a letter that appears in the matching label; for example "NO_MNEMONIC" holds "o",
   * which appears in "No". Messages with placeholders are patterns: "EVENTST_CREATE_OK" formatted
   * with the argument ORDERS reads "Event structure ORDERS is created successfully.", and
   * "RULESET_JAVA_DUP_FOUND" takes the file name as {0} and the package as {1}. MessageFormat
   * treats a single quote as quoting, so text such as the quoted 'condition' in
   * "ROOT_COND_NODE_TIP" would lose its quote marks if that value were ever passed through a
   * formatter. Some values contain "\n", which breaks the message across lines wherever it is
   * shown. The *_SHOW_WELCOME values and "RLMImage.gif" are identifiers and a file name, not
   * display text.
   */
  static final Object[][] contents = {

    { "RLM4J_VERSION", "1.0" },
    
    { "NEW_LINE_CONTROL", "\n" },
    { "CLICK_NEXT", "Click Next to continue." },
    { "YES", "Yes" },
    { "YES_MNEMONIC", "Y" },
    { "NO", "No" },
    { "NO_MNEMONIC", "o" },
    
    { "AND", "AND" },
    { "ANY", "ANY" },
    { "NONE", "NONE" },
    { "CLICK_2_EDIT", "Click To Edit" },

    /*------------ Event Struct Wizard Visual Preference ----------------*/
    { "EVENT_STRUCT_LEFT_IMAGE", "RLMImage.gif" },
    { "EVENT_STRUCT_WIZ_TITLE", "Event Structure Wizard" },
    { "PROGRESS_BAR_TTILE", "Processing" },
    { "EVENT_STRUCT_DESIGN_PG", "Event Structure Designer" },
    { "EVENT_STRUCT_SHOW_WELCOME", "RLM$EVENT_STRUCT_SHOW_WELCOME" },

    /*------------ Event Struct Wizard Welcome panel -------------*/
    { "EVENT_STRUCT_WELCOME_TITLE", "Welcome to the Event Structure Creation Wizard" },
    { "EVENT_STRUCT_DESCR_LINE1",
      "This wizard will help you create an Event Structure that can be used" +
      " to configure one or more rule classes." },
    { "EVENT_STRUCT_DESCR_LINE2",
      "The Event Structure defines the attributes required" +
      " for the corresponding rule conditions and actions." },
    { "EVENT_STRUCT_END_RESULT",
      "Once an Event Structure is created, it can be used" +
      " to create one or more rule classes." },

    /*------------ Java Source creation ------*/
    { "JAVA_NEW_TITLE", "Java Source Code Creation" },
    { "ADD_JAVA_TO_PROJ",
      "Would you like to add the generated java source code {0}" + 
      " to the current project?" },

    /*------------ Event Struct Wizard Identification panel -------------*/
    { "EVENTST_DESCRIPTION",
      "Model the Event Structure with a list of attributes and their data types. "+
      "These attributes can be used in the predicates of the corresponding rule conditions." },
    { "EVENTST_SCHEMA_NAME", "Database Schema Name:" },
    { "EVENTST_SCHEMA_NAME_MNEMONIC", "S" },     
    { "EVENTST_NAME", "Event Structure Name:" },
    { "EVENTST_NAME_MNEMONIC", "E" },
    { "EVENTST_PACKAGE_NAME", "Package Name:" },
    { "EVENTST_PACKAGE_NAME_MNEMONIC", "P" },
    { "EVENTST_JAVA_CLASS", "Java Class for the Event Structure:" },
    { "EVENTST_JAVA_CLASS_MNEMONIC", "J" },

    /*------------ Event Struct Wizard Attribute selection panel ------------*/
    { "EVENTST_UDF_LIST", "Associated User-defined Objects" },
    { "EVENTST_ATTRNAME", "Attribute Name" },
    { "EVENTST_SQLTYPE", "SQL Type" },
    { "EVENTST_ATTRLENG", "Len" },
    { "EVENTST_JAVACLS", "Java Class (Type)" },
    { "EVENTST_ATTRIBUTE_LIST", "Attribute List:" },
    { "EVENTST_ATTRIBUTE_LIST_MNEMONIC", "A" },

    /*------------ Rule Class Wizard Visual Preference ------------*/
    { "RULE_SET_LEFT_IMAGE", "RLMImage.gif" },
    { "RULE_SET_WIZ_TITLE", "Rule Class Creation Wizard" },
    
    /*------------ Rule Class Wizard Building Simple Rule Panel ------------*/
    { "RULESET_SIMPLE_PROPS_TITLE", "Simple Rule Class Property Editor" },
    { "RULESET_SIMPLE_PROP", "Simple Class" },

    /*------------ Rule Class Wizard Building Composite Rule Panel ------------*/
    { "RULESET_COMPO_PROPS_TITLE", "Composite Rule class Property Editor" },
    { "RULESET_COMPO_PROP", "Composite Class" },

    /*------------ Rule Class Wizard Building Object Rule Panel ------------*/
    { "RULESET_OBJPROP_TITLE", "Rule Class Member Object Property" },
    { "RULESET_COMPO_OBJPROP_SUM", "Summary" }, 
    { "RULESET_OBJPROP_DESCRIPTION", 
      "For each member event type in the current composite event, " +
      "the consumption policy and the duration specification " + 
      "will override the rule class level properties."
    },
    { "RULESET_OBJPROP_HEADER", "Member Object Type: {0}" }, 

    /*------------ Rule Class wizard Relation Operators ------------*/
    { "EQUAL", "Equal" },
    { "EXPR_OPERATOR", "Operator" },
    { "SQL_EQUAL", "equal to" },
    { "SQL_NOT_EQUAL", "not equal to" },
    { "SQL_GREATER", "greater than" },
    { "SQL_LESS", "less than" },
    { "SQL_BETWEEN", "between" },
    { "SQL_LIKE", "like" },
    { "SQL_GREATER_EQUAL", "greater than or equal to" },
    { "SQL_LESS_EQUAL", "less than or equal to" },
    { "SQL_IS_NULL", "is null" },
    { "SQL_IS_NOT_NULL", "is not null" },
    
    /*------------Simple Rule Class Wizard Property UI ------------*/
    { "RULESET_SIMPLE_PROPS_BUILD_DESCRIPTION", 
      "Simple rule class property editor helps to construct "+
      "rule class properties mapped to a primitive event structure"
    },
    
    /*------------Composite Rule Class Wizard Property UI ------------*/
    { "RULESET_COMPO_PROPS_BUILD_DESCRIPTION", 
      "Composite rule class property editor helps to construct "+
      "rule class properties mapped to a composite event structure"
    },

    /*------------Rule Class Wizard Rule Class Properties UI ------------*/
    { "DURATION", "Event Duration" }, 
    { "ORDERING", "Execution Ordering" }, 
    { "STORAGE", "Storage Clause" }, 
    { "AUTOCOMMIT", "Auto Commit" }, 
    { "CONSUMPTION", "Consumption" },
    { "RULESET_SIMPLE_PROPS", "Simple Rule Class Properties" }, 
    { "RULESET_COMPO_PROPS", "Composite Rule Class Properties" }, 

    /*------------Rule Class Wizard Rule Class Properties UI ------------*/
    { "ADD_ORDER_TIP", "Append the selected action preference "+
      "to the end of the rule execution ordering list" },
    { "ADD_EQUAL_TIP", "Append the selected member attributes "+
      "to the end of the rule class property ordering list" },
    
    /*------------Rule Class Wizard Visual Progress Bar ------------*/
    { "CREATE_RULE_SET_IN_PROG", "Creating New Rule Class" },
    { "CREATE_EVT_STR_IN_PROG", "Creating New Event Structure" },

    /*------------ Rule Class Wizard Design Preference ------------*/
    { "RULE_SET_DESIGN_PG", "Rule Class Designer" },
    { "RULE_SET_SHOW_WELCOME", "RLM$RULE_SET_SHOW_WELCOME" },
    
    /*------------ Rule Class Wizard Welcome panel -------------*/
    { "RULE_SET_WELCOME_TITLE", "Welcome to the Rule Class Creation Wizard" },
    { "RULE_SET_DESCR_LINE1",
      "This wizard will help you create a Rule Class to store and process " +
      "Event-Condition-Action (ECA) rules. A Rule Class acts as a repository " +
      "for all the rules using a common Event Structure (vocabulary)." },
    { "RULE_SET_DESCR_LINE2",
      "For event instance, " +
      "all the rules in a rule class are evaluated as one unit." },
    { "RULE_SET_END_RESULT",
      "Once a Rule class is created, the user can add, delete, " +
      "and process rules in the rule class." },
    { "RULESET_COMPO_MEMBER_TIP", 
      "Launch a dialog window to edit properties at the member primitive event level" }, 

    /*------------ Rule Class Wizard Basic panel ------------*/
    { "RULESET_DESCRIPTION",
      "Model the Rule class with the name of the Action Callback procedure "+
      "and a list of the Action Preference categories for determining "+
      "the appropriate action for each rule in the Rule Class." },
    { "RULECLASS_PROPS_TEXT", "Rule Class Properties" },
    { "RULESET_MEMBER_EVENT", "Attribute Name" },
    { "RULESET_MEMBER_EVENT_DATATYPE", "Event Structure" },
    { "RULESET_MEMBER_ACTION", "Edit" },
    { "RULESET_MEMBER_LIST", "Member Events" },
    { "RULESET_SCHEMA_NAME", "Database Schema Name:" },
    { "RULESET_SCHEMA_NAME_MNEMONIC", "S" },     
    { "RULESET_NAME", "Rule Class Name:" },
    { "RULESET_NAME_MNEMONIC", "R" },     
    { "RULESET_EVEST_NAME", "Event Structure Name:" },
    { "RULESET_EVEST_NAME_MNEMONIC", "E" },     
    { "RULESET_PACKAGE_NAME", "Package Name:" },
    { "RULESET_PACKAGE_NAME_MNEMONIC", "P" },
    { "RULESET_JAVA_CLASS", "Java Class for the Rule Class:" },
    { "RULESET_JAVA_CLASS_MNEMONIC", "J" },
    { "RULESET_ACTCBK_PROC", "Action Callback procedure name:" },
    { "RULESET_ACTCBK_PROC_MNEMONIC", "A" },  
    { "RULESET_USER_DESCRIP", "Rule Class Description:" },
    { "RULESET_USER_DESCRIP_MNEMONIC", "D" },

    /*---------------Rule Class Wizard Action Category  ------------*/
    { "RULESET_ACTIONCTX_DESCRIPTION", "Action Preference Categories" },
    { "RULESET_ACTIONCTX_LIST", "Action Categories" },
    { "RULESET_ACTIONCTX_LIST_MNEMONIC", "c" },
    { "RULESET_ACTIONCTX_USERINPUT", "User Input" },
    { "RULESET_ACTIONCTX_DATATYPE", "Data Type" }, 
    { "RULESET_ACTIONCTX_LENGTH", "Length" },

    { "SERVERPG_NAME", "Server" },
    { "SERVERPG_DESCRIPTION", "What database do you want to connect to?" },
    { "SERVERPG_CONN_NAME", "Connection Name:" },
    { "SERVERPG_CONN_NAME_MNEMONIC", "o" },
    { "SERVERPG_CONN_TYPE", "Connection Type:" },
    { "SERVERPG_CONN_TYPE_MNEMONIC", "C" },
    { "SERVERPG_USER_NAME", "User Name:" },
    { "SERVERPG_USER_NAME_MNEMONIC", "U" },
    { "SERVERPG_CONN_STR", "Connect String:" },
    { "SERVERPG_CONN_STR_MNEMONIC", "o" },
    { "SERVERPG_DELOY_PASSWD", "Deploy Password:" },

    /*---------------Standard used name  ------------*/
    { "OK_BUTTON", "OK" },
    { "NEW_BUTTON", "New..." },
    { "NEW_BUTTON_MNEMONIC", "w" },
    { "ADD_BUTTON", "Add..." },
    { "ADD_BUTTON_MNEMONIC", "A" },
    { "EDIT_BUTTON", "Edit..." },
    { "EDIT_BUTTON_MNEMONIC", "E" },  

    /*------------ Rule Wizard Visual Preference ------------*/
    { "RULE_LEFT_IMAGE", "RLMImage.gif" },
    { "RULE_WIZ_TITLE", "Rule Creation Wizard" },
    
    /*------------ Rule Wizard Building Primitive Rule Panel ------------*/
    { "RULE_PRIM_BLD_TITLE", "Primitive Rule Condition Editor" },

    /*------------ Rule Wizard Building Composite Rule Panel ------------*/
    { "RULE_COMPO_BLD_TITLE", "Composite Rule Condition Editor" },

    /*------------ Rule Wizard Advanced Builder Panel ------------*/
    { "RULE_BLD_TITLE", "Advanced Rule Builder" },

    /*------------ Rule Wizard Design Preference ------------*/

    { "RULE_DESIGN_PG", "Rule Designer" },
    { "RULE_SHOW_WELCOME", "RLM$RULE_SHOW_WELCOME" },

    /*------------ Rule Wizard Welcome panel -------------*/
    
    { "RULE_WELCOME_TITLE", "Welcome to the Rule Creation Wizard" },
    { "RULE_DESCR_LINE1",
      "This wizard will help you add a Rule to an existing Rule class. " +
      "A rule has a conditional expression that is defined using the " +
      "variables in the corresponding event structure and a few action preferences. " +
      "The action preferences are used to carry appropriate action " +
      "when the rule condition evaluates to true with an event instance." },
    { "RULE_END_RESULT",
      "Once a rule is added, it can be processed for one or more events " +
      "that are generated in an application at runtime." },

    /*------------ Rule Wizard Basic Build panel ------------*/
    { "RULE_PANEL_DESCRIPTION",
      "Choose a Rule class to which the rule should be added and " +
      "model the rule accordingly." },
    { "RULE_BUILD_DESCRIPTION",
      "Construct the rule according to the chosen rule class." },
     
    { "RULE_COMPO_BUILD_DESC", 
      "Construct the composite rule according to the chosen rule class." },
     
    { "RULE_COMPO_AND_BUILD_TITLE", "AND Attributes Builder" },     
    { "RULE_COMPO_AND_BUILD_DESC", "Set attributes for AND element[TODO]" }, 
     
    { "RULE_IDENTIFIER", "Rule Identifier:" },
    { "RULE_IDENTIFIER_MNEMONIC", "I" },
      
    { "RULE_DESCRIPTION", "Rule Description:" },
    { "RULE_DESCRIPTION_MNEMONIC", "D" },
   
    { "RULE_CONDITION", "Rule Condition:" },
    { "RULE_CONDITION_MNEMONIC", "C" },
   
    /*--------- Rule Wizard Advanced Rule Building panel ------------- */

    { "ADD_PRED", "Add Predicate" },
    { "ADD_OP_AND", "Add Logical Operator AND" },
    { "ADD_OP_OR", "Add Logical Operator OR" },
    { "ADD_OP_NEGATION", "Add Logical Operator NOT" },
    { "ADD_OP_NOTANY", "Add Logical Operator NOTANY" },

    { "NEGATION_ATTR_BY", "Add BY attribute" },

    { "ADD_EVT_CREATION_TIME", "Add Event Creation Time" },
    { "DB_SYSDATE", "Current System Date" },
    { "RLM_CREATION_TIME", "Event Creation Time" },
    { "DB_SYSTIMESTAMP", "Current System Timestamp" },

    { "ADD_ATTRIBUTES", "Add attributes" },
    { "RULE_ATTR_COUNT", "Add COUNT attribute" },
    { "RULE_ATTR_JOIN", "Add JOIN attribute" },
    { "RULE_ATTR_NEG_JOIN", "Add JOIN attribute" },
    { "RULE_ATTR_EQUAL", "Add EQUAL attribute" },
    { "RULE_ATTR_SEQUENCE", "Enforce SEQUENCE" },

    { "ADD_OBJECT", "Add Primitive Event" },
    { "ADD_EVENT_AND", "Add AND of primitive events" },
    { "ADD_EVENT_ANY", "Add ANY of primitive events" },

    /*----Rule Wizard Advanced Rule Building Tree Node Tooltips ------------*/
    { "ROOT_COND_NODE_TIP", "Root of the rule condition tree is always 'condition'" },
    { "DEFAULT_NODE_TIP", "Default tree node. Right-click to select its child node or editing the node by clicking the node" },
    { "AND_EVENT_NODE_TIP", "Conjunction of its children node. and must have at least two children nodes. " }, 
    { "ANY_EVENT_NODE_TIP", "Any of its children node is or are satisfied and must have at least two children nodes. " }, 
    { "NEGATION_PRED_NODE_TIP", "Negation node. Use right-mouse-click to select the action from the menu." }, 
    { "NOTANY_EVENT_NODE_TIP", "None of its children are satisfied and must have at least two children nodes" },
    { "PRED_NODE_TIP", "Clicking on the node to edit the expression" },
    { "JOIN_ATTR_NODE_TIP", "JOIN attribute. Click to edit the expression. Right-click mouse to select items to add" },
    { "EQUAL_ATTR_NODE_TIP", "EQUAL attribute. Click to edit the expression. Right-click mouse to select items to add" },
    { "COUNT_ATTR_NODE_TIP", "COUNT attribute accepts the number which can notbe greater than the number of currently listed primitive events" },
    { "SEQUENCE_ATTR_NODE_TIP", "SEQUENCE equals 'YES' indicates evaluation is performed according to the order of the appearance of primitive events" },
    { "BY_ATTR_NODE_TIP", "BY under negation indicates the events should occur before the time specified" },
    { "OBJECT_NODE_TIP", "Primitive event node. Right-click mouse to add expression" },
    { "AND_PRED_NODE_TIP", "AND operator Indicates all of its children are conjuntions" },
    { "OR_PRED_NODE_TIP", "OR operator Indicates any one of its children is satisfied" },
    { "REMOVE_NODE", "Remove current node and all of its children" },
    { "CLEAR_TREE", "Clear the whole tree" },
   
    {"RULE_AND_ATTRIBUTES_EXPR", "Attributes of AND element" },
    { "RULE_COND_BUILD", " Build " },
    { "RULE_COND_BLD_MNEMONIC", "B" },   

    /*---------------Rule Wizard Composite Building Compos rule building ---------- */
    
    { "RULE_COMPO_ATTR_BUILD", "Attributes" },
    { "RULE_COMPO_ATTR_BUILD_TIP", "Create expressions of attributes for selected AND or ANY" },
    { "RULE_COMPO_ANY_BUILD_TITLE", "ANY Attributes Builder" }, 
    { "RULE_COMPO_ANY_BUILD_DESC", "Build attributes for ANY element" }, 
    { "RULE_COMPO_JOIN_LABEL", "JOIN Expression" }, 
    { "RULE_COMPO_EQAL_LABEL", "EQUAL Expression" },
    { "RULE_COMPO_OBJTBL_LABEL", "Member Object List" },

    { "RULE_ACT_PREFS", " Rule Action Preferences " },
    { "RULE_ACT_PREFS_MNEMONIC", "A" }, 
    { "RULE_ATTR_NAME", "Attribute Name" },
    { "RULE_PRIM_EVENT", "Event Structure" },
    { "RULE_COMPO_COUNT", "Count" },   
    { "RULE_COMPO_SEQYES", "Enforce Sequence" }, 
    { "RULE_COMPO_MEMBER_NAME", "Attribute Name" },
    { "RULE_COMPO_EVENT_NAME", "Event Structure" },
    { "RULE_COMPO_OBJ_COND_PRVW", "Preview Rule Condition" },
    { "RULE_COMPO_OBJ_COND_EDIT", "Action" },

    { "ACTION_CATEGORY_STRING", "String" },   
    { "ACTION_CATEGORY_NUMERIC", "Numeric" },
    
    { "BUILD_COND_TIP ", "To  build rule condition for the selected primitive event" },
    { "ADD_COND_TIP ", "Input the value to form a complete condition" },

    { "CONFIRMATION", "Confirmation" },
    { "EVENTST_CREATE_OK", "Event structure {0} is created successfully." },
    { "JDBC_ERROR", "JDBC Error" },  
    { "INTERNAL_ERROR", "Internal Error" },  
    { "EVENT_ERROR", "Event Structure Error" },
    { "RULE_ERROR", "Rule Error" },
    { "RULESET_ERROR", "Rule Class Error" },
    { "USER_INPUTS_ERROR", "Invalid User Input" },
    
    { "EMPTY_EVENT_ST", "No event structure exists.  Please create an event structure first." },
    { "INVALID_DB_CONN", 
      "Connection is invalid" },   
    { "EVENT_NAME_DUP_FOUND", 
      "An Event structure with this name already exists in this schema. \n"+
      "Please choose a different name." },    
    { "EVENT_FILE_DUP_FOUND",
      "The file \n{0} \n"+
      "already exists.  \n"+
      "Please delete it if you wish to create an Event Structure with this name." },  
    { "RLMGR_NOT_INSTALLED", "Rules Manager schema is not installed properly" },
    { "RLSET_NOT_FOUND", "No Rule Class is defined in the selected schema" },
    { "RULEID_CANNOT_BE_NULL", 
      "Rule ID is a required field and must be unique" },
    
    { "EST_NAME_CANNOT_BE_NULL", 
      "Event structure name is required and can not be empty" },
    { "EST_DATATYPE_CANNOT_BE_NULL", 
      "The SQL Data type for the attribute must be specified" },
    { "EST_ATTR_NAME_CANNOT_BE_NULL", 
      "The Event Attribute name must be specified" },
    { "JCL_NAME_CANNOT_BE_NULL", 
      "Java class name is required and can not be empty" },
    { "EVTST_EMPTY_ATTRIBUTE",
      "Empty event structure is not permitted. Create one or more attributes." },  
    { "EVTST_EMPTY_DATATYPE",
      "Each attribute must be assgined a SQL data type." },  
    { "EVTST_EMPTY_JAVATYPE",
       "Each attribute must be assgined a java class." }, 
    { "INVALID_ATTRIBUTE_NAME",
        "Attribute name is required and must be unique within"+
        " the current event structure. (Case Insensitive)" },
    { "DUPLICATE_ATTRIBUTE_NAME", 
        "Attribute name must be unique (Case Insensitive)" },
    { "PRIMITIVE_ADT_ERROR", 
      "An Event Structure cannot use a mixture of native and non-native types.\n" +
      "It must contain only native types (primtive event structure), \n" +
      "or only non-native types (composite event structure)." },
    { "DATATYPE_LENGTH_VARCHAR_RAW", 
        "Length is only applicable to VARCHAR2 or RAW data type" },
    
    { "DATATYPE_LENGTH_INVALID", 
        "Length value for attribute {0} is invalid.  " +
        "It must be an integer between 0 and 4000." },
    { "COMPO_RULE_REDT_OBJ", 
      "When NONE is selected, the condition can only contain one member object.\n"+
      "  If the current member attribute table contains more than one,\n" +
      " the first primitive event will be chosen." },    
    { "COMPO_RULE_COUNTER_FMT",
      "Counter field must be a non-negative integer" },   
    
    { "RULESET_NAME_CANNOT_NULL", 
      "Rule class name is required and must be unique within"+
      " the current schema. (Case Insensitive)" },    
    { "RULE_NAME_CANNOT_NULL", 
      "Rule name is required and must be unique within"+
      " the rule class. (Case Insensitive)" },
    { "RULESET_ACTION_NAME_DUPLICATE", 
      "Action preference name should be unique." },     
    { "RULESET_ERROR_TITLE", "Rule Class Edit Error" },     
    { "RULESET_EVTTYPE_MISMATCH", 
      "A primitive event structure can only choose to have a simple rule class property editor." },
    { "RULESET_JAVA_DUP_FOUND", 
      "The java file {0} under package {1} already exists." + 
      " Please try a different name" }, 
    { "RULESET_EMPTY_OBJ_LIST", 
      "Before editing AND or ANY attributes, please specify the member object." },
    { "FAILED_TO_CREATE_RLE", 
      "Failed to populate the rule in the database instance" }, 
    { "RULECOND_AND_OR_TWO_CHILD", 
      "Operator AND/OR must have at least two child predicates" }, 
    { "RULECOND_AND_ANY_EVENT_TWO_CHILD", 
      "AND/ANY event(s) must have at least two child nodes" }, 
    { "RULECOND_NOTANY_EVENT_TWO_CHILD", 
      "A NOTANY event must have at least two child nodes" }, 
    { "RULECOND_NOT_EVENT_ONE_CHILD", 
      "A NOT event must have exactly one child node" }, 
     { "RULECOND_UNFINISHED_ATTRIBUTE", 
      "All element attributes must be given values" }, 
     { "RULECOND_EMPTY_VALUE", 
      "Predicate expression should not be empty. Please click the node and edit it." },
     { "FAILED_TO_CREATE_RS", 
      "Failed to create the rule class in the database instance" }, 
      { "FAILED_TO_CREATE_EVTSTR", 
      "Failed to create the event structure in the database instance" }
  };
}
