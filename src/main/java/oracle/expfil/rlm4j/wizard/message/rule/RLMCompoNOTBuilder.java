package oracle.expfil.rlm4j.wizard.message.rule;

import oracle.expfil.rlm4j.wizard.common.RLMUtilities;
import oracle.expfil.rlm4j.wizard.common.parser.sax.RLMElementBuilder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * This class implements the SAX Handler for parsing an
 *  <code>NOT</code> element (sub element of <code>AND</code>).
 *
 */
public class RLMCompoNOTBuilder extends RLMElementBuilder
{
  /* --------------------- private attributes  ------------------------*/

  protected RLMCompoNegType m_notType = null;
  /**
   * One object builder is created lazily and reused for each object child.
   */
  protected RLMObjectBuilder m_objBuilder = null;

  /* ------------------------- constructors ---------------------------*/

 /**
  * Clear all internal fields for reuse (keep the parser and version)
  * @param xmlReader
  */
 public void reInit(XMLReader xmlReader)
 {
   // The parse result and child builder are cleared so earlier negation state does not leak into
   // the next one.
   super.reInit(xmlReader);
   m_notType = null;
   m_objBuilder = null;
 }


  /* ------------------ DefaultHandler API methods --------------------*/

  /**
   * Receive notification of the start of an element.
   *
   * Creates a new <code>RLMCompoNegType</code> for the <code>not</code>
   *  element and delegates the processing of subelements to a
   *  <code>RLMObjectBuilder</code>
   *
   * @param uri namespace URI
   * @param localName name without namespace prefix
   * @param qName qualified name
   * @param attrs attributes of parsed element
   * @throws SAXException to wrap parsing errors
   */
  public void startElement(String uri, String localName, String qName,
    Attributes attrs) throws SAXException
  {
    try
    {
      // Interned so the names below can be compared with ==.
      m_szCurrentElementName = localName.intern();
      if( m_szCurrentElementName == "not" )
      {
        m_notType = createNotType(attrs);
      }
      else if( m_szCurrentElementName == "object" )
      {
        if( m_objBuilder == null )
        {
          m_objBuilder = new RLMObjectBuilder();
          m_objBuilder.init(m_fVersion, this, m_curReader);
        }
        else
        {
          m_objBuilder.reInit(m_curReader);
        }
        // Forwarded before the handler switch so the child records its attributes.
        m_objBuilder.startElement(uri, localName, qName, attrs);
        // and switch content handler before
        m_curReader.setContentHandler(m_objBuilder);
      }
    }
    catch( RuntimeException rtEx)
    {
      // Runtime failures are wrapped so the parser reports them as SAX errors.
      throw new SAXException(rtEx);
    }
    // no other elements expected
  }

  /**
   * Receive notification of the closing of an element.
   *
   * Performs the proper treatment of the <code>Object</code> element.
   * Other elements are ignored.
   *
   * @param uri namespace URI
   * @param localName name without namespace prefix
   * @param qName qualified name
   * @throws SAXException to wrap parsing errors
   */
  public void endElement(String uri, String localName, String qName)
    throws SAXException
  {
    m_szCurrentElementName = localName.intern();
    if( m_szCurrentElementName == "object" )
    {
      // A negation holds one object, so a second object overwrites the first.
      m_notType.setObject(m_objBuilder.getObject());
    }
    else if( m_szCurrentElementName == "not" )
    {
      // and switch content handler back to parent
      m_parentHdlr.endElement(uri, localName, qName);
      m_curReader.setContentHandler(m_parentHdlr);
    }
    // no other elements expected
  }

  /* ----------------------- API methods -----------------------------*/

  /**
   * Access the negation type or null
   */
  public RLMCompoNegType getNotType()
  {
    return m_notType;
  }

  /* ---------------------- protected methods --------------------------*/

  /**
   * Creates a negation type from XML attributes
   * @param attrs XML attributes from parser
   * @return negation type for parsed attributes
   */
  protected RLMCompoNegType createNotType(Attributes attrs)
  {
    RLMCompoNegType _notType = new RLMCompoNegType();
    // join
    String _joinClause = attrs.getValue("join");
    // Blank or invalid values are skipped, leaving hasJOIN and hasBY false.
    if( RLMUtilities.validateStringInput(_joinClause) )
      _notType.setJOIN(_joinClause);
    // by
    String _byClause = attrs.getValue("by");
    if( RLMUtilities.validateStringInput(_byClause) )
      _notType.setBY(_byClause);

    return _notType;
  }
}
