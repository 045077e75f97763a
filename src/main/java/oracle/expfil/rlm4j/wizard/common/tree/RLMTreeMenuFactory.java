/*
 * Builds Swing popup menus for the nodes of an expression tree editor; each public method
 * assembles the items that fit one kind of node. The methods read the node's parent and siblings,
 * or ask RLMTreeMutable, so they can disable or leave out choices the tree already holds. Every
 * item is wired to the single ActionListener passed in. The action command tells the item kinds
 * apart: a bare message key, or a string prefixed "Attribute : ", "Member : " or "Operator : ".
 * Labels come from RLMNLSUtils. The class holds no state, and every public method returns a newly
 * built JPopupMenu.
 */
package oracle.expfil.rlm4j.wizard.common.tree;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

import oracle.expfil.rlm4j.wizard.exmsgs.RLMNLSUtils;
import oracle.expfil.rlm4j.wizard.message.event.RLMCompoEvent;
import oracle.expfil.rlm4j.wizard.message.event.RLMPrimEvent;

/**
 * All members are static and share no fields, so the public constructor is never needed to build a
 * menu.
 */
public class  RLMTreeMenuFactory 
{

   /** Constructor */
   public RLMTreeMenuFactory() 
   {}
     
    /**
     * Menu for the root of a primitive-event condition: add a predicate, an AND operator or an OR
     * operator, each firing its message key as the action command.
     */
    public static JPopupMenu getPrimEventRootMenu(ActionListener lsnr)
    {
        JPopupMenu popup = new JPopupMenu();       
        
        popup.add(createMenuItem("ADD_PRED", lsnr));
        popup.add(createMenuItem("ADD_OP_AND", lsnr));        
        popup.add(createMenuItem("ADD_OP_OR", lsnr));
                
        return popup;
        
    }
    
   /**
    * Reuses the root menu's three add items and appends a separator and a remove item, so an
    * object node offers what the root does plus removal.
    */
   public static JPopupMenu getPrimEventObjectMenu(ActionListener lsnr)
   {
     JPopupMenu popup = getPrimEventRootMenu(lsnr);
     
     popup.addSeparator();
     popup.add(createMenuItem("REMOVE_NODE", lsnr));
     
     return popup;
   }
        
   /**
    * Under an AND node only OR is offered as a nested operator, and under an OR node only AND, so
    * two operators of the same kind are never nested directly.
    */
   public static JPopupMenu getAndPredicateMenu(ActionListener lsnr)
   {
     
      JPopupMenu popup = new JPopupMenu();
      
      popup.add(createMenuItem("ADD_PRED", lsnr));
      popup.add(createMenuItem("ADD_OP_OR", lsnr));
      
      popup.addSeparator();
      
      popup.add(createMenuItem("REMOVE_NODE", lsnr));
            
      return popup;

   }
   
     /**
      * Mirror of getAndPredicateMenu: offers AND but not OR beneath an OR node, then removal.
      */
     public static JPopupMenu getOrPredicateMenu(ActionListener lsnr)
      {
                
        JPopupMenu popup = new JPopupMenu();
       
        popup = new JPopupMenu();
        
        popup.add(createMenuItem("ADD_PRED", lsnr));
        popup.add(createMenuItem("ADD_OP_AND", lsnr));
                      
        popup.addSeparator();
        popup.add(createMenuItem("REMOVE_NODE", lsnr));        
        return popup;
     }
 
 
      /**
       * Lists each attribute name as its own item firing "Member : <name>", then the operator
       * submenu and removal; sortedAttrs is shown in the order it arrives, and each element must
       * be a String or the cast fails.
       */
      public static JPopupMenu getPredicateMenu(ActionListener lsnr, ArrayList sortedAttrs)
      {
                
        JPopupMenu popup = new JPopupMenu();
        
        // With a null or empty list no attribute items are added, and the separator is skipped
        // too, so the popup does not open with a stray divider.
        if ((sortedAttrs != null) && (sortedAttrs.size() > 0))
        {
            for (int i=0; i < sortedAttrs.size(); i++)
            {
                popup.add(createMemberAttrMenuItem((String)sortedAttrs.get(i), lsnr));
            }
            popup.addSeparator();
        }
        
        // The operator submenu is always present here, whether or not attributes were listed.
        popup.add(createSubMenuForSQLOperators(lsnr));
        
        popup.addSeparator();
        popup.add(createMenuItem("REMOVE_NODE", lsnr));        
        return popup;
      }
 

