package oracle.expfil.rlm4j.wizard.common.parser.exp;

import java.io.StreamTokenizer;

/**
 * Represents a single validated predicate expression. Predicates are constructed as 
 * relatively simple expressions of the form {lhs operator rhs} or {lhs
 * BETWEEN rhs AND rhs2 }.
 */
public class Predicate
{
  /**
   * Constant to indicate the rhs is a constant
   */
  static final int RHS_IS_CONST  = 0x01;
  /**
   * Flag bits; they can be combined and are tested with isFlagSet.
   */
  static final int RHS2_IS_CONST = 0x02;
  static final int XMLTYPE_PRED  = 0x04;
  static final int TEXT_PREDICATE = 0x08;
  

  String lhs, rhs, rhs2, xmlAttr, complete;
  int operator;
  private int predFlags = 0;
  
  /**
   * Constructs an empty predicate object with rhs set to null
   *
   */
  public Predicate()
  {
    rhs = null;
    rhs2 = null;
    lhs = null;
    operator = 0;
    complete = null;
  }
  
  public void setFlag(int flag)
  {
    this.predFlags |= flag;
  }
  
  public void clearFlag(int flag)
  {
    this.predFlags &= ~flag;
  }
  
  public int getFlags()
  {
    return this.predFlags;
  }
  
  public boolean isFlagSet(int flag)
  {
    return ((this.predFlags & flag) > 0);
  }
  
  public void setPredicate( String predStr )
  {
    this.complete = predStr;
  }
  
  /**
   * The rhs parameter is only used to clear a previous rhs when null; a non-null rhs is not stored
   * here.
   */
  public void setPredicate( String complete, String lhs, int operator, String rhs )
  {
    this.complete = complete;
    this.setLHS(lhs);
    if ( rhs == null )
    {
      this.rhs = null;
    }
    this.setOperator(operator);
  }
  
  public void setLHS(String lhs)
  {
    this.lhs = lhs;
  }
  
  public String getLHS()
  {
    return this.lhs;
  }
  
  public void setOperator( int oper )
  {
    this.operator = oper;
  }
  
  public int getOperator()
  {
    return this.operator;
  }
  
  /**
   * A predicate with complete text is wrapped in NOT; otherwise comparison operators flip to their
   * opposite and the other forms are turned into complete text.
   */
  public void applyNot()
  {
    String operStr = null;
    if ( this.complete != null )
    {
      this.complete =" NOT ("+complete+") ";
    } 
    else
    {
      switch ( this.operator )
      {
        case RLMExpParser.OP_EQUAL: /* = becomes != */
          this.operator = RLMExpParser.OP_NOTEQ;
          break;
        case RLMExpParser.OP_LESST: /* < becomes >= */
          this.operator = RLMExpParser.OP_GREATEQ;
          break;
        case RLMExpParser.OP_GREAT: /* > becomes <= */
          this.operator = RLMExpParser.OP_LESSEQ;
          break;
        case RLMExpParser.OP_LESSEQ: /* <= becomes > */
          this.operator = RLMExpParser.OP_GREAT;
          break;
        case RLMExpParser.OP_GREATEQ: /* >= becomes < */
          this.operator = RLMExpParser.OP_LESST;
          break;
        case RLMExpParser.OP_NOTEQ: /* != becomes = */
          this.operator = RLMExpParser.OP_EQUAL;
          break;
        case RLMExpParser.OP_ISNULL: /* IS NULL becomes IS NOT NULL */
          this.operator = RLMExpParser.OP_ISNNULL;
          break;
        case RLMExpParser.OP_ISNNULL: /* IS NOT NULL becomes IS NULL */
          this.operator = RLMExpParser.OP_ISNULL;
          break;
        // Falls through to default on purpose so the BETWEEN text built here gets wrapped in NOT.
        case RLMExpParser.OP_BETWEEN: /* BETWEEN: build the complete form, then wrap it below */
          this.complete = lhs+" BETWEEN "+rhs + " AND "+rhs2+" ";
          this.clearFlag(Predicate.RHS2_IS_CONST);
        default:
          if ( complete == null )
          {
            throw new RuntimeException("Could not negate predicate with NOT");
          } 
          else
          {
            complete = " NOT ("+complete+") ";
            lhs = null;
            rhs = null;
            this.clearFlag(Predicate.RHS_IS_CONST);
          }
          break;
        case RLMExpParser.OP_NVL: /* NVL(lhs,rhs) = rhs */
          complete = " NOT("+"NVL("+lhs+","+rhs+") = "+rhs+")";
          lhs = null;
          rhs = null;
          this.clearFlag(Predicate.RHS_IS_CONST);
          break;  
        case RLMExpParser.OP_LIKE: /* LIKE */
          complete = "NOT ("+lhs+" LIKE "+rhs+")";
          lhs = null;
          rhs = null;
          this.clearFlag(Predicate.RHS_IS_CONST);
    }
    }
  }
  
