/*
 * Builds the wizard panel for composite rule-set properties and turns the user's choices into a
 * `<composite>` property text, shown in a read-only area. When the panel is built, earlier choices
 * are restored from the ruleset state. They are discarded instead when the stored property text is
 * missing or mentions simple. The build then reads the event structure's member attributes and
 * their object types from the database and fills the ordering, equal and member combos from them.
 * Buttons, radio buttons and leaving the text fields all lead to updatePropertySummary, which
 * rebuilds the text from the widgets plus the per-type property strings in m_htObjectProp, edited
 * through RLMObjectTypePropDialog. recordInput writes every field, that table and the text back to
 * the state, where the next build finds them.
 */
package oracle.expfil.rlm4j.wizard.rule;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.expfil.rlm4j.wizard.common.RLMUtilities;
import oracle.expfil.rlm4j.wizard.exmsgs.RLMNLSUtils;
import oracle.ide.help.HelpSystem;

public class RLMRuleSetCompoDialog extends RLMRuleSetPropsDialog implements RLMRuleConstants{

    /**
     * Distinct type names of the event structure's members whose attribute names lack RLM$. They
     * fill the member combo and, once edited, become keys of m_htObjectProp.
     */
    private HashSet         m_setEvtTypes               = null;
    /**
     * Maps each member attribute name of the event structure, RLM$ ones included, to its type
     * name. createOrderingElements walks it to list the child attributes.
     */
    private Hashtable       m_htEvtMembers              = null;
    /**
     * Maps a member type name to the property string entered for it. Being static, one table is
     * shared by every instance of this dialog. bootstrapping, a mode change and the restore from
     * the ruleset state each replace it wholesale.
     */
    private static Hashtable  m_htObjectProp           = null;

    /**
     * Holds member.attribute entries whose attribute name lacks RLM$, and is the choice list of
     * the equal combo. It is null until createOrderingElements runs, so it must be filled before
     * that combo is created.
     */
    private ArrayList m_lstMemberAttrs = null; 
    

    private JComboBox m_jComboBoxCmt;
    private JComboBox m_jComboBoxCon;
    private JComboBox m_jComboBoxOrder;
    private JComboBox m_jComboBoxEqual;
    private JComboBox m_jComboBoxMembers;
    /**
     * The first four radio buttons form the duration group and the last three the elapsed-time
     * unit group. The unit buttons and the elapsed value field are enabled only while Elapsed Time
     * is selected.
     */
    private JRadioButton	m_xactBtn;
    private JRadioButton 	m_sessBtn;
    private JRadioButton 	m_elapBtn;
    private JRadioButton 	m_noDurBtn;
    private JRadioButton 	m_daysBtn;
    private JRadioButton 	m_hrsBtn;
    private JRadioButton 	m_minBtn;    
    /**
     * The order and equal fields hold comma-separated lists that the add buttons extend and the
     * user may also edit by hand. Their text goes into the summary unchanged.
     */
    private JTextField		m_jTextOrder;
    private JTextField		m_jTextEqual;
    private JTextField		m_jTextElapVal;
    private JTextField		m_jTextStorage;
   


    public RLMRuleSetCompoDialog(RLMRuleSetState state) {
        super(state, "RULESET_COMPO_PROPS_TITLE");
    }

    /**
     * Gives each dialog empty member tables. Because m_htObjectProp is static, this also drops any
     * per-type properties another instance left there, until the build restores them from the
     * state.
     */
    protected void bootstrapping(){
        m_htObjectProp  = new Hashtable();
        m_setEvtTypes   = new HashSet();
        m_htEvtMembers  = new Hashtable();
    }

    /**
     * Fixed size in pixels, 900 wide and 950 high, whatever the content.
     */
    protected Dimension getCurrentDimension(){
        return  new Dimension(900, 950);
    }
    
    
    /**
     * Attaches the help topic to the dialog content. The cast requires getContent to return a
     * Swing component.
     */
    protected void registerHelp(){
        String topic = "rule_class_prop_compo_html";
        HelpSystem.getHelpSystem().registerTopic((JComponent)getContent(), topic);
       
    }
    
    /**
     * Starting property text with only autocommit yes and consumption shared. It is used when no
     * usable composite properties were recorded, and updatePropertySummary overwrites it on the
     * first change.
     */
    protected String getDefaultRuleSetProperties(){
        return new StringBuffer("<composite ")
                .append("xmlns=\"http://xmlns.oracle.com/rlmgr/rclsprop.xsd\"")
                .append("\n")
                .append(NEW_LINE_INDENTATION)
                .append("autocommit=\"yes\" ")
                .append("consumption=\"shared\"/>")
                .toString();
    }
    

