/*
 * Tests the condition parser by parsing a string, building its disjunctive normal form and
 * comparing either the printed tree or the message of the exception thrown. printed swaps standard
 * output for a buffer around printDNFTree (or main) and flattens the printed lines into one
 * string, while dnf hands back the tree itself for node-type checks and for the refusal cases.
 * Each check uses a fresh parser, calling parseExpression before generateDNF.
 */
package oracle.expfil.rlm4j.wizard.common.parser.exp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** The condition parser: disjunctive normal form, the operators it reads, and what it refuses. */
public class RLMExpParserTest
{
  /** What printDNFTree (or main, for null) prints, lines trimmed and joined by "|". */
  static String printed(String exp) throws Exception
  {
    // The real stream is kept so finally can put it back; without that, every later test's output
    // would go into this buffer.
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try
    {
      if (exp == null)
        RLMExpParser.main(new String[0]);
      else
      {
        RLMExpParser p = new RLMExpParser();
        p.parseExpression(exp);
        RLMExpParser.printDNFTree(p.generateDNF());
      }
    }
    finally
    {
      System.setOut(out);
    }
    // Splitting on a line break with the blanks around it also trims each line, so "A = 1\n  C =
    // 3\n" becomes "A = 1|C = 3".
    return String.join("|", buf.toString().trim().split("\\s*\\R\\s*"));
  }

  @Test
  void mainAndDnf() throws Exception
  {
    // Run with no arguments, main prints the single predicate A < 10.
    assertEquals("A < 10", printed(null));
    // AND over OR is spread out: (a or b) and (c or d) gives four conjunctions, AND binds tighter.
    assertEquals("A = 1|C = 3|A = 1|D = 4|B = 2|C = 3|B = 2|D = 4", printed("(A = 1 OR b = 2) AND (C = 3 OR D = 4)"));
    // OR binds looser than AND, so A = 1 stays a disjunct of its own and B = 2 AND C = 3 form one
    // conjunction, printed as three lines.
    assertEquals("A = 1|B = 2|C = 3", printed("A = 1 OR B = 2 AND C = 3"));
    // The disjuncts hang off the OR head through getORNode: first the lone predicate, then the AND
    // head of the conjunction.
    PredicateNode root = dnf("A = 1 OR B = 2 AND C = 3");
    assertEquals(PredicateNode.OR_HEAD, root.getNodeType());
    assertEquals(PredicateNode.FOR_PRED, root.getORNode().getNodeType());
    assertEquals(PredicateNode.AND_HEAD, root.getORNode().getORNode().getNodeType());
  }

  @Test
  void operators() throws Exception
  {
    // Each pair is input and expected print: <>, ^= and NOT with = all become !=, names are
    // upper-cased while quoted literals keep their case, blanks around || and * go, and BETWEEN
    // prints two blanks before AND.
    String[][] cases = {
      { "A <> 2", "A != 2" }, { "A ^= 2", "A != 2" }, { "NOT A = 1", "A != 1" }, { "A >= 1", "A >= 1" },
      { "A <= 1", "A <= 1" }, { "X IS NULL", "X IS NULL" }, { "x is not null", "X IS NOT NULL" },
      { "A BETWEEN 1 AND 5", "A BETWEEN 1  AND 5" }, { "NAME LIKE 'B%'", "NAME LIKE 'B%'" },
      { "UPPER(N) || 'x' = 'it''s'", "UPPER(N)||'x' = 'it''s'" }, { "E.PRICE * 2 > -1.5", "E.PRICE*2 > -1.5" } };
    for (String[] c : cases)
      assertEquals(c[1], printed(c[0]), c[0]);
  }

  @Test
  void refusals()
  {
    // Each pair is input and exact message; an unclosed parenthesis and a stray closing one are
    // told apart.
    String[][] cases = {
      { "", "Expression is empty" }, { "(A = 1", "Mismatched parenthesis" }, { "A = 1)", "Expression incomplete" },
      { "A 1", "Operator \"1\" is not a valid operator" }, { "A ! 1", "Invalid NOT EQUAL operator" },
      { "NOT (A = 1 OR B = 2)", "Cannot handle NOT operator on multiple predicates" },
      { "EXISTS (A)", "'EXISTS' is not supported" }, { "A = (SELECT B)", "Expressions can not contain subqueries" },
      { "A BETWEEN 1", "Invalid predicate with between operator" } };
    for (String[] c : cases)
      assertEquals(c[1], assertThrows(RuntimeException.class, () -> dnf(c[0]), c[0]).getMessage(), c[0]);
    // parsePredicate refuses a blank predicate by itself, with its own message.
    assertEquals("Predicate is empty",
                 assertThrows(RuntimeException.class, () -> new RLMExpParser().parsePredicate(" ")).getMessage());
  }

  static PredicateNode dnf(String exp)
  {
    RLMExpParser p = new RLMExpParser();
    p.parseExpression(exp);
    return p.generateDNF();
  }

  @Test
  void literalsKeepTheirBackslashes() throws Exception
  {
    // The Java escapes leave F = 'C:\temp\new''s': backslashes are kept as written, the doubled
    // quote stays doubled, and a backslash just before a closing quote does not escape it.
    assertEquals("F = 'C:\\temp\\new''s'|G = 'a\\'", printed("F = 'C:\\temp\\new''s' OR G = 'a\\'"));
  }
}