   /**
    * Root menu of a composite event: add an AND or ANY grouping, then a submenu of member events
    * to add.
    */
   public static JPopupMenu getCompoEventRootMenu(RLMCompoEvent msgCompo, ActionListener lsnr)
   {
     JPopupMenu popup = new JPopupMenu();
       
     popup.add(createMenuItem("ADD_EVENT_AND", lsnr));
     popup.add(createMenuItem("ADD_EVENT_ANY", lsnr));
     popup.addSeparator();
    
     // A null tree makes createSubMenuForObjects list every member of msgCompo without checking
     // which are already in the tree.
     popup.add(createSubMenuForObjects(msgCompo, null, lsnr));

     return popup;
         
     
   } 
   
   /**
    * Menu for an AND grouping: member events not yet in the tree, AND-specific attributes,
    * negation choices and removal.
    */
   public static JPopupMenu getCompoEventANDMenu(RLMCompoEvent msgCompo, 
                                                   RLMTreeMutable tree, ActionListener lsnr)
   {
     JPopupMenu popup = new JPopupMenu();
     
     // The negation and not-any items are built before the check below so that both can be
     // disabled together.
     JMenuItem negItem = createMenuItem("ADD_OP_NEGATION", lsnr);
     JMenuItem notanyItem = createMenuItem("ADD_OP_NOTANY", lsnr);
         
     popup.add(createSubMenuForObjects(msgCompo, tree, lsnr));
     popup.add(createSubMenuForANDAttributes(tree, lsnr));

     popup.addSeparator();
     
     // Only one negation or not-any node is allowed among the siblings
     if (tree.isSiblingExist("not")
        ||tree.isSiblingExist("notany"))
     {
       negItem.setEnabled(false);
       notanyItem.setEnabled(false);
     }

     popup.add(negItem);
     popup.add(notanyItem);
       
     popup.addSeparator();
     
     popup.add(createMenuItem("REMOVE_NODE", lsnr));
             
     return popup;
   }
   
      /**
       * Menu for an ANY grouping; unlike AND it offers no negation items, and its attribute
       * submenu also offers a count.
       */
      public static JPopupMenu getCompoEventANYMenu(RLMCompoEvent msgCompo, 
                                                  RLMTreeMutable tree, ActionListener lsnr)
      {
          JPopupMenu popup = new JPopupMenu();
  
          popup.add(createSubMenuForObjects(msgCompo, tree, lsnr));
          popup.add(createSubMenuForANYAttributes(tree, lsnr));
          
          popup.addSeparator();
          popup.add(createMenuItem("REMOVE_NODE", lsnr));       
          
          return popup;
      }    
    

   /**
    * Menu for a negation node: a "by" attribute, a join attribute, a submenu of events to negate,
    * and removal.
    */
   public static JPopupMenu getNegationMenu(RLMCompoEvent msgCompo, 
                                                  RLMTreeMutable tree, ActionListener lsnr)
   {
       JPopupMenu popup = new JPopupMenu();
       
       // Let us first disable some of the items under the sub-menu items
       JMenuItem notByItem = createSubMenuAttributeItem("NEGATION_ATTR_BY", tree, lsnr);
       notByItem.setEnabled(!tree.isSiblingExist("by"));
       popup.add(notByItem);
 
        JMenuItem joinItem = createSubMenuAttributeItem("RULE_ATTR_NEG_JOIN", tree, lsnr);
       joinItem.setEnabled(!tree.isSiblingExist("join"));
       popup.add(joinItem);

       JMenu objSubMenu = createSubMenuForObjects(msgCompo, tree, lsnr);
       // The event submenu is disabled when it has no candidates or when the tree reports that a
       // PRIM_EVENT_NODE already exists, so the negation is limited to the events it already has.
       objSubMenu.setEnabled(objSubMenu.getItemCount() > 0 &&
                             !tree.isNodeTypeExist(RLMTreeNode.PRIM_EVENT_NODE));
       popup.add(objSubMenu);
         
       popup.addSeparator();
       popup.add(createMenuItem("REMOVE_NODE", lsnr));       
         
       return popup;
   }

