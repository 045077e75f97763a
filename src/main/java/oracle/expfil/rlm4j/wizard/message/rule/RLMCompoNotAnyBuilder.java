package oracle.expfil.rlm4j.wizard.message.rule;

import oracle.expfil.rlm4j.wizard.common.RLMUtilities;
import oracle.expfil.rlm4j.wizard.common.parser.sax.RLMElementBuilder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * This class implements the SAX Handler for parsing an
 *  <code>NOTANY</code> element (sub element of <code>AND</code>). 
 *
 */
public class RLMCompoNotAnyBuilder extends RLMElementBuilder
{
  /* --------------------- private attributes  ------------------------*/

  protected RLMCompoNotAnyType m_notanyType = null;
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
   // The parse result and child builder are cleared so earlier notany state does not leak into the
   // next one.
   super.reInit(xmlReader);
   m_notanyType = null;
   m_objBuilder = null;
 }


  /* ------------------ DefaultHandler API methods --------------------*/

  /**
   * Receive notification of the start of an element.
   *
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
      if( m_szCurrentElementName == "notany" )
      {
        m_notanyType = createNotAnyType(attrs);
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
      // Unlike a negation, notany collects every object in document order.
      m_notanyType.addObject(m_objBuilder.getObject());
    }
    else if( m_szCurrentElementName == "notany" )
    {
      // and switch content handler back to parent
      m_parentHdlr.endElement(uri, localName, qName);
      m_curReader.setContentHandler(m_parentHdlr);
    }
    // no other elements expected
  }

  /* ----------------------- API methods -----------------------------*/

  /**
   * Access the notany type or null
   */
  public RLMCompoNotAnyType getNotAnyType()
  {
    return m_notanyType;
  }

  /* ---------------------- protected methods --------------------------*/

  /**
   * Creates a notany type from XML attributes
   * @param attrs XML attributes from parser
   * @return notany type for parsed attributes
   */
  protected RLMCompoNotAnyType createNotAnyType(Attributes attrs)
  {
    RLMCompoNotAnyType _notanyType = new RLMCompoNotAnyType();
    // join
    String _joinClause = attrs.getValue("join");
    if( RLMUtilities.validateStringInput(_joinClause) )
      _notanyType.setJOIN(_joinClause);
    // by
    String _byClause = attrs.getValue("by");
    if( RLMUtilities.validateStringInput(_byClause) )
      _notanyType.setBY(_byClause);
    // count
    String _cntClause = attrs.getValue("count");
    // Count is kept as text; blank or invalid values are skipped.
    if (RLMUtilities.validateStringInput(_cntClause)) 
      _notanyType.setCOUNT(_cntClause);
    
    return _notanyType;
  }
}
