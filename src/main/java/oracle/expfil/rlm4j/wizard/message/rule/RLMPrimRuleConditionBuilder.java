/*
 * Builds an RLMPrimRuleCondition from a condition element whose text is one expression.
 * startElement creates the condition, characters accumulates the text across calls, and
 * getRuleCondition parses it into a DNF predicate tree and attaches it. getRuleCondition should be
 * called after the element's text has been delivered.
 */
package oracle.expfil.rlm4j.wizard.message.rule;

import oracle.expfil.rlm4j.wizard.common.RLMUtilities;
import oracle.expfil.rlm4j.wizard.common.parser.exp.PredicateNode;
import oracle.expfil.rlm4j.wizard.common.parser.exp.RLMExpParser;
import oracle.expfil.rlm4j.wizard.common.parser.sax.RLMElementBuilder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class RLMPrimRuleConditionBuilder extends RLMElementBuilder

{
    public RLMPrimRuleConditionBuilder()
    {

    }


    /**
     * Resets both the condition and the text buffer so a reused builder starts empty.
     */
    public void reInit(XMLReader xmlReader)
    {
        super.reInit(xmlReader);
        m_ruleCond = null;
        m_strRawText = null;
        m_strRawText = new StringBuffer();
    }

    public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException
    {
        try
        {
            m_szCurrentElementName = localName.intern();

            if(m_szCurrentElementName == "condition")
            {
                m_ruleCond = createPrimRuleCondition(attrs); //Create the main rule container element
            }
        }
        catch(RuntimeException rtEx)
        {
            throw new SAXException(rtEx);
        }
    }

    public void characters(char[] chars, int start, int length) throws SAXException
    {
      String _objExpr = new String(chars,start,length);
      m_strRawText.append(_objExpr);
    }

    /**
     * If validateStringInput rejects the text, the condition comes back without a predicate root;
     * parse errors become a SAXException carrying only the original message.
     */
    public RLMPrimRuleCondition getRuleCondition() throws SAXException
    {
        String _objExpr = m_strRawText.toString();

       if(RLMUtilities.validateStringInput(_objExpr))
       {
           try
           {
               m_expParser = new RLMExpParser();
               m_expParser.parseExpression(_objExpr);

               PredicateNode _rootNode = m_expParser.generateDNF();

               m_ruleCond.setPredicateTreeRoot(_rootNode);
           }
           catch(RuntimeException rtEx)
           {
              throw(new SAXException(rtEx.getMessage()));
           }
       }

        return m_ruleCond;
    }

    /**
     * Ignores its attributes; overriding it lets a subclass supply another condition instance.
     */
    protected RLMPrimRuleCondition createPrimRuleCondition(Attributes attrs)
    {
       return new RLMPrimRuleCondition();
    }

    protected RLMPrimRuleCondition m_ruleCond = null;
    protected RLMExpParser m_expParser = null;
    private StringBuffer  m_strRawText = new StringBuffer();
}