   /**
    * Menu for a not-any node; like the negation menu but with a count attribute, and its event
    * submenu is not restricted by existing primitive-event nodes.
    */
   public static JPopupMenu getNotAnyMenu(RLMCompoEvent msgCompo, 
                                                  RLMTreeMutable tree, ActionListener lsnr)
   {
       JPopupMenu popup = new JPopupMenu();
       
       // Let us first disable some of the items under the sub-menu items
       JMenuItem notByItem = createSubMenuAttributeItem("NEGATION_ATTR_BY", tree, lsnr);
       notByItem.setEnabled(!tree.isSiblingExist("by"));
       popup.add(notByItem);
 
        JMenuItem joinItem = createSubMenuAttributeItem("RULE_ATTR_NEG_JOIN", tree, lsnr);
       joinItem.setEnabled(!tree.isSiblingExist("join"));
       popup.add(joinItem);
 
       // The count item is disabled once a "count" sibling exists, so the node carries at most one
       // count.
       JMenuItem countItem = createSubMenuAttributeItem("RULE_ATTR_COUNT", tree, lsnr);
       countItem.setEnabled(!tree.isSiblingExist("count"));
       popup.add(countItem);
 
       popup.add(createSubMenuForObjects(msgCompo, tree, lsnr));
       
       popup.addSeparator();
       popup.add(createMenuItem("REMOVE_NODE", lsnr));       
       
       return popup;
   }
 
   /**
    * Lists the counts that can be chosen for an ANY count node, based on how many primitive events
    * sit beside it under the same parent.
    */
   public static JPopupMenu getANYCountMenu(RLMTreeNode countNode, ActionListener lsnr)
   {
     JPopupMenu popup = new JPopupMenu();

     // Starts at -1 so the first primitive event yields 0, which is skipped; with three
     // primitive-event siblings the items are "1" and "2", firing "RULE_ATTR_COUNT1" and
     // "RULE_ATTR_COUNT2".
     int count = -1;

     RLMTreeNode parentNode = (RLMTreeNode)countNode.getParent();
     if (parentNode != null)
     {
       Enumeration e = parentNode.children();
       while (e.hasMoreElements())
       {
           RLMTreeNode currChild = (RLMTreeNode)e.nextElement();
           if (currChild.getNodeType() == RLMTreeNode.PRIM_EVENT_NODE)
           {
             count++;
             // The digit string is used as a message key too; createMenuItemWithActionCommand
             // falls back to the digits when the lookup result contains "Missing".
             String strValue = new Integer(count).toString();
             // If the count is 0, then we need not display the
             // menu item
             if (count > 0)
             {
               popup.add(createMenuItemWithActionCommand(strValue, 
                         "RULE_ATTR_COUNT"+strValue, lsnr));
             }
           }
       }
       
       // The separator is added only when a parent exists, even if no count items were added
       // before it.
       popup.addSeparator();
     }
     
     popup.add(createMenuItem("REMOVE_NODE", lsnr));       
     
     return popup;
   }


    /**
     * Menu for a time "by" node: the database system timestamp, a submenu of creation-time columns
     * of nearby events, and removal.
     */
    public static JPopupMenu getTimeByMenu(RLMTreeNode currNode, ActionListener lsnr)
    {
        JPopupMenu popup = new JPopupMenu();
        
        popup.add(createMenuItem("DB_SYSTIMESTAMP", lsnr));
        popup.add(createSubMenuForCreationTimes(currNode, lsnr));
        
        popup.addSeparator();
        popup.add(createMenuItem("REMOVE_NODE", lsnr));
        
        return popup;
    }
 

