/*
 * Parses SQL-style condition text into a tree of PredicateNode objects and rewrites that tree into
 * disjunctive normal form. parseExpression runs a recursive-descent parser over an EFTokenizer,
 * going from prsBExp to prsBTerm to prsBFactor to prsPredicate and on to prsAExp and prsAFactor.
 * Each boolean level leaves its result on a shared predicate stack, and the OR and AND levels pop
 * operands and link them through orPred and andPred chains under a head node. generateDNF must
 * follow a successful parseExpression: it pops the single root and distributes AND over OR using
 * genDNF4AND, genDNF4OR and multiplyDNFNodes. The tokenizer cursor, stack top and parenthesis
 * depth are instance fields, so an instance handles one parse at a time, and the static print
 * methods show the finished tree with indentation.
 */
package oracle.expfil.rlm4j.wizard.common.parser.exp;

import java.io.StreamTokenizer;

import oracle.expfil.rlm4j.wizard.common.RLMUtilities;

public class RLMExpParser {
    
    /**
     * Operator codes that prsPredicate and procNvlPred store on a Predicate; OP_NVL is set only by
     * procNvlPred when it rewrites an NVL equality.
     */
    public static final int OP_UNINIT  = 0;
    public static final int OP_EQUAL   = 1;
    public static final int OP_LESST   = 2;
    public static final int OP_GREAT   = 3;
    public static final int OP_LESSEQ  = 4;
    public static final int OP_GREATEQ = 5;
    public static final int OP_NOTEQ   = 6;
    public static final int OP_ISNULL  = 7;
    public static final int OP_ISNNULL = 8;
    public static final int OP_BETWEEN = 9;
    public static final int OP_NVL     = 10;
    public static final int OP_LIKE    = 11;
    
    /*
       <DNF> ::= <Node> | <OR Node Chain>
       <Node> ::= <Pred> | <AND Node Chain>
       <Pred> ::= <A> OP <A> [ AND <A> ] [ FLG ]
       
    */
    
    private int topPred;
    /**
     * Depth of parentheses opened by prsAFactor for grouped operands and function argument lists;
     * each increment is matched by a decrement once the closing parenthesis is consumed.
     */
    private int openPar = 0;
    /**
     * Current tokenizer; its ttype and sval hold the lookahead token that every prs method
     * inspects before it consumes anything, and procNvlPred swaps it out temporarily.
     */
    private EFTokenizer eTok;
    
    /**
     * Demonstration entry point that parses one comparison, converts it and prints the result.
     */
    public static void main(String[] args) throws Exception
    {
        RLMExpParser psr = new RLMExpParser();
        psr.parseExpression("A < 10");
        PredicateNode rootNode = psr.generateDNF();
        RLMExpParser.printDNFTree(rootNode);
    }
    
    /**
     * Operand stack of parsed nodes; topPred indexes the top entry and is -1 when the stack is
     * empty, and pushPred doubles the array when it fills.
     */
    private PredicateNode predStack[] =
            new PredicateNode[16];

    /**
     * Resets the stack and parenthesis depth, primes one token of lookahead and parses a full
     * boolean expression. If nothing is left after trimming, it returns with an empty stack.
     * Otherwise all input must be consumed and exactly one node must remain at index 0, and that
     * node is the root generateDNF pops.
     */
    public void parseExpression(String exp)
    {
        predStack = null;
        predStack=new PredicateNode[16];
        if (!RLMUtilities.validateStringInput(exp)) throw new RuntimeException    ("Expression is empty");
        
        exp = exp.trim();
        
        this.eTok = new EFTokenizer(exp);
        
        this.topPred = -1; this.openPar = 0;
        
        // Every prs method expects eTok.ttype to already hold the current token, so the first
        // token is read here.
        this.eTok.nextToken();
        
        if (this.eTok.ttype == StreamTokenizer.TT_EOF) return;
        this.prsBExp();
        
        // Leftover tokens, such as an unmatched closing parenthesis, stop prsBExp early and are
        // reported here.
        Assert(this.eTok.ttype == StreamTokenizer.TT_EOF, "Expression incomplete");
        
        Assert(this.topPred == 0, "The predicate stack is not empty");
    }
    
