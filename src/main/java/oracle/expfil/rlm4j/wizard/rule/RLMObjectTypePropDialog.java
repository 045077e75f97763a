/*
 * Builds and runs a dialog that edits the consumption and duration properties of one event type.
 * It shows them as a one-line attribute summary. The constructor stores the previous summary text.
 * jbInit then parses that text into the selection fields, lays out the widgets from those fields,
 * and packs and runs the dialog. Combo-box, radio-button and focus events rebuild the summary from
 * the current widget values, and callers read it back with getUserInput. The m_bFullyBloom flag
 * keeps action events raised while the widgets are being preselected from rewriting the restored
 * summary.
 */
package oracle.expfil.rlm4j.wizard.rule;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.expfil.rlm4j.wizard.common.RLMUtilities;
import oracle.expfil.rlm4j.wizard.exmsgs.RLMNLSUtils;
import oracle.ide.help.HelpSystem;

/**
 * This class will act as a dialog to set properties against ObjectType(s)
 * 
 * Currently duration-time and consumption properties are exposed
 */

public class RLMObjectTypePropDialog extends JEWTDialog implements ActionListener, RLMRuleConstants, FocusListener {

    protected RLMRuleSetState m_rulesetState;

    private JComboBox  m_jComboBoxCon;
    private JComboBox  m_jComboBoxDur;

    /**
     * Read-only summary area; its text is the dialog's result as returned by getUserInput.
     */
    private JTextArea  m_jTextAreaProps;
    /**
     * Number part of an elapsed-time duration; its unit comes from whichever of the three radio
     * buttons is selected.
     */
    private JTextField m_jTextElapVal;
    
    private JRadioButton m_daysBtn;
    private JRadioButton m_hrsBtn;
    private JRadioButton m_minBtn;

    /**
     * Set true in jbInit only after the panel is built, so actionPerformed ignores events fired
     * while the combo boxes receive their initial selections.
     */
    private boolean      m_bFullyBloom = false;

    private String  m_eventName;
    /**
     * Previously entered summary, e.g. consumption="shared" duration="30 minutes"; parsed once by
     * preProcessHistoryInputs and also shown unchanged as the initial summary.
     */
    private String  m_historyInputs;

    /**
     * Values restored from the history string and used only to preselect widgets: m_selConsumption
     * holds a consumption combo item and m_selDuration a duration combo item.
     */
    private String  m_selConsumption;
    private String  m_selDuration;
    /**
     * Number and unit tokens of a restored elapsed-time duration; both stay null unless the
     * history holds a duration other than call or none.
     */
    private String  m_szDurationValue;
    private String  m_szDurationType;

    public RLMObjectTypePropDialog( Dialog owner, RLMRuleSetState rulesetState, String histInputs, String eventName ) {
        super( owner, RLMNLSUtils.getNLSMessage("RULESET_OBJPROP_TITLE") );

        m_rulesetState   = rulesetState;
        m_historyInputs  = histInputs;
        // Defaults set before jbInit parses the history; preProcessHistoryInputs overwrites
        // m_selConsumption on every path.
        m_selConsumption = "none";
        m_szDurationType = null;
        m_szDurationValue= null;

        m_eventName = eventName;

        // jbInit also runs the dialog, so everything the dialog reads must be assigned before this
        // call.
        jbInit();
    }

    public void jbInit() {
        // Parsing must come before layout because preparePropBuildDialog preselects widgets from
        // the parsed fields.
        preProcessHistoryInputs();

        int row=0,col=0;
        int topInd=5,leftInd=10, botInd=0, ritInd=10;
        int wPad=0, hPad=0;
        int rowLength = 60;

        Insets insets = new Insets(topInd,leftInd,botInd,ritInd);

        JPanel panel = preparePropBuildDialog( insets );
        setContent(panel);

        // OK, Cancel and Help buttons
        setButtonMask(7);

        // Set dialog size
        
        setPreferredSize( getCurrentDimension() );
        setResizable(true);
        
        String topic = "rule_class_member_prop_html";
        // The help topic is registered on the content panel, so setContent must already have run.
        HelpSystem.getHelpSystem().registerTopic((JComponent)getContent(), topic);
    
        // Summary updates are enabled only now; events from the initial setSelectedItem calls
        // arrived while this was false and were dropped.
        m_bFullyBloom = true;
        pack();
        runDialog();
    }

