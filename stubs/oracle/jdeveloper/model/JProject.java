/*
 * Stand-in for the IDE host's Java project (the real IDE can't be had here): a project whose
 * sources live in one folder of this machine, with a default package.
 */
package oracle.jdeveloper.model;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Stream;

import oracle.ide.model.Project;
import oracle.ide.net.URLPath;

public class JProject extends Project
{
  private final URLPath _sourcePath;
  private final String _defaultPackage;

  public JProject(File sourceDir, String defaultPackage)
  {
    _sourcePath = new URLPath(sourceDir);
    _defaultPackage = defaultPackage == null ? "" : defaultPackage;
  }

  public URLPath getProjectSourcePath()
  {
    return _sourcePath;
  }

  public String getDefaultPackage()
  {
    return _defaultPackage;
  }

  /**
   * The default package first, then the packages that already hold Java files in the source
   * folder, by name.
   */
  public List<String> getDefaultPackages()
  {
    Path root = new File(_sourcePath.toString()).toPath();
    TreeSet<String> found = new TreeSet<>();
    if (Files.isDirectory(root))
    {
      try (Stream<Path> files = Files.walk(root, 20))
      {
        files.filter(p -> p.toString().endsWith(".java") && Files.isRegularFile(p))
             .map(p -> root.relativize(p.getParent()).toString())
             .filter(rel -> !rel.isEmpty())
             .forEach(rel -> found.add(rel.replace(File.separatorChar, '.')));
      }
      catch (IOException | java.io.UncheckedIOException e)
      {
        // An unreadable folder adds no packages.
      }
    }
    List<String> packages = new ArrayList<>();
    packages.add(_defaultPackage);
    found.remove(_defaultPackage);
    packages.addAll(found);
    return packages;
  }
}