    /**
     * Parses one comparison into a local Predicate, using the same operator and operand rules as
     * parseExpression, without pushing anything onto the stack or handling AND, OR or NOT.
     */
    public void parsePredicate(String pred)
    {
        predStack = null;
        predStack=new PredicateNode[16];
        
        if (!RLMUtilities.validateStringInput(pred))
            throw new RuntimeException    ("Predicate is empty");
        
        try {
            pred = pred.trim();
            
            this.eTok = new EFTokenizer(pred);
            
            this.topPred = -1; this.openPar = 0;
            
            this.eTok.nextToken();
            
            Predicate curPred = new Predicate();
            curPred.setPredicate(pred);
            
            this.prsPredicate(curPred);
            
            return;
        }
        catch (RuntimeException predRtEx) {
            
            // A failure that carries a message accepted by validateStringInput is rethrown
            // unchanged; any other failure is replaced by a generic message.
            String mesg = predRtEx.getMessage();
            
            if (RLMUtilities.validateStringInput(mesg)) throw predRtEx;
            
            throw new RuntimeException("Invalid predicate expression");
        }
    }
    
    /**
     * topPred is incremented before the bounds check. For example, with 16 slots filled at indexes
     * 0 to 15, a push makes topPred 16, allocates 32 slots, copies entries 0 to 15 and stores the
     * new node at 16.
     */
    private void pushPred(PredicateNode predNode)
    {
        this.topPred++;
        if (this.topPred >= this.predStack.length) {
            PredicateNode[] oldPS=this.predStack;
            this.predStack = new PredicateNode[oldPS.length*2];
            for (int i = 0; i< this.topPred; i++) {
                this.predStack[i] = oldPS[i];
            }
        }
        this.predStack[this.topPred] = predNode; 
    }
    /**
     * Popping an empty stack throws; the vacated slot is cleared so the array does not keep the
     * node.
     */
    private PredicateNode popPred()
    {
        if (this.topPred < 0) Assert(false, "Failed to parse the predicate");
        PredicateNode retNode = this.predStack[this.topPred];
        this.predStack[this.topPred] = null;
        this.topPred--;
        return retNode;
    }
    /**
     * Parses terms separated by OR. With no OR, the single term's node stays on the stack
     * unchanged. Otherwise the first term is popped into a new OR_HEAD, each later term is
     * appended at the tail of the orPred chain, and the head is pushed in place of all of them.
     * For example, A AND B OR C gives an OR_HEAD whose chain is the AND_HEAD of A and B followed
     * by C.
     */
    private void prsBExp()
    {
        //BTerm [ OR BTerm [...] ]
        this.prsBTerm();
        
        PredicateNode nextNode = null;
        boolean moreOrs = false;
        
        if (this.eTok.ttype == StreamTokenizer.TT_WORD && this.eTok.sval.toUpperCase().equals("OR")) {
            
            PredicateNode orHead = new PredicateNode(PredicateNode.OR_HEAD);
            
            nextNode = this.popPred();
            
            // A parenthesized OR group arrives with its own OR_HEAD; taking its orPred splices its
            // members into this flat chain instead of nesting heads.
            if (nextNode.type == PredicateNode.OR_HEAD) {
                nextNode = nextNode.orPred;
            }
            
            orHead.orPred = nextNode;
            PredicateNode lastNode = orHead.orPred;
            
            do {
                this.eTok.nextToken();
                this.prsBTerm();
                
                while (lastNode.orPred != null) lastNode = lastNode.orPred;
                
                // The tail walk just before this is needed because the previous append may have
                // added a whole spliced chain. In A OR (B OR C) OR D the group appends B and C, so
                // D must attach after C, not after B.
                nextNode = this.popPred();
                if (nextNode.type == PredicateNode.OR_HEAD) nextNode = nextNode.orPred;
                
                lastNode.orPred = nextNode;
                
                if (this.eTok.ttype == StreamTokenizer.TT_WORD && this.eTok.sval.equalsIgnoreCase("OR")) {
                    moreOrs = true;
                }
                else moreOrs = false;
            }
            while (moreOrs);
            this.pushPred(orHead);
        }
    }
    /**
     * Parses factors separated by AND, using the same pop, splice and push pattern as prsBExp with
     * andPred links. Because prsBExp calls this once per disjunct, AND binds tighter than OR.
     */
    private void prsBTerm()
    {
        //Factor [ AND Factor [...] ]
        this.prsBFactor();
        PredicateNode nextNode = null;
        boolean moreAnds = false;
        if (this.eTok.ttype == StreamTokenizer.TT_WORD && this.eTok.sval.toUpperCase().equals("AND")) {
            PredicateNode andHead = new PredicateNode(PredicateNode.AND_HEAD);
            nextNode = this.popPred();
            // A parenthesized AND group such as the one in A AND (B AND C) arrives as an AND_HEAD;
            // taking its andPred splices B and C into this chain.
            if (nextNode.type == PredicateNode.AND_HEAD) {
                nextNode = nextNode.andPred;
            }
            andHead.andPred = nextNode;
            
            PredicateNode lastNode = andHead.andPred;
            do {
                this.eTok.nextToken();
                this.prsBFactor();
                
                while (lastNode.andPred != null) lastNode = lastNode.andPred;
                
                nextNode = this.popPred();
                if (nextNode.type == PredicateNode.AND_HEAD) nextNode = nextNode.andPred;
                
                lastNode.andPred = nextNode;
                if (this.eTok.ttype == StreamTokenizer.TT_WORD && this.eTok.sval.equalsIgnoreCase("AND")) {
                    moreAnds = true;
                }
                else moreAnds = false;
            }
            while (moreAnds);
            this.pushPred(andHead);
        }
    }
    /**
     * A '(' can open either an operand, as in (A+1) > 2, or a nested boolean group, as in (A = 1
     * OR B = 2). A predicate is tried first, and any RuntimeException rewinds to the mark and
     * parses a boolean expression instead. NOT is accepted only in front of a single predicate.
     */
    private void prsBFactor()
    {
        //[ NOT ] ( Predicate | ( BExp ) )
        boolean is_not = false;
        if (eTok.ttype == StreamTokenizer.TT_WORD && eTok.sval.equalsIgnoreCase("NOT")) {
            is_not = true;
            eTok.nextToken();
        }
        if (this.eTok.ttype == '(') {
            boolean tryAgain = false;
            // The stack depth and tokenizer mark are taken before the attempt so that a failure
            // can be undone completely.
            int stkSave = this.topPred;
            this.eTok.markEFT();
            
            try {
                this.processPredicate();
            }
            catch (RuntimeException parseEx) {
                // Not a parenthesized predicate; rewind and parse as a nested boolean expression
                this.eTok = EFTokenizer.resetEFT(this.eTok);
                this.eTok.nextToken();
                // Restoring topPred discards anything the failed attempt left on the stack.
                this.topPred = stkSave;
                tryAgain = true;
            }
            
            if (tryAgain) {
                this.prsBExp();
                Assert(this.eTok.ttype == ')', "Mismatched parenthesis");
                this.eTok.nextToken();
            }
        }
        else {
            this.processPredicate();
        }
        
        if (is_not)
        {
            // The node under NOT must be a plain predicate; a group such as NOT (A = 1 AND B = 2)
            // is rejected, and otherwise applyNot is applied to the node's own Predicate.
            PredicateNode pn = this.popPred();
            if (pn.andPred != null || pn.orPred != null) throw new RuntimeException("Cannot handle NOT operator on multiple predicates");
            pn.predicate.applyNot();
            this.pushPred(pn);
        }
    }
    /**
     * The new FOR_PRED node is pushed only after its predicate parses, so a failed attempt in
     * prsBFactor leaves nothing on the stack.
     */
    private void processPredicate()
    {
        PredicateNode predNode = new PredicateNode(PredicateNode.FOR_PRED);
        this.prsPredicate(predNode.predicate);
        
        this.pushPred(predNode);
    }
    private String endOfPredSExp(boolean recur)
    {
        boolean endOfSExp = false;
        StringBuffer predSB = new StringBuffer();
        do {
            int ch;
            switch (ch = this.eTok.ttype) {
                case StreamTokenizer.TT_WORD:
                    predSB.append(new StringBuffer(" ").append(this.eTok.sval).
                                  append(" ").toString());
                    break;
                case '"' : predSB.append((char)ch).append(this.eTok.sval).
                                append((char)ch);
                    break;
                case '\'' : predSB.append(this.eTok.getSQLLiteral()); break;
                case '(' : predSB.append((char)ch);
                    this.eTok.nextToken();
                    predSB.append(endOfPredSExp(true)).append((char)this.eTok.ttype);
                    break;
                case StreamTokenizer.TT_EOF: break;
                case ')':
                    Assert(recur == false, "Invalid assumption about closing parenthesis");
                    if (openPar < 1) return predSB.toString();
                    else openPar--;
                default : predSB.append((char)ch); break;
            }
            this.eTok.nextToken();
            if (recur) {
                endOfSExp = (this.eTok.ttype == StreamTokenizer.TT_EOF) ||
                        (this.eTok.ttype == ')');
            }
            else {
                endOfSExp = (this.eTok.ttype == StreamTokenizer.TT_EOF) ||
                        (this.eTok.ttype == StreamTokenizer.TT_WORD && (this.eTok.sval.equalsIgnoreCase("AND")
                        || this.eTok.sval.equalsIgnoreCase("OR")));
            }
        }
        while (!endOfSExp);
        return predSB.toString();
    }
    