    /**
     * Returns the summary as last rebuilt by an event, or the unchanged history text if no event
     * rebuilt it.
     */
    public String getUserInput() {
        return m_jTextAreaProps.getText();
    }

    private Dimension getCurrentDimension() {
        return new java.awt.Dimension(575, 400);
    }

    /**
     * Lays the widgets out on a GridBagLayout. The header and description sit on rows 0 and 1, and
     * consumption on row 2. The duration label, combo and value field sit on row 4, with the Days,
     * Hours and Minutes buttons stacked in column 3 on rows 3 to 5. The summary label and scroll
     * area follow below. A gridwidth of 0 is GridBagConstraints.REMAINDER, so those components end
     * their row.
     */
    private JPanel preparePropBuildDialog( Insets insets ) {

        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        panel.setVisible(true);

        int row=0,col=0;
        int topInd=5,leftInd=10, botInd=0, ritInd=10;
        int wPad=0, hPad=0;
        int rowLength = 60;

        // Eventtype/ObjectType header label
        MultiLineLabel evntHeader = new MultiLineLabel();
        evntHeader.setText(RLMNLSUtils.getNLSMessage("RULESET_OBJPROP_HEADER", m_eventName));

        evntHeader.setPreferredRows(1);
        evntHeader.setPreferredColumns(rowLength);
        evntHeader.setTextWrapper(WordWrapper.getTextWrapper());
      
        panel.add( evntHeader, new GridBagConstraints(col,row,0,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,wPad,hPad));

        MultiLineLabel evntDesc = new MultiLineLabel();
        evntDesc.setText( RLMNLSUtils.getNLSMessage("RULESET_OBJPROP_DESCRIPTION"));

        evntDesc.setPreferredRows(2);
        evntDesc.setPreferredColumns(rowLength);
        evntDesc.setTextWrapper(WordWrapper.getTextWrapper());

        row++;
        panel.add(evntDesc, new GridBagConstraints(col,row,0,1,1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,wPad,hPad));

        // Create consumption label and a combo box
        row++;
        col=0;
        
        JLabel consLbl = new JLabel();
        consLbl.setText(RLMNLSUtils.getNLSMessage("CONSUMPTION"));
         
        panel.add(consLbl,new GridBagConstraints(col,row,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(topInd,leftInd,botInd,ritInd),wPad,hPad));
        
        col++;
        String[] conOpts = { "shared","exclusive","none" };
        m_jComboBoxCon = new JComboBox(conOpts);
        m_jComboBoxCon.setActionCommand("CONSUMPTION");
        m_jComboBoxCon.addActionListener(this);
        m_jComboBoxCon.setPreferredSize(new java.awt.Dimension(115, 25));
        // The listener is already attached, so this selection can fire an action event;
        // actionPerformed discards it because m_bFullyBloom is still false.
        m_jComboBoxCon.setSelectedItem(m_selConsumption);

        consLbl.setLabelFor(m_jComboBoxCon);

        panel.add(m_jComboBoxCon,new GridBagConstraints(col,row,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(topInd,leftInd,botInd,ritInd),wPad,hPad));

        // Create duration label,input field and a combo box
        row += 2;
        col=0;
        
        JLabel durLbl = new JLabel();
        durLbl.setText(RLMNLSUtils.getNLSMessage("DURATION"));
        
        panel.add(durLbl,new GridBagConstraints(col,row,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(topInd,leftInd,botInd,ritInd),wPad,hPad));
        col++;
        
        // These item strings are compared literally in actionPerformed, getDurationString and the
        // enable check below, so renaming one means changing every comparison.
        String[] durOpts = { "Elapsed Time","Call","None" };
        m_jComboBoxDur = new JComboBox(durOpts);
        m_jComboBoxDur.setActionCommand("DURATION");
        m_jComboBoxDur.addActionListener(this);
        m_jComboBoxDur.setPreferredSize( new java.awt.Dimension(115, 25) );
        // m_selDuration is one of the three items above, as set by the history parsing.
        m_jComboBoxDur.setSelectedItem(m_selDuration);
        
        durLbl.setLabelFor(m_jComboBoxDur);
        
        panel.add(m_jComboBoxDur,new GridBagConstraints(col,row,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(topInd,leftInd,botInd,ritInd),wPad,hPad));
        
        col++;
        m_jTextElapVal = new JTextField();
        m_jTextElapVal.setPreferredSize( new java.awt.Dimension(100, 25) );
        m_jTextElapVal.setHorizontalAlignment(SwingConstants.RIGHT);
        m_jTextElapVal.addFocusListener(this);
        // Restores the numeric part of a previous elapsed-time duration, e.g. 30 from duration="30
        // minutes".
        if (RLMUtilities.validateStringInput(m_szDurationValue)) {
            m_jTextElapVal.setText(m_szDurationValue);
        }
        panel.add(m_jTextElapVal,new GridBagConstraints(col,row,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(topInd,leftInd,botInd,ritInd),wPad,hPad));

        col++;
        // Step back to row 3 so the three unit buttons stack on rows 3, 4 and 5 in column 3, with
        // Hours level with the duration combo.
        row--;
        durLbl.setLabelFor(m_daysBtn);

        m_daysBtn = new javax.swing.JRadioButton("Days");
        m_daysBtn.setMnemonic('D');
        m_daysBtn.setActionCommand("Days");
        m_daysBtn.addActionListener(this);
        panel.add(m_daysBtn,new GridBagConstraints(col,row,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(topInd,leftInd,botInd,ritInd),wPad,hPad));

        row++;
        m_hrsBtn = new javax.swing.JRadioButton("Hours");
        m_hrsBtn.setMnemonic('O');
        m_hrsBtn.setActionCommand("Hours");
        m_hrsBtn.addActionListener(this);
        panel.add(m_hrsBtn,new GridBagConstraints(col,row,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(topInd,leftInd,botInd,ritInd),wPad,hPad));

        row++;
        m_minBtn = new javax.swing.JRadioButton("Minutes");
        m_minBtn.setMnemonic('M');
        m_minBtn.setActionCommand("Minutes");
        m_minBtn.addActionListener(this);
        panel.add(m_minBtn,new GridBagConstraints(col,row,0,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(topInd,leftInd,botInd,ritInd),wPad,hPad));

        // Grouping makes the unit buttons mutually exclusive; none is selected unless the history
        // restore below picks one.
        ButtonGroup elapBtnGroup = new ButtonGroup();
        elapBtnGroup.add(m_daysBtn);
        elapBtnGroup.add(m_hrsBtn);
        elapBtnGroup.add(m_minBtn);

        // The value field and unit buttons are usable only for Elapsed Time; actionPerformed
        // applies the same rule when the selection changes.
        if( (m_jComboBoxDur.getSelectedItem() != null) && (m_jComboBoxDur.getSelectedItem().equals("Elapsed Time")) ) {
            m_jTextElapVal.setEnabled(true);
            m_daysBtn.setEnabled(true);
            m_hrsBtn.setEnabled(true);
            m_minBtn.setEnabled(true);
        } else {
            m_jTextElapVal.setEnabled(false);
            m_daysBtn.setEnabled(false);
            m_hrsBtn.setEnabled(false);
            m_minBtn.setEnabled(false);
        }

        // The restored unit is matched case-insensitively, so the lowercase units written by
        // getDurationString, such as hours, select the matching button. Any other unit leaves all
        // three buttons unselected.
        if (RLMUtilities.validateStringInput(m_szDurationType)) {
            if ("Days".equalsIgnoreCase(m_szDurationType)) {
                m_daysBtn.setSelected(true);
            } else if ("Hours".equalsIgnoreCase(m_szDurationType)) {
                m_hrsBtn.setSelected(true);
            } else if ("Minutes".equalsIgnoreCase(m_szDurationType)) {
                m_minBtn.setSelected(true);
            }
        }
        // Shows up overall-summary in JTextArea
        row++;
        col=0;
        JLabel propsLbl = new JLabel();
        propsLbl.setText(RLMNLSUtils.getNLSMessage("RULESET_COMPO_OBJPROP_SUM"));

        panel.add(propsLbl,new GridBagConstraints(col,row,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(topInd,leftInd,botInd,ritInd),wPad,hPad));

        row++;
        col=0;
        m_jTextAreaProps = new JTextArea();
        m_jTextAreaProps.setLineWrap(true);
        m_jTextAreaProps.setWrapStyleWord(true);

        // Not editable: the summary changes only through focusLost and actionPerformed.
        m_jTextAreaProps.setEditable(false);
        if (RLMUtilities.validateStringInput(m_historyInputs)) {
            m_jTextAreaProps.setText(m_historyInputs);
        } else {
            m_jTextAreaProps.setText("");
        }

        JScrollPane areaScrollPane = new JScrollPane(m_jTextAreaProps);
        areaScrollPane.getViewport().add( m_jTextAreaProps );
        propsLbl.setLabelFor(m_jTextAreaProps);
        // The 1.0 weights give this cell the extra space when the resizable dialog grows.
        panel.add(areaScrollPane,  new GridBagConstraints(col,row,0,2,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,wPad,hPad));

        return panel;
    }