    protected JPanel prepareRuleSetPropsBuildDialog(Insets insets){

        // Restores the stored property text. A missing value, or one containing the word simple,
        // marks a mode change.
        String rsPropsHist          = (String)m_rulesetState.getComponentInput(RULESET_PROPS);
        boolean bModeChange = !RLMUtilities.validateStringInput(rsPropsHist)
                              || rsPropsHist.indexOf("simple") >= 0;
        if (bModeChange)
            rsPropsHist = getDefaultRuleSetProperties();
        
        // Each field's earlier value is read from the ruleset state and gets a default when
        // absent: blank text, duration None, autocommit default and consumption shared. These
        // defaults match items of the radio groups and combos built below.
        String orderingHist         = (String)m_rulesetState.getComponentInput(RULESET_COMPO_ORDERING);
        if( orderingHist == null)
        	orderingHist = "";
        
        String storageHist          = (String)m_rulesetState.getComponentInput(RULESET_COMPO_STORAGE);
        if (storageHist == null)
        	storageHist = "";
        
        String equalHist          = (String)m_rulesetState.getComponentInput(RULESET_COMPO_EQUAL);
        if (equalHist == null)
        	equalHist = "";
        
         String durationHist          = (String)m_rulesetState.getComponentInput(RULESET_COMPO_DURATION);
         if(durationHist == null)
         	durationHist = "None";
         
         String elapValHist          = (String)m_rulesetState.getComponentInput(RULESET_COMPO_ELAP_VAL);
         if(elapValHist == null)
         	elapValHist = "";
         
         String elapUnitHist          = (String)m_rulesetState.getComponentInput(RULESET_COMPO_ELAP_UNIT);
        if(elapUnitHist == null)
        	elapUnitHist = "";		
        
        String autocmtHist          = (String)m_rulesetState.getComponentInput(RULESET_COMPO_AUTOCMT);
    	if(autocmtHist == null)
    			autocmtHist = "default";	
        

        String consumeHist          = (String)m_rulesetState.getComponentInput(RULESET_COMPO_CONSUME);
        if(consumeHist == null)
        	consumeHist = "shared";	
        

        // Per-type property strings stored by recordInput replace the static table, so edits
        // survive leaving and re-entering this page.
        Hashtable storedMemberProps = (Hashtable)m_rulesetState.getComponentInput(RULESET_COMPONENT_PRIM_PROPS);
        if(storedMemberProps != null)
            m_htObjectProp = storedMemberProps;

        // The result of the test above, used again after the member properties are restored, so a
        // mode change also throws away every composite field and the stored member properties, not
        // only the property string.
        if (bModeChange){
            //do not get it from WizardInput due to mode change
            rsPropsHist = getDefaultRuleSetProperties();
            orderingHist= "";
            storageHist = "";
            equalHist   = "";
            durationHist= "None";
            elapValHist	= "";
            elapUnitHist= "";
            autocmtHist = "default";
            consumeHist = "shared";
            // A fresh table rather than a cleared one, so the table still held in the ruleset
            // state keeps its entries until recordInput stores this one.
            m_htObjectProp = new Hashtable();
        }

        // Must run before createOrderingElements, which walks m_htEvtMembers, and before the
        // member combo reads m_setEvtTypes.
        populateEventMembers();

        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        panel.setVisible(true);

        // Layout cursor: row and col give the grid cell of the next component, and the four ind
        // values are the pixel insets used for labels, radio rows and the lower fields.
        int row        = 0;
        int col        = 0;
        int topInd      = 5;
        int leftInd     = 10;
        int botInd      = 0;
        int ritInd      = 10;
        int wPad        = 0;
        int hPad        = 0;
        int rowLength   = 60;
        //========= Description ======================
        MultiLineLabel evntDesc = new MultiLineLabel();
        evntDesc.setText(RLMNLSUtils.getNLSMessage("RULESET_COMPO_PROPS_BUILD_DESCRIPTION"));
        evntDesc.setPreferredRows(2);
        evntDesc.setPreferredColumns(rowLength);
        evntDesc.setTextWrapper(WordWrapper.getTextWrapper());
        // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the description ends its row.
        // The same holds for every other component given width 0 below.
        panel.add(evntDesc, new GridBagConstraints(col, row, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,insets,wPad, hPad));
         
        row += 2;
        col = 0;
       
      //=============== Execution order ========================
      JLabel ordLbl = new JLabel();
      ordLbl.setText(RLMNLSUtils.getNLSMessage("ORDERING"));
      panel.add(ordLbl,new GridBagConstraints(col, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.BOTH, 
              new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
      row++;
      col = 0;
      
      // Also rebuilds m_lstMemberAttrs, which the equal combo needs, so this call must stay ahead
      // of that combo's creation.
      Vector _vctActionCats = createOrderingElements();
      m_jComboBoxOrder = new JComboBox(_vctActionCats.toArray());
      // The combo has an action command but no listener, so a pick matters only when the add
      // button is pressed.
      m_jComboBoxOrder.setActionCommand("ORDERING");
      panel.add(m_jComboBoxOrder, new GridBagConstraints(col ++, row, 1, 1, 1.0, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, wPad, hPad));
      JButton jButPlus = new JButton();
      jButPlus.setText(RLMNLSUtils.getNLSMessage("ADD_BUTTON"));
      jButPlus.setActionCommand("ADD_BUTTON");
      jButPlus.setMnemonic('A');
      jButPlus.addActionListener(this);
      jButPlus.setToolTipText(RLMNLSUtils.getNLSMessage("ADD_ORDER_TIP"));
      jButPlus.setPreferredSize(new Dimension(100,25));
      panel.add(jButPlus, new GridBagConstraints(col ++, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, wPad, hPad));
      // Enter in this field and leaving it both refresh the summary. Its command matches no branch
      // in handleActionEvent and so only reaches updatePropertySummary.
      m_jTextOrder = new JTextField();
      m_jTextOrder.setActionCommand("ORDERING_SUM");
      m_jTextOrder.addActionListener(this); 
      m_jTextOrder.addFocusListener(this);
      m_jTextOrder.setText(orderingHist);
      panel.add(m_jTextOrder, new GridBagConstraints(col, row++, 0, 1, 1.0, 0.0,
                      GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, wPad, hPad));
      ordLbl.setLabelFor(m_jTextOrder);
      
      //=============== Equivalent Attributes ========================
      col = 0;
      JLabel eqlLbl = new JLabel();
      eqlLbl.setText(RLMNLSUtils.getNLSMessage("EQUAL"));
      panel.add(eqlLbl,new GridBagConstraints(col, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.BOTH, 
              new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
      row++;
      col = 0;
      // Would throw NullPointerException if createOrderingElements had not run, since
      // m_lstMemberAttrs starts null.
      m_jComboBoxEqual = new JComboBox(m_lstMemberAttrs.toArray());
      m_jComboBoxEqual.setActionCommand("EQUAL");
      panel.add(m_jComboBoxEqual, new GridBagConstraints(col ++, row, 1, 1, 1.0, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, wPad, hPad));
      JButton jButPlusEql = new JButton();
      jButPlusEql.setText(RLMNLSUtils.getNLSMessage("ADD_BUTTON"));
      // The double underscore must match the string compared in handleActionEvent.
      jButPlusEql.setActionCommand("ADD__EQL_BUTTON");
      jButPlusEql.setMnemonic('D');
      jButPlusEql.setPreferredSize(new Dimension(80,25));
      jButPlusEql.addActionListener(this);
      jButPlusEql.setToolTipText(RLMNLSUtils.getNLSMessage("ADD_EQUAL_TIP"));
      jButPlusEql.setPreferredSize(new Dimension(100,25));
      panel.add(jButPlusEql, new GridBagConstraints(col ++, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, wPad, hPad));
      m_jTextEqual = new JTextField();
      m_jTextEqual.setActionCommand("EQUAL_SUM");
      m_jTextEqual.addActionListener(this); 
      m_jTextEqual.addFocusListener(this);
      m_jTextEqual.setText(equalHist);
      panel.add(m_jTextEqual, new GridBagConstraints(col, row++, 0, 1, 1.0, 0.0,
                      GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, wPad, hPad));
      eqlLbl.setLabelFor(m_jTextEqual);
      
      //=================== Duration =================
      col = 0;
      JLabel durLbl = new JLabel();
      durLbl.setText(RLMNLSUtils.getNLSMessage("DURATION"));
      panel.add(durLbl,new GridBagConstraints(col ++, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.BOTH, 
                    new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
      // Each radio label also serves as its action command and as the stored duration value read
      // by setDuration and written by getDurationSelected. Renaming one means changing all three
      // places.
      m_xactBtn = new JRadioButton("Transaction");
      m_xactBtn.setMnemonic('A');
      m_xactBtn.setActionCommand("Transaction");
      m_xactBtn.addActionListener(this);
      panel.add(m_xactBtn, new GridBagConstraints(col ++, row, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
      durLbl.setLabelFor(m_xactBtn);
      
      m_sessBtn = new JRadioButton("Session");
      m_sessBtn.setMnemonic('S');
      m_sessBtn.setActionCommand("Session");
      m_sessBtn.addActionListener(this);
      panel.add(m_sessBtn, new GridBagConstraints(col ++, row, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,GridBagConstraints.BOTH, new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
      row++;
      col = 1;
      m_elapBtn = new JRadioButton("Elapsed Time");
      m_elapBtn.setMnemonic('E');
      m_elapBtn.setActionCommand("Elapsed Time");
      m_elapBtn.addActionListener(this);
      panel.add(m_elapBtn, new GridBagConstraints(col ++, row, 1, 1, 0.0, 0.0,
                   GridBagConstraints.WEST, GridBagConstraints.BOTH,new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
      
      m_noDurBtn = new JRadioButton("None");
      m_noDurBtn.setMnemonic('N');
      m_noDurBtn.setActionCommand("None");
      m_noDurBtn.addActionListener(this);
      panel.add(m_noDurBtn, new GridBagConstraints(col ++, row, 1, 1, 0.0, 0.0,
                   GridBagConstraints.WEST, GridBagConstraints.BOTH,new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
      
      ButtonGroup durBtnGroup = new ButtonGroup();
      durBtnGroup.add(m_xactBtn);
      durBtnGroup.add(m_sessBtn);
      durBtnGroup.add(m_elapBtn);
      durBtnGroup.add(m_noDurBtn);
      // Selects the stored duration. A value matching no label selects nothing, and the group then
      // shows no duration choice.
      setDuration(durationHist);
      
      row++;
      col = 0;
      m_jTextElapVal = new JTextField();
      //Empty the content if no elapsed time is chosen
      if (m_elapBtn.isSelected())
    	  m_jTextElapVal.setText(elapValHist);
      m_jTextElapVal.setHorizontalAlignment(SwingConstants.RIGHT);
      // Enabling follows setDuration because it reads the restored selection, not the stored
      // string.
      if(m_elapBtn.isSelected()){
        m_jTextElapVal.setEnabled(true);
  	  }
      else{
    	  m_jTextElapVal.setEnabled(false);
      }
      m_jTextElapVal.addFocusListener(this); 
      panel.add(m_jTextElapVal, new GridBagConstraints(col ++, row, 1, 1, 0.0, 0.0,
                  GridBagConstraints.WEST, GridBagConstraints.BOTH,new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
      m_daysBtn = new JRadioButton("Days");
      m_daysBtn.setMnemonic('D');
      m_daysBtn.setActionCommand("Days");
      m_daysBtn.addActionListener(this);
      panel.add(m_daysBtn, new GridBagConstraints(col ++, row, 1, 1, 1.0, 0.0,
                   GridBagConstraints.WEST, GridBagConstraints.BOTH,new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
      m_hrsBtn = new JRadioButton("Hours");
      m_hrsBtn.setMnemonic('O');
      m_hrsBtn.setActionCommand("Hours");
      m_hrsBtn.addActionListener(this);
      panel.add(m_hrsBtn, new GridBagConstraints(col ++, row, 1, 1, 1.0, 0.0,
                   GridBagConstraints.WEST, GridBagConstraints.BOTH,new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
      m_minBtn = new JRadioButton("Minutes");
      m_minBtn.setMnemonic('M');
      m_minBtn.setActionCommand("Minutes");
      m_minBtn.addActionListener(this);
      panel.add(m_minBtn, new GridBagConstraints(col, row, 0, 1, 1.0, 0.0,
                   GridBagConstraints.WEST, GridBagConstraints.BOTH,new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
      ButtonGroup elapBtnGroup = new ButtonGroup();
      elapBtnGroup.add(m_daysBtn);
      elapBtnGroup.add(m_hrsBtn);
      elapBtnGroup.add(m_minBtn);
      if(m_elapBtn.isSelected()){
        m_daysBtn.setEnabled(true);
        m_hrsBtn.setEnabled(true);
        m_minBtn.setEnabled(true);
      }
      else{
    	  m_daysBtn.setEnabled(false);
          m_hrsBtn.setEnabled(false);
          m_minBtn.setEnabled(false);
      }      
      
      // The stored unit is restored even while the unit buttons are disabled. Switching duration
      // never clears it, so it is kept and recorded across duration changes.
      setUnitSelected(elapUnitHist);           
      row ++;
      col = 0;
      JLabel storageLbl = new JLabel();
      storageLbl.setText(RLMNLSUtils.getNLSMessage("STORAGE"));
      panel.add(storageLbl,new GridBagConstraints(col ++, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.BOTH, 
                    new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
      m_jTextStorage = new JTextField();
      m_jTextStorage.setActionCommand("STORAGE");
      m_jTextStorage.addActionListener(this);
      m_jTextStorage.addFocusListener(this);
      m_jTextStorage.setText(storageHist);
      storageLbl.setLabelFor(m_jTextStorage);
      // Gridwidth 0 ends the storage row, so the autocommit controls start a new row.
      panel.add(m_jTextStorage, new GridBagConstraints(col, row++, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
    //==================== Autocommit ========
      col = 0;
      JLabel autoCmtLbl = new JLabel();
      autoCmtLbl.setText(RLMNLSUtils.getNLSMessage("AUTOCOMMIT"));
      panel.add(autoCmtLbl, new GridBagConstraints(col ++, row, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH,new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
      // default is the only autocommit choice that updatePropertySummary leaves out of the text.
      String[] cmtOpts = new String[3];
      cmtOpts[0] = "yes";
      cmtOpts[1] = "no";
      cmtOpts[2] = "default";
      
      m_jComboBoxCmt = new JComboBox(cmtOpts);
      m_jComboBoxCmt.setActionCommand("AUTOCOMMIT");
      m_jComboBoxCmt.addActionListener(this);
      autoCmtLbl.setLabelFor(m_jComboBoxCmt);
      m_jComboBoxCmt.setPreferredSize(new Dimension(100,25));
      panel.add(m_jComboBoxCmt, new GridBagConstraints(col ++, row, 1, 1, 0.0, 0.0,
                 GridBagConstraints.WEST, GridBagConstraints.BOTH,new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
       //==================== Consumption ========
      
        
        JLabel consLbl = new JLabel();
        consLbl.setText(RLMNLSUtils.getNLSMessage("CONSUMPTION"));
        panel.add(consLbl, new GridBagConstraints(col ++, row, 1, 1, 0.0, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.BOTH,new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
        // Consumption has no choice that is left out: updatePropertySummary always writes it.
        String[] conOpts = new String[3];
        conOpts[0] = "shared";
        conOpts[1] = "exclusive";
        conOpts[2] = "rule";
        m_jComboBoxCon = new JComboBox(conOpts);
        m_jComboBoxCon.setActionCommand("CONSUMPTION");
        m_jComboBoxCon.addActionListener(this);
        m_jComboBoxCon.setPreferredSize(new Dimension(100,25));
        consLbl.setLabelFor(m_jComboBoxCon);
        panel.add(m_jComboBoxCon, new GridBagConstraints(col ++, row, 1, 1, 0.0, 0.0,
               GridBagConstraints.WEST, GridBagConstraints.BOTH,new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
        
        
        

      row += 2;
      col = 0;
      //========== Event Member Combo =================
      JLabel attlstLbl = new JLabel();
      attlstLbl.setText(RLMNLSUtils.getNLSMessage("RULESET_MEMBER_LIST"));
      attlstLbl.setDisplayedMnemonic('M');
      panel.add(attlstLbl,new GridBagConstraints(col ++, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, 
                        new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));

      // Shows type names, not attribute names. HashSet iteration decides their order, and a type
      // used by several members appears once.
      m_jComboBoxMembers = new JComboBox(m_setEvtTypes.toArray());
      m_jComboBoxMembers.setActionCommand("RULESET_MEMBER_LIST");
      panel.add(m_jComboBoxMembers, new GridBagConstraints(col ++, row, 1, 1, 1.0, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, wPad, hPad));

      // Opens the per-type property dialog for the type currently selected in the member combo.
      JButton jButEdt = new JButton();
      jButEdt.setText(RLMNLSUtils.getNLSMessage("EDIT_BUTTON"));
      jButEdt.setActionCommand("EDIT_BUTTON");
      jButEdt.setMnemonic('D');
      jButEdt.addActionListener(this);
      jButEdt.setToolTipText(RLMNLSUtils.getNLSMessage("RULESET_COMPO_MEMBER_TIP"));
      jButEdt.setPreferredSize(new Dimension(100,25));
      panel.add(jButEdt, new GridBagConstraints(col, row, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, wPad, hPad));

      row +=2;
      col = 0;
      JLabel propsLbl = new JLabel();
      propsLbl.setText(RLMNLSUtils.getNLSMessage("RULESET_COMPO_PROPS"));
      panel.add(propsLbl,new GridBagConstraints(col, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.BOTH, 
                    new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
      
      row ++;
      col = 0;
      JScrollPane sumPane = new JScrollPane();
      // Replaces the inherited area field. The area is read-only, so its text changes only through
      // updatePropertySummary.
      super.m_jTextAreaProps = new JTextArea();
      m_jTextAreaProps.setText(rsPropsHist);
      m_jTextAreaProps.setEditable(false);
      sumPane.getViewport().add(m_jTextAreaProps);
      propsLbl.setLabelFor(m_jTextAreaProps);
      // A gridheight of 6 and a weighty of 1.0 give the summary the panel's spare vertical space.
      panel.add(sumPane, new GridBagConstraints(col, row, 0, 6, 1.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,new Insets(topInd, leftInd, botInd, ritInd), wPad, hPad));
      
      // Selections are restored last, when every control the summary reads already exists.
      // setSelectedItem notifies the action listeners registered above.
      m_jComboBoxCmt.setSelectedItem(autocmtHist);
      m_jComboBoxCon.setSelectedItem(consumeHist);
      return panel;
    }

    /**
     * Writes every control's value to the ruleset state under the same keys the build method reads
     * them from. It ends with the property text from getUserInput under RULESET_PROPS.
     */
    public void recordInput(){
        String val = null;
        // A text or combo field falls back to null when the panel was never built. The build path
        // then substitutes its default for that key.
        if( m_jTextOrder == null)
            val = null;
        else
            val = m_jTextOrder.getText();
        m_rulesetState.recordComponentInput(RULESET_COMPO_ORDERING, val);
        
        if( m_jTextEqual == null)
            val = null;
        else
            val = m_jTextEqual.getText();
        m_rulesetState.recordComponentInput(RULESET_COMPO_EQUAL, val);
        
        // Records the duration label, not the lower-cased summary text, so setDuration can match
        // it on the next build.
        val = getDurationSelected();
        m_rulesetState.recordComponentInput(RULESET_COMPO_DURATION, val);
                
        if (m_jTextStorage == null)
        	val = null;
        else
        	val = m_jTextStorage.getText();
        m_rulesetState.recordComponentInput(RULESET_COMPO_STORAGE, val);
         
        //Elapsed Value
        val = m_jTextElapVal.getText();
        // The elapsed value is recorded even when blank. The build shows it again only if Elapsed
        // Time is restored too.
        m_rulesetState.recordComponentInput(RULESET_COMPO_ELAP_VAL, val);
        
        // An empty string when no unit is selected, which setUnitSelected turns back into no
        // selection.
        val = getUnitSelected();
        m_rulesetState.recordComponentInput(RULESET_COMPO_ELAP_UNIT, val);
        
        if (m_jComboBoxCmt == null)
        	val = null;
        else
        	val = (String)m_jComboBoxCmt.getSelectedItem();
        m_rulesetState.recordComponentInput(RULESET_COMPO_AUTOCMT, val);
        
        if (m_jComboBoxCon == null)
        	val = null;
        else
        	val = (String)m_jComboBoxCon.getSelectedItem();
        m_rulesetState.recordComponentInput(RULESET_COMPO_CONSUME, val);
        
        // Lets the next build restore the per-type properties instead of starting from whatever
        // the static table holds.
        m_rulesetState.recordComponentInput(RULESET_COMPONENT_PRIM_PROPS, m_htObjectProp);
        val = getUserInput();
        
        // The summary is stored last, so it reflects every value recorded above.
        m_rulesetState.recordComponentInput(RULESET_PROPS, val);
    }


    /**
     * Dispatches on the action commands set in prepareRuleSetPropsBuildDialog. Commands without a
     * branch of their own, such as those of the text fields, the autocommit and consumption combos
     * and the unit buttons, only refresh the summary at the end.
     */
    protected void handleActionEvent(ActionEvent event)
    {
        String cmd = event.getActionCommand();
        String val = null;
        String sel = null;
        if(cmd == "ADD_BUTTON"){
            
			sel = (String)m_jComboBoxOrder.getSelectedItem();
            val = m_jTextOrder.getText();
            // The first pick replaces a blank field; later picks are appended after ", " unless
            // already listed.
            if (val == null || val.trim().length() == 0){
                val = sel;
            }
            else{
                // Example: with a.x, b.y in the field, picking b.y leaves it unchanged, while
                // picking c.z gives a.x, b.y, c.z. The split tolerates spaces around the commas.
                if( !java.util.Arrays.asList(val.split("\\s*,\\s*")).contains(sel)){
                    val = new StringBuffer(val).append(", ").append(sel).toString();
                }
            }
            m_jTextOrder.setText(val);
        }
        else if(cmd == "EDIT_BUTTON"){
            // A null selection, from an empty member combo, makes the launch return at once.
            launchPrimEventPropDialog((String) m_jComboBoxMembers.getSelectedItem());
        }
        else if(cmd == "ADD__EQL_BUTTON"){
            
			sel = (String)m_jComboBoxEqual.getSelectedItem();
            val = m_jTextEqual.getText();
            if (val == null || val.trim().length() == 0){
                val = sel;
            }
            else{
                // Same rule as ordering: a name already listed is not added again.
                if( !java.util.Arrays.asList(val.split("\\s*,\\s*")).contains(sel)){
                    val = new StringBuffer(val).append(", ").append(sel).toString();
                }
            }
            m_jTextEqual.setText(val);
        }
        else if (cmd == "Transaction"){
        	m_daysBtn.setEnabled(false);
        	m_hrsBtn.setEnabled(false);
        	m_minBtn.setEnabled(false);
        	m_jTextElapVal.setText("");
        	m_jTextElapVal.setEnabled(false);
        	
        }
        else if (cmd == "Session"){
        	m_daysBtn.setEnabled(false);
        	m_hrsBtn.setEnabled(false);
        	m_minBtn.setEnabled(false);
        	m_jTextElapVal.setText("");
        	m_jTextElapVal.setEnabled(false);
        }
        else if (cmd == "Elapsed Time"){
        	m_daysBtn.setEnabled(true);
        	m_hrsBtn.setEnabled(true);
        	m_minBtn.setEnabled(true);
        	m_jTextElapVal.setEnabled(true);
        }
        else if(cmd == "None"){
        	m_daysBtn.setEnabled(false);
        	m_hrsBtn.setEnabled(false);
        	m_minBtn.setEnabled(false);
        	m_jTextElapVal.setText("");
        	m_jTextElapVal.setEnabled(false);
        	
        }

        // Every action, including those without a branch, ends by rebuilding the summary text.
        updatePropertySummary();
    }

   public void focusGained(FocusEvent e){
   }

   /**
    * Leaving any of the text fields rebuilds the summary, so typed edits show up without pressing
    * Enter.
    */
   public void focusLost(FocusEvent e){
       updatePropertySummary();
   }

   /**
    * Rebuilds the composite property text from the widgets. Attributes with a blank value are left
    * out, autocommit is left out when set to default, and consumption is always written.
    */
   private void updatePropertySummary(){
     String val = null;
     // Example: ordering a.x, duration None, blank equal and storage, autocommit default,
     // consumption shared and no per-type entries give the start tag, an indented ordering="a.x"
     // line, an indented consumption="shared" and a closing />.
     StringBuffer strb = new StringBuffer().append("<composite ")
                                                   .append("xmlns=\"http://xmlns.oracle.com/rlmgr/rclsprop.xsd\"")
                                                   .append(" \n");
     
     
     val = m_jTextOrder.getText();    
     if (val != null && val.trim().length() > 0)
            strb.append(NEW_LINE_INDENTATION)
                    .append("ordering=\"").append(val).append("\" \n");
     
     // Null when None is chosen, so duration is then left out. See getDurationString for the
     // elapsed format.
     val = getDurationString();
     if(val != null && val.trim().length() > 0)
    	 strb.append(NEW_LINE_INDENTATION)
    	 	.append("duration=\"").append(val).append("\" \n");
   	
     val = m_jTextEqual.getText();
     if (val != null && val.trim().length() > 0)
            strb.append(NEW_LINE_INDENTATION)
                    .append("equal=\"").append(val).append("\" \n");
     
     val = m_jTextStorage.getText();
     if(val != null && val.trim().length() > 0)
    	 strb.append(NEW_LINE_INDENTATION)
    	 	.append("storage=\"").append(val).append("\" \n");
     
     val = (String)m_jComboBoxCmt.getSelectedItem();
     if(val != null && val.trim().length() > 0 && !val.trim().equals("default"))
    	 strb.append(NEW_LINE_INDENTATION)
    	 	.append("autocommit=\"").append(val).append("\" \n");
     
     val = (String)m_jComboBoxCon.getSelectedItem();
     strb.append(NEW_LINE_INDENTATION)
    	 	.append("consumption=\"").append(val).append("\" ");

     // Set by the first per-type entry whose type and string are both non-blank. It decides
     // between closing the start tag with > and nesting object elements, or ending it with />.
     boolean bHasChildDefined  = false;
     
     // Hashtable key order is unspecified, so the object elements need not come out in a fixed
     // order.
     for (Enumeration e = m_htObjectProp.keys() ; e.hasMoreElements();) {
              String objType = (String)e.nextElement();
              String propStr = (String)m_htObjectProp.get(objType);
           if(objType != null && objType.trim().length() != 0 && 
                        propStr != null && propStr.trim().length() != 0){
                if(!bHasChildDefined){
                        bHasChildDefined = true;
                        strb.append(">").append("\n");                   
                }
                // Each entry becomes an object element whose attributes are the type and then the
                // stored property string, copied as is.
                strb.append(NEW_LINE_INDENTATION)
                        .append(NEW_LINE_INDENTATION)
                        .append("<object type=\"").append(objType).append("\" ")
                        .append(propStr)
                        .append("/>")
                        .append("\n");
            }   
     }
     // An empty table, or one with only blank entries, gives the self-closing form, the same shape
     // as getDefaultRuleSetProperties.
     if(bHasChildDefined)
     	strb.append("</composite>");
     else
     	strb.append("/>");
     m_jTextAreaProps.setText(strb.toString());
   }



   /**
    * Builds the ordering choices: member.attribute for every child attribute of each member's
    * type, then rlm$rule. plus each action name, and finally rlm$rule.rlm$ruleid. When no action
    * names are recorded, it returns before adding any rlm$rule entry.
    */
   private Vector createOrderingElements(){
       // Reset on each call, so the equal choices are rebuilt together with the ordering ones.
       m_lstMemberAttrs = new ArrayList();
       Vector dispVct = new Vector();
       if (m_htEvtMembers != null){
                String evtName  = null;
                String attrName = null;
                // Keys are member attribute names and values their type names, as filled by
                // populateEventMembers. RLM$ members are walked here too.
                for(Enumeration e = m_htEvtMembers.keys() ; e.hasMoreElements() ;) {
                    attrName  = (String)e.nextElement();
                    evtName   = (String)m_htEvtMembers.get(attrName);
                    populateChildAttributes(attrName, evtName, dispVct);
                }
        }
       Vector vct = (Vector)m_rulesetState.getComponentInput(ACTION_NAMES);
       if( vct == null)
            return dispVct;
       for(int i = 0 ; i < vct.size() ; i ++){
           String val = (String)vct.get(i);
           // Example: an action name A becomes rlm$rule.A.
           dispVct.add(new StringBuffer("rlm$rule.").append(val).toString());
       }
       dispVct.add("rlm$rule.rlm$ruleid");
       return dispVct;
   }


   /**
    * Reads the attributes of the event structure type named by EVTST from user_type_attrs. Each
    * name and its type go into m_htEvtMembers, and for names without RLM$ the type also goes into
    * m_setEvtTypes.
    */
   private void populateEventMembers(){

      String eventName = (String)m_rulesetState.getComponentInput(EVTST);

      PreparedStatement stmt = null;
      Connection conn = null;
      ResultSet rslts = null;

      try{
            conn = m_rulesetState.getWizardState().getServerState().getDBConnection();

            // The descending order by type name is lost once the types go into the HashSet.
            stmt = conn.prepareStatement("select attr_name, attr_type_name from user_type_attrs where type_name = ? order by attr_type_name desc");
            stmt.setString(1, eventName);
            rslts = stmt.executeQuery();


            String attrName = null;
            String attrType = null;

            while(rslts.next()){
                attrName = rslts.getString(1);
                attrType = rslts.getString(2);

                m_htEvtMembers.put(attrName, attrType);

                // A case-sensitive test, unlike the upper-casing check in populateChildAttributes.
                if(attrName.indexOf("RLM$") < 0)
                    m_setEvtTypes.add(attrType);
            }
            // The statement is closed only on success; a query error leaves both member tables
            // partly filled and is shown to the user.
            stmt.close();
            stmt    = null;
            rslts   = null;
            // The connection obtained above is closed here, and each later query obtains one again
            // from the server state.
            conn.close();
            conn    = null;

     }catch(SQLException sqle){
        try{
                if(conn != null)
                    conn.close();
        }catch(SQLException e){}
        showWarningMessage("JDBC_ERROR", sqle.getMessage());
     }finally{
         stmt    = null;
         rslts   = null;
         conn    = null;
    }
 }


   /**
    * Adds memberName.attribute to dispVct for every attribute of the type evtName. It also adds
    * the entry to m_lstMemberAttrs when the upper-cased attribute name lacks RLM$. A type with no
    * rows in user_type_attrs adds nothing.
    */
   private void populateChildAttributes(String memberName, String evtName, Vector dispVct){

      PreparedStatement stmt = null;
      Connection conn = null;
      ResultSet rslts = null;

      try{
            conn = m_rulesetState.getWizardState().getServerState().getDBConnection();

            stmt = conn.prepareStatement("select attr_name from user_type_attrs where type_name = ?");
            stmt.setString(1, evtName);
            rslts = stmt.executeQuery();
            String attrName = null;
            while(rslts.next()){
                attrName = rslts.getString(1);
                // String.valueOf turns a null member name into the text null instead of failing.
                dispVct.add(new StringBuffer(String.valueOf(memberName)).append(".").append(attrName).toString());
                if( attrName.toUpperCase().indexOf("RLM$") < 0)
                	m_lstMemberAttrs.add((new StringBuffer(String.valueOf(memberName)).append(".").append(attrName).toString()));
            }
            // As in populateEventMembers, a failure closes the connection, keeps whatever
            // entries were added before it and is shown to the user.
            stmt.close();
            stmt    = null;
            rslts   = null;
            conn.close();
            conn    = null;

     }catch(SQLException sqle){
        try{
                if(conn != null)
                    conn.close();
        }catch(SQLException e){}
        showWarningMessage("JDBC_ERROR", sqle.getMessage());
     }finally{
         stmt    = null;
         rslts   = null;
         conn    = null;
    }
 }
   
   /**
    * Builds the duration value for the summary: transaction or session in lower case, null for
    * None, and for elapsed time the typed value plus a lower-cased unit.
    */
   private String getDurationString(){
	   if (m_xactBtn.isSelected())
		   return "Transaction".toLowerCase();
	   else if(m_sessBtn.isSelected())
		   return "Session".toLowerCase();
	   else if(m_elapBtn.isSelected()){
		   String timeVal = m_jTextElapVal.getText();
		   // Example: 3 with Hours selected gives 3 hours. With no unit selected the bare 3 is
		   // returned, and a blank value is returned as is, so the summary leaves duration out.
		   if(timeVal != null && timeVal.trim().length() > 0){
			   if(m_daysBtn.isSelected())
				   timeVal = new StringBuffer(timeVal).append(" ").append("Days".toLowerCase()).toString();
			   else if(m_hrsBtn.isSelected())
				   timeVal = new StringBuffer(timeVal).append(" ").append("Hours".toLowerCase()).toString();
			   else if(m_minBtn.isSelected())
				   timeVal = new StringBuffer(timeVal).append(" ").append("Minutes".toLowerCase()).toString();
		   }
		   return timeVal;
	   }
	   else
		   return null;
   }
   
   /**
    * Returns the radio label that setDuration accepts. With no button selected it still returns
    * None, so that state is recorded as None.
    */
   private String getDurationSelected(){
	   if (m_xactBtn.isSelected())
		   return "Transaction";
	   else if(m_sessBtn.isSelected())
		   return "Session";
	   else if(m_elapBtn.isSelected())
		   return "Elapsed Time";
	   else if(m_noDurBtn.isSelected())
		   return "None";
	   else
		   return "None";
   }
   
   
   /**
    * durValue must not be null, and the build defaults it to None. A value matching no label
    * leaves the group with nothing selected.
    */
   private void setDuration(String durValue){
	   if (durValue.equals("Transaction"))
			m_xactBtn.setSelected(true); 
	   else if(durValue.equals("Session"))
		   m_sessBtn.setSelected(true);
	   else if(durValue.equals("Elapsed Time"))
		   m_elapBtn.setSelected(true);
	   else if(durValue.equals("None"))
		   m_noDurBtn.setSelected(true);
   }
   
   /**
    * Counterpart of setUnitSelected. The empty string for no unit matches none of its labels.
    */
   private String getUnitSelected(){
	   if (m_daysBtn.isSelected())
		   return "Days";
	   else if(m_hrsBtn.isSelected())
		   return "Hours";
	   else if (m_minBtn.isSelected())
		   return "Minutes";
	   else
		   return "";
   }
   
   /**
    * unit must not be null, and its caller defaults it to the empty string, which selects nothing.
    */
   private void setUnitSelected(String unit){
	   if (unit.equals("Days"))
		   m_daysBtn.setSelected(true);
	   else if(unit.equals("Hours"))
		   m_hrsBtn.setSelected(true);
	   else if(unit.equals("Minutes"))
		   m_minBtn.setSelected(true);
	   
   }


   /**
    * Opens RLMObjectTypePropDialog for one member type with that type's earlier property string.
    * After a close that is not cancelled, it stores the new string under the type and refreshes
    * the summary.
    */
   private void launchPrimEventPropDialog(String evtType){
      if( evtType == null)
          return;

      String histInputProps = null;
      if( m_htObjectProp != null){
                histInputProps = (String)m_htObjectProp.get(evtType);
      }

      RLMObjectTypePropDialog tpd = new RLMObjectTypePropDialog (m_rulesetState.getWizardState().getWizardDialog(),
                 m_rulesetState, histInputProps, evtType) ;
      // The outcome is read as soon as the constructor returns, so the dialog must be finished by
      // then.
      if(!tpd.isCancelled()){

         String inputProps = tpd.getUserInput();
         // A null result keeps the type's previous entry. The summary is refreshed either way once
         // the dialog was not cancelled.
         if( inputProps != null){
                    if (m_htEvtMembers == null)
                        m_htEvtMembers = new Hashtable();
                    if( m_htObjectProp == null)
                        m_htObjectProp = new Hashtable();
                    m_htObjectProp.put(evtType, inputProps);
         }
         updatePropertySummary();
      }
      // Disposed whether or not it was cancelled.
      tpd.dispose();
    }



}
