package oracle.expfil.rlm4j.wizard.message.rule;

import oracle.expfil.rlm4j.wizard.common.RLMUtilities;
import oracle.expfil.rlm4j.wizard.common.parser.sax.RLMElementBuilder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * This class implements the SAX Handler for parsing an
 *  <code>AND</code> element (subelement of <code>rule</code>).
 *
 */
public class RLMCompoANDBuilder extends RLMElementBuilder
{
  /* --------------------- private attributes  ------------------------*/
  protected RLMCompoAndType m_andType;
  /**
   * Child builders are created lazily and reused for every child element of the same kind.
   */
  protected RLMObjectBuilder m_objBuilder = null;
  protected RLMCompoNOTBuilder m_negBuilder;
  protected RLMCompoNotAnyBuilder m_notanyBuilder;
  
  /* ------------------------- constructors ---------------------------*/

  /**
   * Default constructor
   */
  public RLMCompoANDBuilder() 
  {
    // All parse results start null; getAndType returns null until an and element starts.
    super();
    m_andType = null;
    m_negBuilder = null;
    m_notanyBuilder = null;
  }
  
	/**
	 * Clear all internal fields for reuse (keep the parser and version)
	 * @param xmlReader
	 */
  public void reInit(XMLReader xmlReader)
	{
		// Child builders are dropped too, so a reused builder creates fresh ones on the next
		// child.
		super.reInit(xmlReader);
		m_objBuilder = null;
		m_andType = null;
		m_negBuilder = null;
		m_notanyBuilder = null;
	}
  
  /* ------------------ DefaultHandler API methods --------------------*/

  /**
   * Receive notification of the start of an element.
   *
   * Creates a new <code>AndType</code> for the <code>and</code>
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
      // Interning lets the names be compared with == against the string literals below.
      m_szCurrentElementName = localName.intern();
      if( m_szCurrentElementName == "and" ) 
      {
      	// create new And type from attributes
        m_andType = createAndType(attrs);
      } 
      else if( m_szCurrentElementName == "not" ) 
      {
        // reuse negation token builder for all negation tokens
        if( m_negBuilder == null )
        {
          m_negBuilder = new RLMCompoNOTBuilder();
          // The child builder gets this builder as parent so it can hand control back when its
          // element closes.
          m_negBuilder.init(m_fVersion, this, m_curReader);
        }
        else
        {
          m_negBuilder.reInit(m_curReader);
        }
        // The child must see the opening element itself, because the reader only sends later
        // events to it.
        m_negBuilder.startElement(uri,localName,qName,attrs);
        // and switch content handler before
        m_curReader.setContentHandler(m_negBuilder);
      } 
      else if (m_szCurrentElementName == "notany") 
      {
        if (m_notanyBuilder == null) {
          m_notanyBuilder = new RLMCompoNotAnyBuilder();
          // The notany child reports back to this builder as its parent.
          m_notanyBuilder.init(m_fVersion, this, m_curReader);
        }
        else {
          m_notanyBuilder.reInit(m_curReader);
        }
        m_notanyBuilder.startElement(uri,localName,qName,attrs);
        // and switch content handler before
        m_curReader.setContentHandler(m_notanyBuilder);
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
        // The object start tag is forwarded before the handler switch so the child records its
        // attributes.
        m_objBuilder.startElement(uri,localName, qName, attrs);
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
    // End events reach this builder only after a child handed control back, or for its own closing
    // tag.
    m_szCurrentElementName = localName.intern();
    if( m_szCurrentElementName == "object" )
    {
      // Assumes an and element opened first; an object outside one fails on a null and type.
      m_andType.addObject(m_objBuilder.getObject());
    }
    else if( m_szCurrentElementName == "not" )
    {
      // A later not replaces an earlier one, since the and type keeps a single negation.
      m_andType.addNegationType(m_negBuilder.getNotType());
    }
    else if (m_szCurrentElementName == "notany") 
    {
      m_andType.addNotAnyType(m_notanyBuilder.getNotAnyType());
    }
    else if( m_szCurrentElementName == "and" )
    {
    	// and switch content handler back to parent
      m_parentHdlr.endElement(uri, localName, qName);
      m_curReader.setContentHandler(m_parentHdlr);
    }
    // no other elements expected
  }

  /* ----------------------- API methods -----------------------------*/

  /**
   * Access the And type or null
   */
  public RLMCompoAndType getAndType()
  {
    return m_andType;
  }

  /* ---------------------- protected methods --------------------------*/
  
  /**
   * Creates an And type from XML attributes
   * @param attrs XML attributes from parser
   * @return And type for parsed attributes
   */
  protected RLMCompoAndType createAndType(Attributes attrs)
  {
    RLMCompoAndType _andType = new RLMCompoAndType();
    // join
    String _joinClause = attrs.getValue("join");
    // Empty or invalid attribute values are skipped, so the matching has methods report absent.
    if( RLMUtilities.validateStringInput(_joinClause) ) 
      _andType.setJOIN(_joinClause);
    // equal
    String _eqlClause = attrs.getValue("equal");
    if (RLMUtilities.validateStringInput(_eqlClause)) 
      _andType.setEqual(_eqlClause);
    // sequence
    String _seqOption = attrs.getValue("sequence");
    // The and type keeps the sequence value only when it reads YES.
    if( RLMUtilities.validateStringInput(_seqOption) )
      _andType.setSequence(_seqOption);
    return _andType;
  }



}
