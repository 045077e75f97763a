/*
 * Collects the text inside an object element and turns it into an RLMCompoRuleObject whose
 * predicate tree is that expression converted to DNF. startElement creates the object from its
 * required name attribute, characters appends each text chunk, and getObject parses the
 * accumulated text once the element's text has arrived.
 */
package oracle.expfil.rlm4j.wizard.message.rule;

import oracle.expfil.rlm4j.wizard.common.RLMUtilities;
import oracle.expfil.rlm4j.wizard.common.parser.exp.PredicateNode;
import oracle.expfil.rlm4j.wizard.common.parser.exp.RLMExpParser;
import oracle.expfil.rlm4j.wizard.common.parser.sax.RLMElementBuilder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class RLMObjectBuilder extends RLMElementBuilder

{
    public RLMObjectBuilder()
    {

    }


    /**
     * Gives the next object a fresh expression buffer so text from the previous object is not
     * carried over.
     */
    public void reInit(XMLReader xmlReader)
    {
        super.reInit(xmlReader);
        m_object = null;
        m_strbExpr = null;
        m_strbExpr = new StringBuffer();
    }

    public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException
    {
        try
        {
            m_szCurrentElementName = localName.intern();

            if(m_szCurrentElementName == "object")
            {
                m_object = createObject(attrs); //Create the object element
            }
        }
        catch(RuntimeException rtEx)
        {
            throw new SAXException(rtEx);
        }
    }

    /**
     * SAX may split one text run into several calls, so chunks are appended rather than assigned.
     */
    public void characters(char[] chars, int start, int length) throws SAXException
    {
      String _objExpr = new String(chars,start,length);
      m_strbExpr.append(_objExpr);
    }

    /**
     * Parses again on every call with a new RLMExpParser; text that validateStringInput rejects
     * leaves the predicate root unset.
     */
    public RLMCompoRuleObject getObject()
    {
        m_strbExpr.toString();

        if(RLMUtilities.validateStringInput(m_strbExpr.toString()))
        {
          m_expParser = new RLMExpParser();
          m_expParser.parseExpression(m_strbExpr.toString());

          PredicateNode _rootNode = m_expParser.generateDNF();

          m_object.setPredicateTreeRoot(_rootNode);
        }

        return m_object;
    }

    protected RLMCompoRuleObject createObject(Attributes attrs)
    {
       String _objName = attrs.getValue("name");

       if(!RLMUtilities.validateStringInput(_objName))
         throw(new RuntimeException("Object name is mandatory"));

       return new RLMCompoRuleObject(_objName);
    }


    protected RLMCompoRuleObject m_object = null;
    protected RLMExpParser m_expParser = null;
    private StringBuffer m_strbExpr = new StringBuffer();

}