  /**
   * Menu for the node being edited in the tree: for each sibling primitive event, a submenu of
   * that member's attributes, then the operator submenu unless the node is an equality node, then
   * removal.
   */
  public static JPopupMenu getConjunctionMenu(Hashtable htMembers, 
                                               RLMTreeMutable tree,
                                               ActionListener lsnr)
    {
        int attrNodeType = -1;


        JPopupMenu popup = new JPopupMenu();
        
        // The target node is the last component of the tree's editing path, so a path must be in
        // edit when this is called.
        TreePath curPath = tree.getEditingPath();
        RLMTreeNode attrNode = (RLMTreeNode)curPath.getLastPathComponent();
          
        // attrNodeType keeps -1 unless this branch runs, and the operator submenu below depends on
        // that value.
        if (attrNode != null)
        {
            attrNodeType = attrNode.getNodeType();
            
            RLMTreeNode parentNode = (RLMTreeNode)attrNode.getParent();
            Enumeration enChildren = parentNode.children();
        
            while (enChildren.hasMoreElements())
            {
                RLMTreeNode currentChild = (RLMTreeNode)enChildren.nextElement();

                int iNodeType = currentChild.getNodeType();

                if (iNodeType == RLMTreeNode.PRIM_EVENT_NODE)
                {
                    String memberName = currentChild.getDisplayName();


                    // htMembers is keyed by the node's display name and maps to the RLMPrimEvent
                    // whose attribute names fill the submenu.
                    RLMPrimEvent primEvt = (RLMPrimEvent)(htMembers.get(memberName));

                    ArrayList sortedAttrNames = new ArrayList();

                    Vector _vctMemberAttrs = primEvt.getMembers();
                    String val;

                    if (_vctMemberAttrs != null)
                    {
                      // Attribute names are copied in the vector's iteration order via toString,
                      // so the submenu follows the order of the member list.
                      sortedAttrNames = new ArrayList();
                      Iterator _it = _vctMemberAttrs.iterator();

                      while (_it.hasNext())
                      {
                        val = _it.next().toString();
                        sortedAttrNames.add(val);
                      }

                      // A member whose getMembers returns null gets no submenu at all, rather than
                      // a disabled one.
                      popup.add(createSubMenuForMemberEvents(memberName, sortedAttrNames, lsnr));
                    }


                  }
              else if ((attrNodeType == RLMTreeNode.EDITABLE_EQUAL_NODE) &&
                        ((iNodeType == RLMTreeNode.CONJUNCTION_NEG_NODE) ||
                         (iNodeType == RLMTreeNode.CONJUNCTION_NOTANY_NODE)))
                {
                  // Members nested inside a negation or not-any node
                  RLMTreeNode negNode = currentChild;
                  // For an equality node the events inside sibling negation and not-any nodes are
                  // listed as well, one level deep, using the same attribute submenus.
                  Enumeration negChildren = negNode.children();

                  while (negChildren.hasMoreElements())
                  {
                     RLMTreeNode currentNegChild = (RLMTreeNode)negChildren.nextElement();

                     int jNodeType = currentNegChild.getNodeType();

                     if (jNodeType == RLMTreeNode.PRIM_EVENT_NODE)
                     {
                      String memberName = currentNegChild.getDisplayName();


                      RLMPrimEvent primEvt = (RLMPrimEvent)(htMembers.get(memberName));

                      ArrayList sortedAttrNames = new ArrayList();

                      Vector _vctMemberAttrs = primEvt.getMembers();
                      String val;

                      if (_vctMemberAttrs != null)
                      {
                        sortedAttrNames = new ArrayList();
                        Iterator _it = _vctMemberAttrs.iterator();

                        while (_it.hasNext())
                        {
                          val = _it.next().toString();
                          sortedAttrNames.add(val);
                        }

                        popup.add(createSubMenuForMemberEvents(memberName, sortedAttrNames, lsnr));
                      }

                     }
                 }
           }
            }


            popup.addSeparator();
        }

        // An equality node offers only member attributes and removal; other nodes also get the
        // operator submenu.
        if (attrNodeType != RLMTreeNode.EDITABLE_EQUAL_NODE)
        {
        
          popup.add(createSubMenuForSQLOperators(lsnr));
        
          popup.addSeparator();
        }

        popup.add(createMenuItem("REMOVE_NODE", lsnr));
               
            
        return popup;
    }
    
    
    /**
     * Offers attribute submenus for every member in htMembers that the tree reports as an existing
     * node, followed by the operator submenu and removal.
     */
    public static JPopupMenu getNegationJOINMenu(Hashtable htMembers, 
                                               RLMTreeMutable tree,
                                               ActionListener lsnr)
    {
        int attrNodeType = -1;

        JPopupMenu popup = new JPopupMenu();


        // Members are visited in Hashtable key order, which is not defined, so submenu order may
        // differ between runs; a null table yields only the operator submenu and removal.
        if(htMembers != null)
        {
          Enumeration enEventNames = htMembers.keys();

          while (enEventNames.hasMoreElements())
          {
             String memberName = (String)enEventNames.nextElement();

             // Members not yet placed in the tree are left out, so joins can only refer to events
             // already present.
             if (tree.isNodeExist(memberName))
             {
              RLMPrimEvent primEvt = (RLMPrimEvent)(htMembers.get(memberName));

              ArrayList sortedAttrNames = new ArrayList();

              Vector _vctMemberAttrs = primEvt.getMembers();
              String val;

              if (_vctMemberAttrs != null)
              {
                sortedAttrNames = new ArrayList();
                Iterator _it = _vctMemberAttrs.iterator();

                while (_it.hasNext())
                {
                  val = _it.next().toString();
                  sortedAttrNames.add(val);
                }

                popup.add(createSubMenuForMemberEvents(memberName, sortedAttrNames, lsnr));
              }
              }
          }

           popup.addSeparator();
        }

        // attrNodeType is set to -1 above and not assigned again in this method, so this branch is
        // taken on every call.
        if (attrNodeType != RLMTreeNode.EDITABLE_EQUAL_NODE)
        {
        
          popup.add(createSubMenuForSQLOperators(lsnr));
        
          popup.addSeparator();
        }

        popup.add(createMenuItem("REMOVE_NODE", lsnr));
               
            
        return popup;
    }   
       
