package oracle.expfil.rlm4j.wizard.common.parser.sax;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Base SAX builder class for all XML elements.
 *
 * @see ContentHandler
 * @see XMLObjectBuilder
 */

public abstract class RLMElementBuilder implements XMLObjectBuilder {
/* Class Variables */
  protected float m_fVersion = 1.0f;        // RLM version of rules
  /**
   * Reader whose content handler is switched back to the parent when this element ends; init must
   * set it before any endElement that sees a non-null parent.
   */
  protected XMLReader m_curReader;          // parser to be either set or reset with underlying reader
  /**
   * Handler that receives the closing endElement of this element; when null, endElement only
   * clears the element name and leaves the reader's handler unchanged.
   */
  protected ContentHandler m_parentHdlr;    // parent handler
  protected String m_szCurrentElementName;

/* Members :: Public Methods */
  
  /**
   * Init with the version, parent handler and reader.
   *
   * @param version  RLM rule version
   * @param dhdlr    ContentHandler handler that would be triggered on end of the curretn XML element
   * @param xmlReader reader to re-set to when curretn XML element processing ends
   */
  public void init(float version, ContentHandler dhdlr, XMLReader xmlReader) {
    // Resets all state so one builder instance can be reused for another element; the element name
    // is cleared so nothing from an earlier element remains.
    m_fVersion = version;
    m_curReader = xmlReader;
    m_parentHdlr = dhdlr;
    m_szCurrentElementName = null;
  }

  /**
   * Re-init current handler with the reader.
   *
   * @param xmlReader reader to re-set to when curretn XML element processing ends
   */
  public void reInit(XMLReader xmlReader) {
    // Unlike init, the version and parent handler are kept, so only the reader binding and the
    // element name change.
    m_curReader = xmlReader;
    m_szCurrentElementName = null;
  }

  /**
   * Handlers can override and provide actions before xml doc processing begins.
   *
   * @exception SAXException
   */
  public void startDocument() throws SAXException {
    //OOTB none
  }
  
  /**
   * Handlers can override and provide actions after xml doc processing ends.
   *
   * @exception SAXException
   */
  public void endDocument() throws SAXException {
    //OOTB none
  }

  /**
   * Handlers should implement and provide actions on the start of the <b>particular XML element</b>.
   *
   * @param uri         The Namespace URI, or the empty string if the
   *                    element has no Namespace URI or if Namespace
   *                    processing is not being performed.
   * @param localName   The local name (without prefix), or the
   *                    empty string if Namespace processing is not being
   *                    performed.
   * @param qName       The qualified name (with prefix), or the
   *                    empty string if qualified names are not available.
   * @param attributes  The attributes attached to the element.  If
   *                    there are no attributes, it shall be an empty
   *                    Attributes object.  The value of this object after
   *                    startElement returns is undefined.
   */
  public abstract void startElement(String uri, String localName, String qName, Attributes attributes)
      throws SAXException;
  
  /**
   * Handlers can override and provide actions on the end of the <b>particular XML element</b>.
   *
   * @param uri         The Namespace URI, or the empty string if the
   *                    element has no Namespace URI or if Namespace
   *                    processing is not being performed.
   * @param localName   The local name (without prefix), or the
   *                    empty string if Namespace processing is not being
   *                    performed.
   * @param qName       The qualified name (with prefix), or the
   *                    empty string if qualified names are not available.
   * @exception SAXException
   */
  public void endElement(String uri, String localName, String qName) throws SAXException {
  	//OOTB action: signal parent handler that SELF(handler) end processing and  parent handler can be triggered now
    m_szCurrentElementName = null;

    // The parent is notified first and then made the reader's content handler again, so all later
    // SAX events go to the parent. With a null reader and a non-null parent, this step throws
    // NullPointerException.
    if(m_parentHdlr!=null) {
      // The parent's endElement gets the same element names, so the parent sees the closing tag of
      // this child element as if it had handled the element itself.
      m_parentHdlr.endElement(uri, localName, qName);
      //OOTB action: done with the element so reset the reader to parent
      m_curReader.setContentHandler(m_parentHdlr);
    }
  }

  /**
   * Handlers can override and provide specific actions on the character data of XML element.
   *
   * @param ch         The characters from the XML document.
   * @param start      The start position in the array.
   * @param length     The number of characters to read from the array.
   * @exception SAXException
   */
  public void characters(char[] ch, int start, int length) throws SAXException {
    // nothing to do
  }

  /**
   * Handlers can override and provide specific actions on the processing instruction.
   * A processing instruction, e.g.,
   * <code><?<em>target</em> <em>data</em>?></code>.
   *
   * @param target     The processing instruction target.
   * @param data       The processing instruction data, or null if
   *                   none was supplied.  The data does not include any
   *                   whitespace separating it from the target.
   * @exception SAXException
   */
  public void processingInstruction(String target, String data) throws SAXException {
    // nothing to do
  }

  /**
   * Handlers can override and actions can be provided even if ignorable white space is not expected.
   * A SAX parser must be capable of calling it. If no DTD is being processed, ignorableWhitespace may be same as character too().
   *
   * @param ch         The characters from the XML document.
   * @param start      The start position in the array.
   * @param length     The number of characters to read from the array.
   * @exception SAXException
   */
  public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
    // nothing to do
  }

  /**
   * Handlers can override and provide actions on beginning of new naming prefix,
   * it should be enough not to provide implementation where uri is used.
   *
   * @param prefix     The Namespace prefix being declared.
   * @param uri        The Namespace URI the prefix is mapped to.
   * @exception SAXException
   */
  public void startPrefixMapping(String prefix, String uri) throws SAXException {
    //OOTB none
  }

  /**
   * Handlers can override and provide actions at the end of the scope for a prefix-URI Namespace mapping.
   *
   * @param prefix     The prefix that was being mapped.
   * @exception SAXException
   */
  public void endPrefixMapping(String prefix) throws SAXException {
    //OOTB none
  }

  /**
   * Handlers can override and provide actions before to <b>particular XML element</b> processing begins.
   *
   * @param locator    A locator for all SAX document events.
   */
  public void setDocumentLocator(Locator locator) {
  	//OOTB none
  }

  /**
   * Handlers can override and provide actions on receiving a skipped entity notification.
   *
   * @param name       The name of the skipped entity.  If it is a
   *                   parameter entity, the name will begin with '%', and if
   *                   it is the external DTD subset, it will be the string
   *                   "[dtd]".
   */
  public void skippedEntity(String name) throws SAXException {
    //OOTB none
  }
}