    /**
     * Reads a left operand, an operator, a right operand, and for BETWEEN a second bound. IS [NOT]
     * NULL takes no right operand. A leading NVL word is noted so that procNvlPred can try to
     * rewrite the predicate, and a leading EXISTS is rejected.
     */
    private void prsPredicate(Predicate pred)
    {
        boolean isNvl = false;
        if (this.eTok.ttype == StreamTokenizer.TT_WORD) {
            if (this.eTok.sval.equalsIgnoreCase("NVL")) isNvl = true;
            else if (this.eTok.sval.equalsIgnoreCase("EXISTS"))
                throw new RuntimeException("'EXISTS' is not supported");
        }
        pred.setLHS(this.prsAExp());
        
        String uppTok;
        switch (this.eTok.ttype) {
            case StreamTokenizer.TT_WORD :
                uppTok = this.eTok.sval.toUpperCase();
                if (uppTok.equals("BETWEEN")) {
                    pred.setOperator(OP_BETWEEN);
                }
                else if (uppTok.equals("IS")) {
                    // After IS, an optional NOT followed by NULL chooses between OP_ISNNULL and
                    // OP_ISNULL; the shared nextToken after this chain consumes the NULL.
                    boolean is_not = false;
                    this.eTok.nextToken();
                    if (this.eTok.sval.equalsIgnoreCase("NOT")) {
                        is_not = true;
                        this.eTok.nextToken();
                    }
                    if (this.eTok.sval.equalsIgnoreCase("NULL")) {
                        if (is_not) {
                            pred.setOperator(OP_ISNNULL);
                        }
                        else {
                            pred.setOperator(OP_ISNULL);
                        }
                    }
                }
                else if (uppTok.equals("LIKE")) {
                    pred.setOperator(OP_LIKE);
                 }
                else if (!uppTok.equals("NOT") && !uppTok.equals("IN") &&
                          !uppTok.equals("EXISTS"))
                throw new RuntimeException(new StringBuffer("Operator \"").
                        append(uppTok).append("\" is not a valid operator").toString());
                // This consumes the operator word, or NULL after IS, for every word branch that
                // did not throw.
                this.eTok.nextToken();
                 break;
            // Two-character operators arrive as separate character tokens and are built here: '<'
            // then '=' gives OP_LESSEQ, '<' then '>' gives OP_NOTEQ, and '<' alone stays OP_LESST.
            case '<' :
                pred.setOperator(OP_LESST);
                this.eTok.nextToken();
                if (this.eTok.ttype == '=') {
                    pred.setOperator(OP_LESSEQ);
                    this.eTok.nextToken();
                }
                else if (this.eTok.ttype == '>') {
                    pred.setOperator(OP_NOTEQ);
                    this.eTok.nextToken();
                }
                break;
            case '>' :
                pred.setOperator(OP_GREAT);
                this.eTok.nextToken();
                if (this.eTok.ttype == '=') {
                    pred.setOperator(OP_GREATEQ);
                    this.eTok.nextToken();
                }
                break;
            case '=' :
                pred.setOperator(OP_EQUAL);
                this.eTok.nextToken();
                break;
            case '!' :
            case '^' :
                // The ttype returned by nextToken is checked directly, so != and ^= are both
                // accepted as OP_NOTEQ.
                Assert(this.eTok.nextToken() == '=', "Invalid NOT EQUAL operator");
                pred.setOperator(OP_NOTEQ);
                this.eTok.nextToken();
                break;
            case ')' :
                throw new RuntimeException("Mismatched parenthesis");
        }
        // Only the IS NULL forms skip the right operand, and they are flagged RHS_IS_CONST
        // instead.
        if (pred.getOperator() != OP_ISNNULL && pred.getOperator() != OP_ISNULL)
            pred.setRHS(this.prsAExp());
        else pred.setFlag(Predicate.RHS_IS_CONST);
        // The AND that belongs to BETWEEN is consumed here, so in A BETWEEN 1 AND 5 AND B = 2 only
        // the second AND reaches prsBTerm as a conjunction.
        if (pred.getOperator() == OP_BETWEEN) {
            Assert(this.eTok.ttype == StreamTokenizer.TT_WORD && this.eTok.sval.equalsIgnoreCase("AND"),
                    "Invalid predicate with between operator");
            this.eTok.nextToken();
            pred.setRHS2(this.prsAExp());
        }
        // The NVL rewrite is attempted only for an equality whose right side is flagged constant.
        if (isNvl && pred.getOperator() == OP_EQUAL && pred.isFlagSet(Predicate.RHS_IS_CONST)) this.procNvlPred(pred);
    }
    /**
     * Re-tokenizes the left operand text, for example NVL(X,0), with a separate tokenizer and
     * reads its two arguments. If the second argument is flagged constant and its text equals the
     * predicate's right side, the predicate becomes X with OP_NVL and 0. Otherwise the predicate
     * is left unchanged. The outer tokenizer is restored whether this succeeds, fails or throws.
     */
    private void procNvlPred(Predicate pred)
    {
        EFTokenizer saveEft = this.eTok;
        
        // lhs is the text built by prsAExp, where plain words are uppercased, so the NVL check
        // below matches regardless of input case.
        this.eTok = new EFTokenizer(pred.lhs);
        
        try {
            this.eTok.nextToken();
            if (this.eTok.ttype == StreamTokenizer.TT_WORD && this.eTok.sval.equalsIgnoreCase("NVL") &&
                    this.eTok.nextToken() == '(') {
                
                Predicate newPred = new Predicate();
                this.eTok.nextToken();
                newPred.setLHS(this.prsAExp());
                newPred.setOperator(OP_NVL);
                if (this.eTok.ttype == ',') {
                    this.eTok.nextToken();
                    newPred.setRHS(this.prsAExp());
                    if (newPred.isFlagSet(Predicate.RHS_IS_CONST) && pred.rhs.equals(newPred.rhs)) {
                        pred.lhs = newPred.lhs;
                        pred.operator = newPred.operator;
                        pred.rhs = newPred.rhs;
                        pred.setFlag(newPred.getFlags());
                        this.eTok = null;
                    }
                }
            }
        }
        catch (RuntimeException re) {
            this.eTok = saveEft;
            throw re;
        }
        this.eTok = saveEft;
    }    
    