   /**
    * Used where a node supports nothing but deletion.
    */
   public static JPopupMenu getRemoveNodeOnlyMenu(ActionListener lsnr)
    {
        JPopupMenu popup = new JPopupMenu();
        popup.add(createMenuItem("REMOVE_NODE", lsnr));       
        
        return popup;
        
    }
    
   /**
    * Single-item menu that fires "CLEAR_TREE".
    */
   public static JPopupMenu getClearTreeMenu(ActionListener lsnr)
    {
        JPopupMenu popup = new JPopupMenu();
        popup.add(createMenuItem("CLEAR_TREE", lsnr));       
        
        return popup;
    }
 
   /**
    * Uses the message key both as the lookup key for the label and as the action command.
    */
   private static JMenuItem createMenuItem(String msgKey, ActionListener lsnr)
   {
     return createMenuItemWithActionCommand(msgKey, msgKey, lsnr);
   }

 /**
  * Label comes from the message lookup, while the action command is passed separately so the
  * listener does not depend on translated text.
  */
 private static JMenuItem createMenuItemWithActionCommand(String msgKey, String actCmd, ActionListener lsnr)
   {
     String nlsLabel = RLMNLSUtils.getNLSMessage(msgKey);
     // Fall back to the key itself when no translated message exists
     if (nlsLabel.indexOf("Missing") >= 0)
     {
       nlsLabel = msgKey;  
     }
     // The item is enabled by default; callers disable it themselves where needed.
     JMenuItem menuItem = new JMenuItem(nlsLabel);     
     menuItem.addActionListener(lsnr);
     menuItem.setActionCommand(actCmd);    
     
     return menuItem;
   }   
    
    /**
     * Builds a submenu titled by the message for msgKey, with one createMenuItem per key; the
     * title gets no "Missing" fallback, unlike the items.
     */
    private static JMenu createSubMenu(String msgKey, ArrayList subMenuLabelKeys, 
                                                 ActionListener lsnr)
   {
     String topEntry = RLMNLSUtils.getNLSMessage(msgKey);
     JMenu subMenu = new JMenu(topEntry);
     
     // An empty or null key list yields a disabled submenu rather than none, so the entry stays
     // visible but cannot be opened.
     if ((subMenuLabelKeys == null) || (subMenuLabelKeys.size() == 0))
     {
       subMenu.setEnabled(false);
     }
     else
     {
       int total = subMenuLabelKeys.size();
       
       for (int i=0; i<total; i++)
       {
         String val = (String)subMenuLabelKeys.get(i);
         subMenu.add(createMenuItem(val, lsnr));
       }
     }
     
     return subMenu;
   }
    
  /**
   * Builds the "add object" submenu from the members of msgCompo, skipping any the tree already
   * holds, so an event cannot be added twice.
   */
  private static JMenu createSubMenuForObjects(RLMCompoEvent msgCompo, RLMTreeMutable tree, ActionListener lsnr)
   {
     ArrayList objList = new ArrayList();

     if(msgCompo != null)
     {
       Vector _vctObjs = msgCompo.getMembers();
       int total = _vctObjs.size();

       for (int i=0; i<total; i++)
       {
         RLMPrimEvent _curObj = (RLMPrimEvent)_vctObjs.get(i);
         String newNodeLabel = _curObj.toString();

         // With a null tree every member is listed; otherwise membership is checked by the
         // member's toString text.
         if ((tree == null) || !tree.isNodeExist(newNodeLabel))
         {
           // The same "Event - <name>" string becomes the label key and the action command through
           // createMenuItem.
           objList.add("Event - " + newNodeLabel);
         }
       }
     }
     
     // With a null msgCompo or with every member already placed, objList is empty and the submenu
     // is disabled.
     return createSubMenu("ADD_OBJECT", objList, lsnr);
   }
   
