package oracle.expfil.rlm4j.wizard.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.expfil.rlm4j.wizard.common.tree.RLMTreeMenuController;

public class RLMEditorPanel extends JPanel
{
	private String m_panelLabel;
	private RLMTextArea m_textArea;

	public RLMEditorPanel(String label)
	{
		super(new BorderLayout());
		setBorder(BorderFactory.createLineBorder(Color.black));
		m_panelLabel = label;

		//Create the editor, add widgets to Panel
		JLabel lbl = new JLabel(m_panelLabel);
		add(lbl, BorderLayout.NORTH);//Add label at top part

		m_textArea = new RLMTextArea(label);
		m_textArea.setRows(2);
		m_textArea.setColumns(100);
		add(m_textArea, BorderLayout.CENTER);//Add TextArea at center part

		// The size of 365 by 65 pixels is fixed, so the 100 columns set above do not widen the
		// panel.
		setPreferredSize(new Dimension(365, 65));//Set the whole preferred size of the Panel
		
		return;
	}

	public String getLabel(){return m_panelLabel;}

	public RLMTextArea getTextArea(){return m_textArea;}

	public void setUserInputs(String val)
	{
		m_textArea.setText(val);
		return;
	}

	public void appendToUserInputs(String val, String seperator)
	{
		String origVal = m_textArea.getText();
		String contentToAdd = val;

		int iTotalLength = 0;
		// The separator is added only when text already exists, so an empty area gets no leading
		// separator.
		if ( RLMUtilities.validateStringInput(origVal) )
		{
			contentToAdd = seperator+val;
			iTotalLength = origVal.length();
		}
		int caretPos = m_textArea.getCaretPosition();

		if (caretPos >= 0)
		{
			//If the caret is before the last position, add one more separator
			if (caretPos < iTotalLength)
			{
				contentToAdd = contentToAdd+seperator;				
			}
			m_textArea.insert(contentToAdd, caretPos);
		}
		else
			m_textArea.append(contentToAdd);
		return;
	}

	public String getUserInputs(){return m_textArea.getText();}

	public void setMenuController(RLMTreeMenuController ctrl)
	{
		addMouseListener(ctrl);  // register right click menu item on panel
		m_textArea.addMouseListener(ctrl);
	}
}
