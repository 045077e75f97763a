package oracle.expfil.rlm4j.wizard.common.parser.exp;

import java.io.IOException;
import java.io.StreamTokenizer;

/**
 * StreamTokenizer set up for SQL-like expressions that can also return literals exactly as written
 * and restart from a marked position.
 */
public class EFTokenizer extends StreamTokenizer
{
  private ExpReader expRead;
  public String  expr;
  private int   markIndex = 0;
  /** Where the search for the opening quote of the current token starts. */
  private int   quoteFrom = 0;
  private static int POS_ADJ;
  static 
  {
    String javaVer = System.getProperty("java.version");
    // Some old runtimes read one character ahead, so the marked position is moved back by one on
    // them.
    POS_ADJ = ((javaVer.startsWith("1.1")) || (javaVer.startsWith("1.2.1")))?1:0;
  }
  
  public EFTokenizer( String expr )
  {
    this( new ExpReader(expr.toCharArray()) );
    this.expr = expr;
  }
  
  public EFTokenizer( ExpReader exp )
  {
    super(exp);
    this.expRead = exp;
    this.eolIsSignificant(false);
    ordinaryChar('/');
    ordinaryChar('-');
    ordinaryChar('.');
    quoteChar('\'');
    quoteChar('\"');
    // Digits become word characters, so numbers come back as words unless parseNumbers is called
    // afterwards.
    ordinaryChars('0', '9');
    wordChars('0', '9');
    wordChars('_','_');
    wordChars('$','$');
  }

  /**
   * Wraps IOException in RuntimeException so callers need no checked exception handling.
   */
  public int nextToken()
  {
    try
    { 
      // Only a quoted token leaves no character read ahead, so otherwise the last read one is
      // the next token's first.
      quoteFrom = expRead.getCurrentPos() - (ttype == '\'' ? 0 : 1);
      return super.nextToken();
    } 
    catch(IOException ioe)
    {
      throw new RuntimeException("Stream tokenizer error "+ioe.getMessage());
    }
  }
  
  public void markEFT()
  {
    markIndex = expRead.getCurrentPos()-POS_ADJ;
  }
  
  /**
   * Returns a new tokenizer over the text from the mark onward and closes the old reader, so the
   * old tokenizer is not to be used again.
   */
  public static EFTokenizer resetEFT( EFTokenizer eft )
  {
    EFTokenizer ret = new EFTokenizer( 
                 eft.expr.substring(eft.markIndex) );
    eft.expRead.close();
    return ret;
  }
  
  /**
   * Rebuilds the current quoted token with its quotes; for single quotes it rescans the raw text
   * so doubled quotes and backslashes inside the literal are kept as written.
   */
  public String getSQLLiteral()
  {
    int exprlen = expr.length();
    if ( ttype == '\'' )
    {
      // The tokenizer reads backslash escapes into sval, so sval is kept only when it is the raw
      // text between the opening quote and the closing one.
      int startPos = expr.indexOf('\'', quoteFrom)+1;
      char curS = expr.charAt(expRead.getCurrentPos()-1);
      if ( curS == '\'' && (sval+"'").equals(expr.substring(startPos, expRead.getCurrentPos())) )
      {
        /* see if it is a part of a string or a termination;
         * in the form of ''' or '''' (a separate quoted string starting
         * with ')
         */
        if ( (exprlen == expRead.getCurrentPos()) ||
             (expr.charAt(expRead.getCurrentPos())!='\'') )
        {
          return "'"+sval+"'";
        } 
      }
      /*-- we'll have to look for the matching quote, since this quote is the
       * beginning of a string.*/
      int endPos  = expr.indexOf('\'', startPos);
      // A pair of quotes is an escaped quote, so the search skips past it and looks for the next
      // quote.
      while ( ((endPos>0) && (endPos<(exprlen-1))) && 
              (expr.charAt(endPos+1) == '\'') )
      {
        endPos  = expr.indexOf('\'', endPos+2);
      }
      if ( endPos > 0 )
      {
        // The reader is moved past the closing quote so the next token begins after the whole
        // literal.
        expRead.setCurrentPos(endPos+1);
        return expr.substring(startPos-1, endPos+1);
      } 
      else
      {
          throw new RuntimeException("Error parsing a literal with special characters");
      }
    } 
    else
    {
      // Double-quoted tokens are rebuilt from sval, so any escapes inside them are not kept as
      // written.
      return ((char)ttype)+sval+((char)ttype);
    }
  }
}