 /**
  * Lists "<event>.rlm$crttime" for each primitive event in the AND node that holds the current
  * node's negation or not-any parent.
  */
 private static JMenu createSubMenuForCreationTimes(RLMTreeNode currentNode, ActionListener lsnr)
     {
       ArrayList objList = new ArrayList();
       RLMTreeNode negNode = (RLMTreeNode)currentNode.getParent();
       RLMTreeNode andNode = null;

       // Collect the members of the AND node enclosing the negation or not-any node
       if ((negNode != null) && 
           ((negNode.getNodeType() == RLMTreeNode.CONJUNCTION_NEG_NODE) ||
            (negNode.getNodeType() == RLMTreeNode.CONJUNCTION_NOTANY_NODE)))
       {
         // Only a negation or not-any parent leads to an AND node; for any other parent andNode
         // stays null and the submenu ends up disabled.
         andNode = (RLMTreeNode)negNode.getParent();
       }


       // Only direct primitive-event children of the AND node are used; events nested inside the
       // negation itself are not visited.
       if ((andNode != null) &&
           (andNode.getNodeType() == RLMTreeNode.CONJUNCTION_AND_NODE))
       {
           int andChildTotal = andNode.getChildCount();
           for (int i=0; i<andChildTotal; i++)
           {
              RLMTreeNode _curObj = (RLMTreeNode)andNode.getChildAt(i);
              
              if (_curObj.getNodeType() == RLMTreeNode.PRIM_EVENT_NODE)
              {
                 String newNodeLabel = _curObj.toString();
                 // For an AND node with children A, B and a negation, the entries are
                 // "A.rlm$crttime" and "B.rlm$crttime".
                 objList.add(new StringBuffer(String.valueOf(newNodeLabel)).append(".").append("rlm$crttime").toString());
              }
           }
       }

      // Now create the menu items
      JMenu subMenu = new JMenu(RLMNLSUtils.getNLSMessage("ADD_EVT_CREATION_TIME"));

      if ((objList == null) || (objList.size() == 0))
      {
        subMenu.setEnabled(false);
      }
      else
      {
             int total = objList.size();
       
             for (int i=0; i<total; i++)
             {
               String val = (String)objList.get(i);
               // The command carries the "Member : " prefix, for example "Member : A.rlm$crttime",
               // so it is handled like a member attribute reference.
               subMenu.add(createMenuItemWithActionCommand(val, "Member : "+val, lsnr));
             }
      }

     return subMenu;

    }   
     
    
    /**
     * Submenu titled by the member name itself, with no message lookup; each attribute item fires
     * "Member : <member>.<attribute>".
     */
    private static JMenu createSubMenuForMemberEvents(String memberName, 
                                                              ArrayList memberAttrs, 
                                                              ActionListener lsnr)
   {
     
     JMenu subMenu = new JMenu(memberName);
     
     if ((memberAttrs == null) || (memberAttrs.size() == 0))
     {
       subMenu.setEnabled(false);
     }
     else
     {
       int total = memberAttrs.size();

       for (int i=0; i<total; i++)
       {
         String val = (String)memberAttrs.get(i);
         // For member "Order" and attribute "price" the command is "Member : Order.price", while
         // the label goes through the lookup and falls back to "price".
         String actCmd = new StringBuilder().append("Member : ").append(memberName).append(".").append(val).toString();
         subMenu.add(createMenuItemWithActionCommand(val, actCmd, lsnr));
       }
     }
     
     return subMenu;
   }    
     