    /*
     Expression specifies
     expr   ::=  <a_exp> op <a_exp>
     a_exp  ::=  a_factor [ +|- a_factor [...] ]
     a_factor ::= a_num [ *|/ a_num [...] ]
     a_num  ::=  const | <column_name> | (a_exp) | <function_name> (a_exp [, a_exp [...]])
     op ::=  = | !\= | ^\= | <\> | > | >\= | < | <\= | between
     const ::= number | 'string' | "string"
     column_name ::= <letter> [ <alpha numerics> [ . <column_name> ] ]
     <alpha_numeric> ::= <letter> |[ _ | $ | # | 1..9 ]
     <function_name> ::= < alphanum_char .. >
     */
    
    private String prsAExp()
    {
        //AFactor [ ( + | - | * | / | || ) AFactor [...]]
        StringBuffer sb = new StringBuffer();
        boolean done = false;
        
        // A leading SELECT word is refused before any operand is read.
        if (this.eTok.ttype == StreamTokenizer.TT_WORD &&
                this.eTok.sval.equalsIgnoreCase("SELECT"))
            Assert(false, "Expressions can not contain subqueries");
        
        // After the first factor, each operator character is appended and then the next factor.
        // '|' must be doubled, so A || B builds "A||B": the first '|' is appended inside the
        // switch and the second after it.
        sb.append(this.prsAFactor());
        do {
            switch (this.eTok.ttype) {
                case '+':
                case '-':
                case '*':
                case '/':
                    break;
                case '|':
                    sb.append((char)this.eTok.ttype);
                    Assert(this.eTok.nextToken() == '|', " '||' expected for string concatenation");
                    break;
                default:
                    // continue in a do-while jumps to the condition, which now ends the loop and
                    // leaves the non-operator token as lookahead for the caller.
                    done = true;
                    continue;
            }
            sb.append((char)this.eTok.ttype);
            this.eTok.nextToken();
            sb.append(this.prsAFactor());
        }
        while (!done);
        return sb.toString();
    }
    private String prsAFactor()
    {
        // Builds the text of one operand: an optional sign, then a parenthesized expression, a
        // quoted literal, a number, or a dotted name that may be followed by an argument list. Any
        // other token yields only the sign, or an empty string, and is not consumed.
        StringBuffer sb = new StringBuffer();
        //[+-] ( A_Const | A_Num )
        if (this.eTok.ttype == '-' || this.eTok.ttype == '+') {
            sb.append((char)this.eTok.ttype);
            this.eTok.nextToken();
        }
        if (this.eTok.ttype == '(') {
            sb.append((char)this.eTok.ttype);
            this.eTok.nextToken();
            this.openPar++;
            sb.append(this.prsAExp());
            if (this.eTok.ttype != ')') {
                throw new RuntimeException("Mismatched parenthesis");
            }
            sb.append((char)this.eTok.ttype);
            this.eTok.nextToken();
            this.openPar--;
        }
        else if (this.eTok.ttype == '\'') {
            // The quoted literal is appended exactly as getSQLLiteral supplies it.
            sb.append(this.eTok.getSQLLiteral());
            this.eTok.nextToken();
            if (this.eTok.ttype == StreamTokenizer.TT_EOF) {
            }
        }
        else if ((eTok.ttype >= '0' && eTok.ttype <= '9') || eTok.ttype == '.') {
            // Digits and '.' are consumed one token at a time here, so a number such as 12.5 is
            // joined into "12.5".
            do {
                sb.append( (char) eTok.ttype);
                eTok.nextToken();
            }
            while ((eTok.ttype >= '0' && eTok.ttype <= '9') || eTok.ttype == '.');
        }
        else if (this.eTok.ttype == StreamTokenizer.TT_WORD || this.eTok.ttype == '"') {
            // Parts of a name are joined by '.'. Plain words are uppercased, while double-quoted
            // parts keep their case and quotes, so "Tab".col becomes "Tab".COL.
            do {
                if (this.eTok.ttype == '.') {
                    sb.append((char)this.eTok.ttype);
                    this.eTok.nextToken();
                }
                if (this.eTok.ttype == '"') {
                    sb.append((char)this.eTok.ttype).append(this.eTok.sval).
                            append((char)this.eTok.ttype);
                    this.eTok.nextToken();
                    if (this.eTok.ttype == StreamTokenizer.TT_EOF) {
                        // When a quoted name ends the input, the raw expression text must end with
                        // a double quote; otherwise the quote was never closed.
                        Assert(this.eTok.expr.charAt(this.eTok.expr.length() -1) == '"',
                                "Missing closing quote for the string");
                    }
                }
                else {
                    sb.append(this.eTok.sval.toUpperCase());
                    this.eTok.nextToken();
                }
            }
            while (this.eTok.ttype == '.');
            // A name followed by '(' is a function call. Each argument is a full prsAExp, and the
            // '(' or ',' before it is appended, so NVL(x, 0) becomes "NVL(X,0)". A closing
            // parenthesis is required.
            if (this.eTok.ttype == '(') {
                this.openPar++;
                do {
                    sb.append((char)this.eTok.ttype);
                    this.eTok.nextToken();
                    sb.append(this.prsAExp());
                }
                while (this.eTok.ttype == ',');
                
                if (this.eTok.ttype != ')') {
                    throw new RuntimeException("Mismatched parenthesis");
                }
                sb.append((char)this.eTok.ttype);
                this.eTok.nextToken();
                this.openPar--;
            }
        }
        return sb.toString();
    }
    /**
     * Expects qStr to start and end with a quote character. It strips those quotes and collapses
     * each doubled quote into one, with the search starting after the opening quote. For example,
     * 'it''s' finds the pair at index 3, keeps "it", then appends the text from index 4 up to the
     * closing quote, which is 's, giving it's.
     */
    public static String getSQLLiteralWOEsc(String qStr)
    {
        int escIdx = qStr.indexOf("''", 1);
        if (escIdx > 0) {
            StringBuffer sbuf = new StringBuffer(qStr.substring(1, escIdx));
            int nextEscIdx = qStr.indexOf("''", escIdx +2);
            while (nextEscIdx > 0) {
                sbuf.append(qStr.substring(escIdx + 1, nextEscIdx));
                escIdx = nextEscIdx;
                nextEscIdx = qStr.indexOf("''", escIdx +2);
            }
            sbuf.append(qStr.substring(escIdx + 1, qStr.length() -1));
             
            return sbuf.toString();
        }
        return qStr.substring(1, qStr.length() -1);
    }
    /**
     * The result is a single FOR_PRED leaf, an AND_HEAD chain, or an OR_HEAD whose orPred chain
     * lists the conjunctions. For example, (A OR B) AND C becomes an OR_HEAD over the AND_HEAD of
     * A and C and the AND_HEAD of B and C.
     */
    public PredicateNode generateDNF()
    {
        PredicateNode rootNode = this.popPred();
        
        rootNode = this.genDNF4AND(rootNode);
        
        Assert((rootNode.andPred != null || rootNode.orPred != null || rootNode.predicate != null), 
        "generateDNF : Node incorrect");
        
        // When the result is a chain of several disjuncts, it is wrapped in an OR_HEAD so callers
        // always receive one head node.
        if (rootNode.orPred != null) {
            PredicateNode orHead = new PredicateNode(PredicateNode.OR_HEAD);
            orHead.orPred = rootNode;
            rootNode = orHead;
        }
        return rootNode;
    }
    /**
     * Walks an andPred chain. A member with an orPred chain is converted by genDNF4OR, a member
     * with a predicate is cloned, and a member with neither is skipped. Each converted member is
     * multiplied into the running product, and the first multiply, with null, simply returns the
     * operand.
     */
    private PredicateNode genDNF4AND(PredicateNode predNode)
    {
        PredicateNode retNode = null, dnfNode = null;
        
        for (; predNode != null; predNode = predNode.andPred) {
            if (predNode.orPred != null) {
                dnfNode = genDNF4OR(predNode.orPred);
            }
            else {
                if (predNode.predicate != null) dnfNode = predNode.getClone();
                else continue;
            }
            retNode = multiplyDNFNodes(retNode, dnfNode);
        }
        return retNode;
    }
    /**
     * Walks an orPred chain, converting each member's andPred chain with genDNF4AND or cloning a
     * leaf, and concatenates the results into one orPred chain. The tail walk is needed because a
     * converted member may itself hold several disjuncts.
     */
    private PredicateNode genDNF4OR(PredicateNode predNode)
    {
        PredicateNode retNode = null, dnfNode = null, lastNode = null;
                
        for (; predNode != null; predNode = predNode.orPred) {
            if (predNode.andPred != null)
                dnfNode = genDNF4AND(predNode.andPred);
            else {
                if (predNode.predicate != null) dnfNode = predNode.getClone();
                else continue;
            }
            if (lastNode == null) lastNode = retNode = dnfNode;
            else {
                while (lastNode.orPred != null) {
                    lastNode = lastNode.orPred;
                }
                lastNode.orPred = dnfNode;
            }
        }
        return retNode;
    }
    /**
     * Copies an andPred chain into new clones linked by andPred and skips nodes that carry no
     * predicate. This lets a term that appears in several products get its own nodes.
     */
    private PredicateNode cloneAndChain(PredicateNode predNode)
    {
        PredicateNode retNode = null, lastNode = null, clnNode = null;
                
        while (predNode != null) {
            if (predNode.predicate != null) {
                clnNode = predNode.getClone();
                if (lastNode == null) {
                    lastNode = clnNode;
                    retNode = clnNode;
                }
                else {
                    lastNode.andPred = clnNode;
                    lastNode = lastNode.andPred;
                }
            }            
            predNode = predNode.andPred;
        }
        return retNode;
    }
    /**
     * Forms the cross product of two disjunction chains. For each pair, a term from pn1 and a term
     * from pn2, it builds an AND_HEAD whose conjuncts are the first term's followed by the
     * second's, and links these heads through orPred in pn1-major order. For example, (A OR B)
     * times (C OR D) gives A C, A D, B C, B D. A null operand returns the other operand unchanged.
     */
    private PredicateNode multiplyDNFNodes(PredicateNode pn1, PredicateNode pn2)
    {
        PredicateNode curPn1, curPn2, clone1, clone2;
        PredicateNode andHead, lastOr = null, retNode = null;
        
        if (pn1 == null) return pn2;
        if (pn2 == null) return pn1;
        curPn1 = pn1;
        while (curPn1 != null) {
            Assert((curPn1.andPred != null || curPn1.predicate != null), 
                    "multiplyDNFNodes : Node incorrect 1");
            curPn2 = pn2;
            while (curPn2 != null) {
                Assert((curPn2.andPred != null || curPn2.predicate != null), 
                        "multiplyNFNodes : Node incorrect 2");
                // Each original term is copied for every pairing except its last, where it is used
                // directly. pn1's term is reused when paired with pn2's last term, and pn2's term
                // is reused when paired with pn1's last term, so by then every copy has already
                // been taken.
                clone1 = curPn2.orPred == null ? curPn1 : cloneAndChain(curPn1);
                clone2 = curPn1.orPred == null ? curPn2 : cloneAndChain(curPn2);
                
                // A term that is itself an AND_HEAD, from an earlier product, contributes its
                // conjunct chain instead of the head.
                if (clone1.type == PredicateNode.AND_HEAD)
                    clone1 = clone1.andPred;
                if (clone2.type == PredicateNode.AND_HEAD)
                    clone2 = clone2.andPred;

                // Both cursors advance before orPred is cleared on the reused originals; clearing
                // first would cut the chains being walked.
                curPn2 = curPn2.orPred;
                if (curPn2 == null) curPn1 = curPn1.orPred;

                clone1.orPred = null; clone2.orPred = null;

                andHead = new PredicateNode(PredicateNode.AND_HEAD);
                andHead.andPred = clone1;

                while (clone1.andPred != null) clone1 = clone1.andPred;
                // clone1 has been walked to its last conjunct, so clone2's conjuncts are attached
                // after it.
                clone1.andPred = clone2;
                
                if (lastOr != null) lastOr.orPred = andHead;
                lastOr = andHead;
                if (retNode == null) retNode = andHead;

            }
        }
        return retNode;
    }
    
