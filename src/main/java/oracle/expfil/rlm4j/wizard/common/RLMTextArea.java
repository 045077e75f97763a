/*
 * Text area tagged with an id; toString puts that id before the current text.
 */
package oracle.expfil.rlm4j.wizard.common;

import javax.swing.JTextArea;

public class RLMTextArea extends JTextArea
{
	private String m_szId;

	public RLMTextArea(String id)
	{
		super();
		m_szId = id;
	}

	public String toString()
	{
		return m_szId + getText();
	}
}