    /**
     * Builds an attribute item that fires "Attribute : <key>" and is disabled when the tree
     * already has a sibling of the matching kind.
     */
    private static JMenuItem createSubMenuAttributeItem(String msgKey, RLMTreeMutable tree, 
                                                        ActionListener lsnr)
   {
    
     String nlsLabel = RLMNLSUtils.getNLSMessage(msgKey);
     
     JMenuItem menuItem = new JMenuItem(nlsLabel);     
     
     menuItem.addActionListener(lsnr);
     menuItem.setActionCommand(new StringBuffer("Attribute : ").append(msgKey).toString());    
     
     String attrNodePrefix = null;

     // Both join keys map to the same "join" prefix, so a plain join and a negation join count as
     // the same sibling kind.
     if (msgKey.equals("RULE_ATTR_JOIN"))
     {
       attrNodePrefix = "join";
     }
     else if (msgKey.equals("RULE_ATTR_NEG_JOIN"))
     {
       attrNodePrefix = "join"; 
     }
     else if (msgKey.equals("RULE_ATTR_EQUAL"))
     {
       attrNodePrefix = "equal";
     }
     else if (msgKey.equals("RULE_ATTR_COUNT"))
     {
       attrNodePrefix = "count";
     }
      else if (msgKey.equals("NEGATION_ATTR_BY"))
     {
       attrNodePrefix = "by";
     }

     // The enabled state is derived from the key; callers such as getNegationMenu set it again
     // with the same test.
     boolean bEnabled = !tree.isSiblingExist(attrNodePrefix);

     menuItem.setEnabled(bEnabled);
     
     return menuItem;
   }
    
  /**
   * Checkbox form of createSubMenuAttributeItem; only "RULE_ATTR_SEQUENCE" is mapped to a sibling
   * test, matching the text sequence="yes".
   */
  private static JMenuItem createSubMenuCheckBoxItem(String msgKey, RLMTreeMutable tree, 
                                                    ActionListener lsnr)
    {

      String nlsLabel = RLMNLSUtils.getNLSMessage(msgKey);

      JCheckBoxMenuItem cbMenuItem = new JCheckBoxMenuItem(nlsLabel);     

      cbMenuItem.addActionListener(lsnr);
      cbMenuItem.setActionCommand(new StringBuffer("Attribute : ").append(msgKey).toString());    

      // Keys other than the sequence key leave the prefix null when it is passed to
      // isSiblingExist.
      String attrNodePrefix = null;

      if (msgKey.equals("RULE_ATTR_SEQUENCE"))
      {
         attrNodePrefix = "sequence=\"yes\"";
      }

      boolean bEnabled = !tree.isSiblingExist(attrNodePrefix);

      cbMenuItem.setEnabled(bEnabled);

      return cbMenuItem;
    }
        
 /**
  * Uses the raw attribute name as the label, with no message lookup, and prefixes the command with
  * "Member : ".
  */
 private static JMenuItem createMemberAttrMenuItem(String attributeName, ActionListener lsnr)
   {
     JMenuItem menuItem = new JMenuItem(attributeName);     
     
     menuItem.addActionListener(lsnr);
     menuItem.setActionCommand(new StringBuffer("Member : ").append(attributeName).toString());    
     
     return menuItem;
   }
   
    /**
     * AND groupings get join, equal and sequence attributes, each disabled once its kind is
     * already among the siblings.
     */
    private static JMenu createSubMenuForANDAttributes(RLMTreeMutable tree, ActionListener lsnr)
   {
     
     JMenu attrMenu = new JMenu(RLMNLSUtils.getNLSMessage("ADD_ATTRIBUTES"));
     
     attrMenu.add(createSubMenuAttributeItem("RULE_ATTR_JOIN", tree, lsnr));
     attrMenu.add(createSubMenuAttributeItem("RULE_ATTR_EQUAL", tree, lsnr));

     // Sequence is a checkbox, but its checked state is never set here, so it always opens
     // unchecked.
     attrMenu.add(createSubMenuCheckBoxItem("RULE_ATTR_SEQUENCE", tree, lsnr));
     
     return attrMenu;
   }   


    /**
     * ANY groupings get count in addition to the AND attributes; the sequence checkbox is built
     * inline with the same command and sibling test as createSubMenuCheckBoxItem.
     */
    private static JMenu createSubMenuForANYAttributes(RLMTreeMutable tree, ActionListener lsnr)
   {
     
     JMenu attrMenu = new JMenu(RLMNLSUtils.getNLSMessage("ADD_ATTRIBUTES"));

     attrMenu.add(createSubMenuAttributeItem("RULE_ATTR_COUNT", tree, lsnr));
     attrMenu.add(createSubMenuAttributeItem("RULE_ATTR_JOIN", tree, lsnr));
     attrMenu.add(createSubMenuAttributeItem("RULE_ATTR_EQUAL", tree, lsnr));

     // Label comes from the lookup without the "Missing" fallback.
     JCheckBoxMenuItem cbMenuItem = new JCheckBoxMenuItem(RLMNLSUtils.getNLSMessage("RULE_ATTR_SEQUENCE"));
     cbMenuItem.addActionListener(lsnr);
     cbMenuItem.setActionCommand("Attribute : RULE_ATTR_SEQUENCE");
     cbMenuItem.setEnabled(!tree.isSiblingExist("sequence=\"yes\""));
     attrMenu.add(cbMenuItem);
     
     return attrMenu;
   }   
   