    // FocusListener implementation.
    public void focusGained(FocusEvent e) {
    }
    
    /**
     * Only the elapsed-value field has this listener, and the field has no action listener, so a
     * typed number reaches the summary when focus leaves the field. The summary is rebuilt with
     * the same rules as actionPerformed. For example, exclusive consumption plus 2 with Hours
     * gives consumption="exclusive" duration="2 hours", each pair preceded by two spaces and
     * followed by one.
     */
    public void focusLost(FocusEvent e) {
        // Update summary when the elapsed-time field loses focus
        String val = "" ;
        StringBuffer strb = new StringBuffer();

        val = (String)m_jComboBoxCon.getSelectedItem();
        // The none choice is left out of the summary, so with no duration either the summary
        // becomes empty.
        if (!val.equals("none")) {
            strb.append("  consumption=\"").append(val).append("\" ");
        }

        val = getDurationString();
        if (val != null && val.trim().length() > 0) {
            strb.append("  duration=\"").append(val).append("\" ");
        }

        m_jTextAreaProps.setText(strb.toString());
    }

    /*
     * ActionListener implementation
     * 
     * Whenever there is any valid key-change in the above widgets,
     * the m_jTextAreaProps should be updated
     */
    public void actionPerformed(ActionEvent event) {

        String cmd = event.getActionCommand();
        if (!m_bFullyBloom)
            return;

        String val = null;
        String sel = null;

        // Only a duration change alters which widgets are usable. Call and None also clear the
        // value, so choosing Elapsed Time again starts from an empty field.
        if (cmd.equals("DURATION")) {
            String durType = (String)m_jComboBoxDur.getSelectedItem();
            if (durType.equals("Elapsed Time")) {
                m_jTextElapVal.setEnabled(true);
                m_daysBtn.setEnabled(true);
                m_hrsBtn.setEnabled(true);
                m_minBtn.setEnabled(true);
            } else if (durType.equals("Call")) {
                m_jTextElapVal.setEnabled(false);
                m_daysBtn.setEnabled(false);
                m_hrsBtn.setEnabled(false);
                m_minBtn.setEnabled(false);
                m_jTextElapVal.setText("");
            } else if (durType.equals("None")){
                m_jTextElapVal.setEnabled(false);
                m_daysBtn.setEnabled(false);
                m_hrsBtn.setEnabled(false);
                m_minBtn.setEnabled(false);
                m_jTextElapVal.setText("");
            }
        }

        // Every accepted event, including consumption changes and unit-button clicks, ends by
        // rebuilding the whole summary from the current widgets.
        StringBuffer strb = new StringBuffer();
        val = (String)m_jComboBoxCon.getSelectedItem();
        if (!val.equals("none")) {
            strb.append("  consumption=\"").append(val).append("\" ");
        }

        val = getDurationString();
        if (val != null && val.trim().length() > 0) {
            strb.append("  duration=\"").append(val).append("\" ");
        }

        m_jTextAreaProps.setText(strb.toString());
    }


