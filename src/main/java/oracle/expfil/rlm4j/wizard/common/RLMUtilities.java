package oracle.expfil.rlm4j.wizard.common;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import oracle.ide.Ide;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.DefaultNameGenerator;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLPath;
import oracle.jdeveloper.model.JProject;
import oracle.jdeveloper.model.JavaSourceNode;

/**
 * Provides a collection of utility static methods used
 * for File, IDE and design-time support
 * */
public class RLMUtilities {

    static Class javaSourceNodeClass;

    /**
     * Resolves a class by name; a missing class is reported as NoClassDefFoundError.
     */
    static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
  }
    
  //Utility name generators for events & event set
  private static DefaultNameGenerator ms_evtNameGen = new DefaultNameGenerator("EventStructure", ".java", 0);
  private static DefaultNameGenerator ms_rsNameGen = new DefaultNameGenerator("RuleClass", ".java", 0);
  
  /**
   * Get a unique name for the Java class ruleset skeleton
   * The returned name starts with RuleClass and has no file extension
   * */
  public static String getRulesetUniqueName(String dir)
  {
    // The ".java" passed here must match the generator's extension, because it is used to cut the
    // suffix from the generated name.
    return getInternalUniqueName(dir, ms_rsNameGen, ".java");
  }
  /**
   * Get a unique name for a given Java event structure skeleton
   * The returned name starts with EventStructure and has no file extension
   * */
  public static String getEventUniqueName(String dir)
  {
    return getInternalUniqueName(dir, ms_evtNameGen, ".java");
  }
  
  /**
   * Internal helper method that uses the IDE URL factory for a unique file name
   * */  
  private static String getInternalUniqueName(String dir, DefaultNameGenerator nameGen, String fileExt)
  {
    // Example: a generated file "/p/src/RuleClass3.java" yields "RuleClass3", the text between the
    // last "/" and the last ".java".
    URL dirURL  = URLFactory.newDirURL(dir);
    String uniqueName =  URLFactory.newUniqueURL(dirURL, nameGen).getFile();
    String fileURLSeparator = "/";
    int stIndex  = uniqueName.lastIndexOf(fileURLSeparator);
    int endIndex = uniqueName.lastIndexOf(fileExt);
    String fileName =  uniqueName.substring(stIndex+1, endIndex);
    return fileName;
  }
  
    /**
     * Verifies if the Java class has already been created in the active
     * project
     * */
    public static boolean verifyJavaClass(String javaPkgName, String javaClsName)
    {
        // With no active project, or no files in the package directory, the class is treated as
        // not existing. A match is the file URL ending in /<javaClsName>.java.
        JProject jp = (JProject)Ide.getActiveProject();
        if (jp == null) return true;
       URLPath srcPath = jp.getProjectSourcePath();
       String modPkgName = RLMUtilities.getParentRelativePath(javaPkgName);
       List lstCurFiles = srcPath.getFiles(modPkgName);
       if (lstCurFiles == null) return true;
       for (Iterator it = lstCurFiles.iterator(); it.hasNext();)
       {
            URL ele = (URL)it.next();
            if (ele.toString().endsWith("/" + javaClsName + ".java")) return false;
       }
       return true;
    }
   /**
    * Verifies if a string is not empty. That is, it contains characters other 
    * than tabs/spaces
    * */ 
  public static boolean validateStringInput(String val)
  {
    if (val == null || val.trim().length() == 0) return false;
    return true;
  }  
    /**
     * Helper method to retrieve the property values from a rawInput format
     * such as = "propName="propVal""
     * */
    public static String getPropertyValue(String variableName, String rawInput)
    {
      String szContent = null;
      // Only tests that name=" appears somewhere; the value is cut from a fixed offset, so
      // rawInput must begin with the name. Example: propName="abc" gives abc (prefix 9 + 1, last
      // char dropped).
      int iPos = rawInput.indexOf(variableName + "=" + "\"");
      if (iPos >= 0) {
        int iAllLength = rawInput.length();
        int iPrefixLen = variableName.length() + 2;
        //     1 for the "
        String userInput = rawInput.substring(iPrefixLen, iAllLength - 1);
        return userInput;
      }
      return szContent;
    }
    /**
     * Inserts a default namespace URL for the type of .rules file
     * that is passed in as parameter
     * */
    public static String addDefaultNameSpace(String prop)
    {
      String szContent = null;
      String szHeader  = null;
      String szTail = null;
      // Checked in order composite, simple, condition. A keyword at index 0 is not matched. The
      // namespace is inserted right after the keyword, e.g. "<simple a" becomes "<simple xmlns=...
      // a". Returns null when no keyword is found.
      int iDx = prop.indexOf("composite");
      if (iDx > 0){
         szHeader = prop.substring(0, iDx+9);
         szTail = prop.substring(iDx + 9);
         szContent = szHeader + " " + "xmlns=\"http://xmlns.oracle.com/rlmgr/rclsprop.xsd\"" + szTail;
      }
      else
      {
       iDx = prop.indexOf("simple");
         if (iDx > 0){
           szHeader = prop.substring(0, iDx+6);
           szTail = prop.substring(iDx + 6);
           szContent = szHeader + " " + "xmlns=\"http://xmlns.oracle.com/rlmgr/rclsprop.xsd\"" + szTail;
         }else
         {
           iDx = prop.indexOf("condition");
             if (iDx > 0){
             szHeader = prop.substring(0, iDx+9);
             szTail = prop.substring(iDx + 9);
             szContent = szHeader + " " + "xmlns=\"http://xmlns.oracle.com/rlmgr/rulecond.xsd\"" + szTail;
           }
         }
      }

      return szContent;
    }

  /**
   * For instance, for an argument employee, the returned string is Employee
   * */
  public static String capitalizeName(String orgName) {
    // orgName must be non-empty; an empty string throws.
    String firstStr = orgName.substring(0, 1);
    String restStr = orgName.substring(1);
    return firstStr.toUpperCase()+restStr;
  }

  /**
   * Creates the file related to the content in the current project.  For instance
   * a rules file occurs when a user creates a ruleset.  Or an event structure when
   * an event comes in.
   * */
  
  public static boolean createFileInCurrentProject(String fullPath, String fileContent) throws SecurityException, IOException 
  {
    boolean bNewFile = false;	
    File f = new File(fullPath);
    try {
          // An existing file is never overwritten nor removed: false is returned.
          bNewFile = f.createNewFile();

    }catch(IOException ioex) {
      // Creation can fail because directories are missing; they are created and creation is
      // retried once.
      f.getParentFile().mkdirs();
      bNewFile = f.createNewFile();
    }
    if (!bNewFile)
    {
      return bNewFile;
    }
    //Now write to the file
     try (FileWriter fwr = new FileWriter(f)) {
       fwr.write(fileContent.toCharArray());
       fwr.flush();
        fwr.close();
      }catch(IOException ioex1){
       return false;
      }
      
      //Add the file to the project 
      JProject jp = (JProject)Ide.getActiveProject();
      if (jp != null) {
        JavaSourceNode jsn = null;
              try {
            // The Class object is resolved once and cached in the static field.
            jsn = (JavaSourceNode)NodeFactory.findOrCreate(
                javaSourceNodeClass == null ? (javaSourceNodeClass = 
                    classForName("oracle.jdeveloper.model.JavaSourceNode")) : javaSourceNodeClass, f.toURL());
                } catch (InstantiationException inex){
                    return false;
                }catch (IllegalAccessException ilex) {
                    return false;
                }
        jp.add(jsn, true);
        jsn.open();
        // Open the editor window for the newly created class in Jdev
        EditorManager.getEditorManager().openDefaultEditorInFrame(jsn.getURL());
      }    
      
      return bNewFile;
  }
  
    /**
     * Get the Java absolute/name path that corresponds to the Java package name
     * that is specified below the src directory
     * */
    public static String getParentAbstractPath(String javaPackage)
    {
      String relPath = RLMUtilities.getParentRelativePath(javaPackage);
      JProject jp = (JProject)Ide.getActiveProject();
      if (jp == null) return relPath;
      URLPath srcPath = jp.getProjectSourcePath();
      // The source path object is joined through its string form.
      return srcPath + File.separator + relPath;
    }
    //Internal method to get the parent relative path for the package name
    // for ex com.acme.poc becomes com/acme/poc (absolute path within the src)
    private static String getParentRelativePath(String javaPackage)
    {
      // Null or blank package names map to "." (the source root).
      String modPkgName = javaPackage;
      if (modPkgName != null && modPkgName.trim().length() > 0){
        modPkgName = modPkgName.replace('.', File.separatorChar);
      }else{
        modPkgName = ".";
      }

      return modPkgName;
    }
  }