    /**
     * Operator submenu; the labels are looked up first and then passed as message keys, so each
     * label goes through the lookup a second time.
     */
    private static JMenu createSubMenuForSQLOperators(ActionListener lsnr)
   {
     
     JMenu operMenu = new JMenu(RLMNLSUtils.getNLSMessage("EXPR_OPERATOR"));
     
     // The command carries the operator text itself after the "Operator : " prefix.
     operMenu.add(createMenuItemWithActionCommand(RLMNLSUtils.getNLSMessage("SQL_EQUAL"), "Operator : =", lsnr));
     operMenu.add(createMenuItemWithActionCommand(RLMNLSUtils.getNLSMessage("SQL_GREATER"), "Operator : >", lsnr));
     operMenu.add(createMenuItemWithActionCommand(RLMNLSUtils.getNLSMessage("SQL_LESS"), "Operator : <", lsnr));
     // Word operators such as between, like and the null tests keep spaces around them in the
     // command, while symbolic ones such as = and >= do not.
     operMenu.add(createMenuItemWithActionCommand(RLMNLSUtils.getNLSMessage("SQL_BETWEEN"), "Operator :  between ", lsnr));
     operMenu.add(createMenuItemWithActionCommand(RLMNLSUtils.getNLSMessage("SQL_LIKE"), "Operator :  like ", lsnr));
     operMenu.add(createMenuItemWithActionCommand(RLMNLSUtils.getNLSMessage("SQL_NOT_EQUAL"), "Operator : !=", lsnr));
     operMenu.add(createMenuItemWithActionCommand(RLMNLSUtils.getNLSMessage("SQL_GREATER_EQUAL"), "Operator : >=", lsnr));
     operMenu.add(createMenuItemWithActionCommand(RLMNLSUtils.getNLSMessage("SQL_LESS_EQUAL"), "Operator : <=", lsnr));
     operMenu.add(createMenuItemWithActionCommand(RLMNLSUtils.getNLSMessage("SQL_IS_NULL"), "Operator :  is null ", lsnr));
     operMenu.add(createMenuItemWithActionCommand(RLMNLSUtils.getNLSMessage("SQL_IS_NOT_NULL"), "Operator :  is not null ", lsnr));
     
     return operMenu;
   }

 /**
  * Gathers the display names of primitive events directly under the given node and one level
  * inside its negation or not-any children; a null node gives an empty list.
  */
 private static ArrayList getPrimEventChildrenNameForNegation(RLMTreeNode andNode)
   {
     ArrayList _lstAllPrimEvents = new ArrayList();
     
     if (andNode != null)
     {
       Enumeration enChildren = andNode.children();

       while (enChildren.hasMoreElements())
       {
         RLMTreeNode currentChild = (RLMTreeNode)enChildren.nextElement();
         int iNodeType = currentChild.getNodeType();

         if (iNodeType == RLMTreeNode.PRIM_EVENT_NODE)
         {
           _lstAllPrimEvents.add(currentChild.getDisplayName());
         }
         else if ((iNodeType == RLMTreeNode.CONJUNCTION_NEG_NODE) ||
                  (iNodeType == RLMTreeNode.CONJUNCTION_NOTANY_NODE))
         {
           // Only direct children of the negation or not-any node are read, so deeper nesting is
           // not reached.
           Enumeration enNegChild = currentChild.children();

           while (enNegChild.hasMoreElements())
           {
             RLMTreeNode cur2Child = (RLMTreeNode)enNegChild.nextElement();
             int iNode2Type = cur2Child.getNodeType();

             if (iNode2Type == RLMTreeNode.PRIM_EVENT_NODE)
             {
               _lstAllPrimEvents.add(cur2Child.getDisplayName());
             }
           }
         }
       }
     }
     
     return _lstAllPrimEvents;
   }

       
}
