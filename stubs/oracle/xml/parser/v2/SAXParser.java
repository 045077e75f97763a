/*
 * Stand-in for the database vendor's XML parser, which can't be had here: a SAX1 parser that
 * hands on to the JDK's own SAX parser.
 */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.DTDHandler;
import org.xml.sax.DocumentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

/**
 * Each call passes to the SAX1 parser from the JDK's default factory, so parsing follows the JDK
 * parser rather than the vendor's own; factory failure throws IllegalStateException.
 */
@SuppressWarnings("deprecation")
public class SAXParser implements Parser
{
  private final Parser _parser;

  public SAXParser()
  {
    try
    {
      _parser = SAXParserFactory.newInstance().newSAXParser().getParser();
    }
    catch (ParserConfigurationException | SAXException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public void setLocale(Locale locale) throws SAXException
  {
    _parser.setLocale(locale);
  }

  public void setEntityResolver(EntityResolver resolver)
  {
    _parser.setEntityResolver(resolver);
  }

  public void setDTDHandler(DTDHandler handler)
  {
    _parser.setDTDHandler(handler);
  }

  public void setDocumentHandler(DocumentHandler handler)
  {
    _parser.setDocumentHandler(handler);
  }

  public void setErrorHandler(ErrorHandler handler)
  {
    _parser.setErrorHandler(handler);
  }

  public void parse(InputSource source) throws SAXException, IOException
  {
    _parser.parse(source);
  }

  public void parse(String systemId) throws SAXException, IOException
  {
    _parser.parse(systemId);
  }
}