    /**
     * This method will extract the previously entered inputs.
     * It could possibly a duration and/or consumption
     * 
     * 1. duration  - [None]/Call/Elapsed Time (days,hrs,min)
     * 2. consumption  - shared/exclusive
     */

    private void preProcessHistoryInputs() {
        // With usable history both extractors run and each resets its own field first; otherwise
        // both combos default to their none items.
        if (RLMUtilities.validateStringInput(m_historyInputs)) {
            extractConsumptionOption();
            extractDurationInputs();
        } else {
            m_selConsumption = "none";
            m_selDuration    = "None";
        }
    }

    /**
     * Finds the first occurrence of consumption, skips 13 characters (the keyword plus the equals
     * sign and opening quote), then reads up to the next quote. For consumption="shared" this
     * gives shared. Any value other than shared or exclusive leaves none.
     */
    private void extractConsumptionOption() {
        m_selConsumption = "none";
        int iPos = m_historyInputs.indexOf("consumption");
        if (iPos < 0) {
            return;
        }
    
        // Get the value between double-quote
        String seg1 = m_historyInputs.substring(iPos + 13);
        iPos = seg1.indexOf("\"");
        if (iPos < 0) {
            return;
        }

        String _szConsumption = seg1.substring(0, iPos);

        if ("exclusive".equals(_szConsumption)) {
            m_selConsumption = "exclusive";
        } else if ("shared".equals(_szConsumption)) {
            m_selConsumption = "shared";
        }
    }