    /**
     * A lone leaf is printed with no indentation; any head starts from two spaces.
     */
    public static void printDNFTree(PredicateNode rootNode)
    {
        if (rootNode.isLeafPredicate())
            printLeafPredicate(rootNode.getPredicate(), "");
        else regenPNode(rootNode, "  ");
    }
    
    /**
     * Each head level doubles the indentation string, so its members print at 4 spaces, then 8,
     * and so on.
     */
    public static void regenPNode(PredicateNode predNode, String indentation)
    {
        switch (predNode.type) {
            case PredicateNode.FOR_PRED:
                printLeafPredicate(predNode.getPredicate(), indentation);
                break;
            case PredicateNode.AND_HEAD:
                regenConjunctions(predNode.andPred, new StringBuffer(String.valueOf(indentation)).append(indentation).toString());
                break;
            case PredicateNode.OR_HEAD:
                regenDisjunctions(predNode.orPred, new StringBuffer(String.valueOf(indentation)).append(indentation).toString());
                break;
            default: throw new RuntimeException("regenNode : Invalid predicate node");
                    
        }
    }
    /**
     * Prints each node of an orPred chain in turn; the starting node must not be null.
     */
    public static void regenDisjunctions(PredicateNode predNode, String indentation)
    {
        PredicateNode pn = predNode;
        do {
            regenPNode(pn, indentation);
            pn = pn.getORNode();
        }
        while (pn != null);
    }
    /**
     * Prints each node of an andPred chain in turn; the starting node must not be null.
     */
    public static void regenConjunctions(PredicateNode predNode, String indentation)
    {
       PredicateNode pn = predNode;
        do {
            regenPNode(pn, indentation);
            pn = pn.getANDNode();
        }
        while (pn != null);
    }    
    public static void printLeafPredicate(Predicate pred, String indent)
    {
        System.out.println(indent + pred.reproduce().trim());
    }
    /**
     * Every parse failure surfaces as a RuntimeException, which is the signal prsBFactor catches
     * in order to backtrack.
     */
    private void Assert(boolean cond, String msg)
    {
        if (!cond) throw new RuntimeException(msg);
    }
}