  /**
   * Sets the right hand side of this predicate and flags it when it is a
   * single constant.
   * @param rhs The <code>String</code> rhs for this predicate
   */
  public void setRHS( String rhs )
  {
    this.rhs = rhs;
    if ( this.isSingleConstant(rhs) )
    {
      this.setFlag(Predicate.RHS_IS_CONST);
    }
  }
  
  public void setRHS2( String rhs2 )
  {
    this.rhs2 = rhs2;
    if ( this.isSingleConstant(rhs2) )
    {
      this.setFlag(Predicate.RHS2_IS_CONST);
    }
  }
  
  /**
   * True only when str is one number, one quoted literal or TO_DATE('...','...') and nothing
   * follows it.
   */
  private boolean isSingleConstant( String str )
  {
    boolean ret = false; 
    EFTokenizer eTok = new EFTokenizer(str);
    eTok.parseNumbers();
    switch ( eTok.nextToken())
    {
      case StreamTokenizer.TT_NUMBER:
      case '\'':
        break;
      case StreamTokenizer.TT_WORD:
        if ( !(eTok.sval.equalsIgnoreCase("TO_DATE") &&
               eTok.nextToken() == '(' &&
               eTok.nextToken() == '\'' &&
               eTok.nextToken() == ',' &&
               eTok.nextToken() == '\'' &&
               eTok.nextToken() == ')') )
        {
          return ret;
        }
        break;

      default:
        return ret;
    }

    /*-- the current token is either a number, a string literal or the end
     * of a TO_DATE call */
    eTok.getSQLLiteral();
    if ( eTok.nextToken() == eTok.TT_EOF )
    {
      /*-- we're done parsing and it is a valid, single-token rhs
       * --*/
      ret = true;
    }
    return ret;
  }
  /**
   * Reproduces this predicate according to settings.
   * @return String the full expression
   */
  public String reproduce()
  {
    // Complete text wins over lhs, operator and rhs whenever it is set.
    if ( complete == null )
    {
      StringBuffer sb = new StringBuffer();
      /*-- generate lhs of the clause, and skip for NVL FUNC which is built in
       * the case handling. --*/
      if ( this.operator != RLMExpParser.OP_NVL )
      {
        sb.append(" "+lhs +" ");
      }
      
      switch (this.operator)
      {
        case RLMExpParser.OP_EQUAL:
          sb.append("=");
          break;
        case RLMExpParser.OP_LESST:
          sb.append("<");
          break;
        case RLMExpParser.OP_GREAT:
          sb.append(">");
          break;
        case RLMExpParser.OP_LESSEQ:
          sb.append("<=");
          break;
        case RLMExpParser.OP_GREATEQ:
          sb.append(">=");
          break;
        case RLMExpParser.OP_NOTEQ:
          sb.append("!=");
          break;
        case RLMExpParser.OP_ISNULL:
          sb.append("IS NULL ");
          break;
        case RLMExpParser.OP_ISNNULL:
          sb.append("IS NOT NULL ");
          break;
        case RLMExpParser.OP_BETWEEN:
          sb.append("BETWEEN");
          break;
        case RLMExpParser.OP_NVL:
          sb.append ( "NVL("+lhs+","+rhs+") ="); 
          break; 
        case RLMExpParser.OP_LIKE:
          sb.append("LIKE");
          break;
      }
      if (this.operator != RLMExpParser.OP_ISNULL &&
        this.operator != RLMExpParser.OP_ISNNULL)
      {
        sb.append(" " + rhs + " ");
      }
      if ( this.operator == RLMExpParser.OP_BETWEEN )
      {
        sb.append(" AND "+rhs2+" ");
      }
      return sb.toString();
    }
    else
    {
      return " "+complete+" ";
    }
  }
 
}