    /**
     * Uses the same scan as for consumption, skipping 10 characters for the duration keyword,
     * equals sign and quote. Call and none match case-insensitively. Any other value is taken as
     * an elapsed time split on whitespace, e.g. 30 minutes gives value 30 and unit minutes.
     */
    private void extractDurationInputs() {
        m_selDuration = "None";
        int iPos = m_historyInputs.indexOf("duration");
        if (iPos < 0) {
            return;
        }
    
        // Get the value between double-quote
        String seg1 = m_historyInputs.substring(iPos + 10);
        iPos = seg1.indexOf("\"");
        if (iPos < 0) {
            return;
        }
    
        String _durVal = seg1.substring(0, iPos);

        if ("Call".equalsIgnoreCase(_durVal)) {
            m_selDuration = "Call";
        } else if ("None".equalsIgnoreCase(_durVal)) {
            m_selDuration = "None";
        } else {
            m_selDuration = "Elapsed Time";
            StringTokenizer stk = new StringTokenizer(_durVal);

            if (stk.hasMoreElements()) {
                m_szDurationValue = stk.nextToken();
            }
            if (stk.hasMoreElements()) {
                m_szDurationType  = stk.nextToken();
            }
        }
    }

    /**
     * Builds the duration text from the widgets. Elapsed Time gives the field text plus a
     * lowercase unit when a button is selected, e.g. 2 with Hours gives 2 hours. Call gives call,
     * and None gives an empty string, which callers leave out of the summary.
     */
    private String getDurationString() {

        String durType = (String) m_jComboBoxDur.getSelectedItem();
        String  durationString = "";

        if (durType == null) {
            return "";
        }

        if (durType.equals("Elapsed Time")) {
            String timeVal = m_jTextElapVal.getText();
            // A blank value gets no unit and is returned blank, then dropped by the callers' trim
            // check; a number with no unit selected is returned bare.
            if((timeVal != null) && (timeVal.trim().length() > 0)) {
                if (m_daysBtn.isSelected()) {
                    timeVal += " " + "Days".toLowerCase();
                } else if (m_hrsBtn.isSelected()) {
                    timeVal += " " + "Hours".toLowerCase();
                } else if (m_minBtn.isSelected()) {
                    timeVal += " " + "Minutes".toLowerCase();
                }
            }
            return timeVal;
        } else if (durType.equals("Call")) {
            return "Call".toLowerCase();
        } else if (durType.equals("None")) {
            return "";
        }

        return "";
    }
}
