package oracle.expfil.rlm4j.wizard.common.parser.exp;

/**
 * A single node of a predicate tree. Each node is either a leaf node
 * ( a Predicate), or an AND or OR head node
 */
public class PredicateNode
{

  public static final int FOR_PRED = 1;
  public static final int AND_HEAD = 2;
  public static final int OR_HEAD  = 3;
  PredicateNode  orPred = null, andPred = null;
  Predicate predicate;
  int type;

  public PredicateNode(int type)
  {
    this.type = type;
    if (this.type == PredicateNode.FOR_PRED)
    {
      this.predicate = new Predicate();
    }
  }

  /**
   * The copy shares the same Predicate object and leaves the child links null, so it is a shallow
   * copy of this node alone.
   */
  public PredicateNode getClone()
  {
    PredicateNode pn = new PredicateNode(this.type);
    pn.predicate = this.predicate;
    return pn;
  }

  public PredicateNode getORNode()
  {
    return orPred;
  }

  public PredicateNode getANDNode()
  {
    return andPred;
  }

  public boolean isLeafPredicate()
  {
    return this.type == PredicateNode.FOR_PRED;
  }

  public Predicate getPredicate()
  {
    return this.predicate;
  }

  public int getNodeType()
  {
    return this.type;
  }
}
