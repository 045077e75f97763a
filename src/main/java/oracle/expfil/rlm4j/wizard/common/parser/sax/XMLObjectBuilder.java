package oracle.expfil.rlm4j.wizard.common.parser.sax;

import org.xml.sax.ContentHandler;
import org.xml.sax.XMLReader;

/**
 * Base SAX builder interface functions for all XML elements.
 *
 * @see ContentHandler
 */

public interface XMLObjectBuilder extends ContentHandler {
	/**
	 * Init with the version, parent handler and reader.
	 * 
	 * @param version
	 *            RLM rule version
	 * @param dhdlr
	 *            ContentHandler handler that would be triggered on end of the
	 *            current XML element
	 * @param xmlReader
	 *            reader to re-set to when current XML element processing ends
	 */
	void init(float version, ContentHandler dhdlr, XMLReader xmlReader);

	/**
	 * Re-init current handler with the reader.
	 * 
	 * @param xmlReader
	 *            reader to re-set to when current XML element processing ends
	 */
	void reInit(XMLReader xmlReader);
}
