package oracle.expfil.rlm4j.wizard.message.rule;

import oracle.expfil.rlm4j.wizard.common.RLMUtilities;
import oracle.expfil.rlm4j.wizard.common.parser.sax.RLMElementBuilder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * This class implements the SAX Handler for parsing an
 *  <code>ANY</code> element (subelement of <code>rule</code>).
 *
 */
public class RLMCompoANYBuilder extends RLMElementBuilder
{
  /* --------------------- private attributes  ------------------------*/

  protected RLMCompoAnyType m_anyType;

  /**
   * One object builder is created lazily and reused for each object child.
   */
  protected RLMObjectBuilder m_objBuilder = null;

  /* ------------------------- constructors ---------------------------*/

  /**
   * Default constructor
   */
  public RLMCompoANYBuilder()
  {
    super();
    m_anyType = null;
  }

  /**
   * Clear all internal fields for reuse (keep the parser and version)
   * @param xmlReader
   */
  public void reInit(XMLReader xmlReader)
  {
    super.reInit(xmlReader);
    m_objBuilder = null;
    m_anyType = null;
  }

  /* ------------------ DefaultHandler API methods --------------------*/

  /**
   * Receive notification of the start of an element.
   *
   * Creates a new <code>AnyType</code> for the <code>any</code>
   *  element.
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
      if (m_szCurrentElementName == "any")
      {
        // create new Any type from attributes
        m_anyType = createAnyType(attrs);
      }
      else if (m_szCurrentElementName == "object")
      {
        if (m_objBuilder == null)
        {
          m_objBuilder = new RLMObjectBuilder();
          m_objBuilder.init(m_fVersion, this, m_curReader);
        }
        else
        {
          m_objBuilder.reInit(m_curReader);
        }
        // The start tag is forwarded first because the reader sends only later events to the new
        // handler.
        m_objBuilder.startElement(uri, localName, qName, attrs);
        // and switch content handler before
        m_curReader.setContentHandler(m_objBuilder);
      }
      // no other elements expected
    }
    catch (RuntimeException rtEx)
    {
      // Runtime failures are wrapped so the parser reports them as SAX errors.
      throw new SAXException(rtEx);
    }
  }

  /**
   * Receive notification of the closing of an element.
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
    if (m_szCurrentElementName == "object")
    {
      // Each closed object is appended, so document order is kept in the object list.
      m_anyType.addObject(m_objBuilder.getObject());
    }
    else if (m_szCurrentElementName == "any")
    {
      // and switch content handler back to parent
      m_parentHdlr.endElement(uri, localName, qName);
      m_curReader.setContentHandler(m_parentHdlr);
    }
    // no other elements expected
  }

  /* ----------------------- API methods -----------------------------*/

  /**
   * Access the Any type or null
   */
  public RLMCompoAnyType getAnyType()
  {
    return m_anyType;
  }

  /* ---------------------- protected methods --------------------------*/

  /**
   * Creates an Any type from XML attributes
   * @param attrs XML attributes from parser
   * @return Any type for parsed attributes
   */
  protected RLMCompoAnyType createAnyType(Attributes attrs)
  {
    RLMCompoAnyType _anyType = new RLMCompoAnyType();
    // JOIN
    String _joinClause = attrs.getValue("join");
    if (RLMUtilities.validateStringInput(_joinClause))
      _anyType.setJOIN(_joinClause);
    // equal
    String _eqlClause = attrs.getValue("equal");
    if (RLMUtilities.validateStringInput(_eqlClause))
      _anyType.setEqual(_eqlClause);
    // sequence
    String _seqOption = attrs.getValue("sequence");
    // The inherited setter keeps sequence only when it reads YES.
    if (RLMUtilities.validateStringInput(_seqOption))
      _anyType.setSequence(_seqOption);
    // count
    String _cntOption = attrs.getValue("count");
    // Count is stored as raw text and never checked as a number here.
    if (RLMUtilities.validateStringInput(_cntOption))
      _anyType.setCount(_cntOption);

    return _anyType;
  }

}
