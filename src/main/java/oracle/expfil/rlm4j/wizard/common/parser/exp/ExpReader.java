package oracle.expfil.rlm4j.wizard.common.parser.exp;

import java.io.CharArrayReader;

/* FOR INTERNAL USE ONLY .. To work around the lack of method for setting
 the mark index of StreamTokenizer to be a value other than 0
 */
class ExpReader extends CharArrayReader
{
  /**
   * Exposes the protected read position of CharArrayReader so the tokenizer can mark and jump.
   */
  ExpReader( char[] buf )
  {
    super(buf);
  }
  
  int getCurrentPos()
  {
    return this.pos;
  }
  
  void setCurrentPos( int pos )
  {
    this.pos = pos;
  }
}
