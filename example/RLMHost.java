/*
 * Start of the example: plays the IDE host's part (the real IDE can't be had here). It makes the
 * context with a project on a folder of this machine, makes that project the active one, and
 * invokes the gallery entry named on the command line.
 *
 *   mvn -q exec:java -Dexec.args="event-structure /tmp/proj com.example"
 *
 * Entries: event-structure, rule-set, rule. Connections are read from connections.properties in
 * the folder named by the system property rlm4j.home (default .rlm4j in the user's home).
 */
import java.io.File;

import javax.swing.SwingUtilities;

import oracle.expfil.rlm4j.wizard.RLMEventStructure;
import oracle.expfil.rlm4j.wizard.RLMRule;
import oracle.expfil.rlm4j.wizard.RLMRuleSet;
import oracle.ide.Ide;
import oracle.ide.addin.Context;
import oracle.ide.addin.Wizard;
import oracle.jdeveloper.model.JProject;

public class RLMHost
{
  public static void main(String[] args) throws Exception
  {
    Wizard entry = args.length == 3 ? entry(args[0]) : null;
    if (entry == null)
    {
      System.err.println("Usage: RLMHost event-structure|rule-set|rule <project folder> <default package>");
      System.exit(2);
    }
    File folder = new File(args[1]);
    folder.mkdirs();
    JProject project = new JProject(folder, args[2]);
    Ide.setActiveProject(project);
    Context context = new Context(project);

    boolean[] ran = new boolean[1];
    SwingUtilities.invokeAndWait(() -> ran[0] = entry.invoke(context, null));
    System.exit(ran[0] ? 0 : 1);
  }

  private static Wizard entry(String name)
  {
    switch (name)
    {
      case "event-structure": return new RLMEventStructure();
      case "rule-set": return new RLMRuleSet();
      case "rule": return new RLMRule();
      default: return null;
    }
  }
}
