/*
 * Builds an RLMCompoRuleCondition from SAX events by dispatching to child builders. On a condition
 * element it creates the condition. On an and, any or object element it starts a child builder,
 * hands it the opening event and makes it the reader's content handler. When its own endElement is
 * called with one of those names, it takes the finished piece from the matching child and stores
 * it on the condition. Each child builder is created once and reinitialized for later elements.
 */
package oracle.expfil.rlm4j.wizard.message.rule;

import java.io.StringReader;

import oracle.expfil.rlm4j.wizard.common.parser.exp.RLMExpParser;
import oracle.expfil.rlm4j.wizard.common.parser.sax.RLMElementBuilder;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.ParserAdapter;

public class RLMCompoRuleConditionBuilder extends RLMElementBuilder

{
    public RLMCompoRuleConditionBuilder()
    {

    }


    //Test code
    public static void main (String [] argv) throws Exception
    {
        String xmlPayload = "<condition> \n" +

                            "<object name=\"BUILDER\"> NAME='a' and RATING = 10</object>"+
                            "</condition>";


        XMLReader xmlRd = new ParserAdapter(new SAXParser());

        RLMCompoRuleConditionBuilder bld = new RLMCompoRuleConditionBuilder();
        // Initialized as a top-level builder: version 1.0 and no parent builder.
        bld.init(1.0f,null,xmlRd);
        xmlRd.setContentHandler(bld);

        InputSource isc= new InputSource(new StringReader(xmlPayload));
        xmlRd.parse(isc);

        RLMCompoRuleCondition ruleCond = bld.getRuleCondition();
        RLMCompoAndType _andType = ruleCond.getCorrelation();
        RLMExpParser.printDNFTree(_andType.getJOINAsPredicateTree());

    }

    /**
     * Drops the last condition, so getRuleCondition returns null until a new condition element
     * starts; child builders are kept and reset when their elements recur.
     */
    public void reInit(XMLReader xmlReader)
    {
        super.reInit(xmlReader);
        m_ruleCond = null;
    }

    public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException
    {
        try
        {
            // Interning lets the == tests below match the string literals, which Java interns too.
            m_szCurrentElementName = localName.intern();

            if(m_szCurrentElementName == "condition")
            {
                m_ruleCond = createRuleCondition(attrs); //Create the main rule container element
            }
            else if(m_szCurrentElementName == "and")
            {
                // Created on first use with this builder as parent, then reset on later uses, so
                // elements of one kind share one child instance.
                if(m_andBuilder ==  null)
                {
                    m_andBuilder = new RLMCompoANDBuilder();
                    m_andBuilder.init(m_fVersion,this, m_curReader);
                }
                else
                    m_andBuilder.reInit(m_curReader);

                // Forwarding the start event lets the child see its own opening tag and create its
                // result before it takes over the reader's events.
                m_andBuilder.startElement(uri,localName,qName,attrs);

                m_curReader.setContentHandler(m_andBuilder);
            }
            else if(m_szCurrentElementName == "any")
            {
                if(m_anyBuilder ==  null)
                {
                    m_anyBuilder = new RLMCompoANYBuilder();
                    m_anyBuilder.init(m_fVersion,this, m_curReader);
                }
                else
                    m_anyBuilder.reInit(m_curReader);

                m_anyBuilder.startElement(uri,localName,qName,attrs);

                m_curReader.setContentHandler(m_anyBuilder);
            }
            else if(m_szCurrentElementName == "object")
            {
                if(m_objectBuilder ==  null)
                {
                    m_objectBuilder = new RLMObjectBuilder();
                    m_objectBuilder.init(m_fVersion,this, m_curReader);
                }
                else
                    m_objectBuilder.reInit(m_curReader);

                m_objectBuilder.startElement(uri,localName,qName,attrs);

                m_curReader.setContentHandler(m_objectBuilder);
            }
        }
        catch(RuntimeException rtEx)
        {
            // Runtime failures, such as a missing object name in RLMObjectBuilder, become a
            // SAXException so the parse stops with a checked error.
            throw new SAXException(rtEx);
        }
    }

    /**
     * Writes into m_ruleCond, so a condition element must have started earlier; other element
     * names are ignored.
     */
    public void endElement(String uri, String localName, String qName) throws SAXException {

        m_szCurrentElementName = localName.intern();

        if(m_szCurrentElementName == "object")
        {
            m_ruleCond.setObject(m_objectBuilder.getObject());
        }
        else if(m_szCurrentElementName == "and")
        {
            m_ruleCond.setANDCorrelation(m_andBuilder.getAndType());
        }
        else if(m_szCurrentElementName == "any")
        {
            m_ruleCond.setANYCorrelation(m_anyBuilder.getAnyType());
        }
    }

    public RLMCompoRuleCondition createRuleCondition(Attributes attrs)
    {
        return new RLMCompoRuleCondition();
    }

    public RLMCompoRuleCondition getRuleCondition()
    {
        return m_ruleCond;
    }


    protected RLMCompoRuleCondition m_ruleCond = null;
    protected RLMCompoANDBuilder m_andBuilder = null;
    protected RLMCompoANYBuilder m_anyBuilder = null;
    protected RLMObjectBuilder m_objectBuilder = null;

}
