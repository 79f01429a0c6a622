/*
 * Holds the converter's settings as one shared object. The first getInstance call loads
 * defaultproperties.xml overlaid by properties.xml from the working directory, and initialize then
 * copies each entry into a typed field with a fallback. Getters read those fields. Setters that
 * take a value update both the field and the backing Properties, so storeProperties writes changed
 * values back to properties.xml. Keys without a setter, such as the makefile tool settings, are
 * fixed after loading, and the GUI/console flag is kept only in memory.
 */
package jp.telviria.judeapi2cpp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class JudeApi2CppProperty {
  /**
   * Key names used in the XML property files; initialize reads each one, and the matching setters
   * write back under the same key.
   */
  public static final String PROPERTY_MAKEFILE_LIBS               = "makefile.libs";
  public static final String PROPERTY_MAKEFILE_INCLUDES           = "makefile.includes";
  public static final String PROPERTY_MAKEFILE_LDFLAGS            = "makefile.ldflags";
  public static final String PROPERTY_MAKEFILE_CFLAGGS            = "makefile.cflaggs";
  public static final String PROPERTY_MAKEFILE_CC                 = "makefile.cc";
  public static final String PROPERTY_MAKEFILE_OBJECT_SUFFIX      = "makefile.object.suffix";
  public static final String PROPERTY_DESTINATION_FORCE_REPLACE_FILE = "destination.force.replace.file";
  public static final String PROPERTY_DESTINATION_DIRECTORY_DELETE_FILES = "destination.directory.delete.files";
  public static final String PROPERTY_AUTO_SHUTDOWN              = "auto.shutdown";
  public static final String PROPERTY_DEFAULT_INCLUDE             = "default.include";
  public static final String PROPERTY_TYPES_EXCEPT                = "types.except";
  public static final String PROPERTY_SOURCE_FILE                 = "source.file";
  public static final String PROPERTY_DESTINATION_DIRECTORY       = "destination.directory";
  public static final String PROPERTY_MAKEFILE_PATH               = "makefile.path";
  public static final String PROPERTY_USER_DIR                    = "user.dir";
  public static final String PROPERTY_MAKEFILE_TARGET             = "makefile.target";
  public static final String PROPERTY_DEBUG                       = "debug";
  public static final String PROPERTY_CREATE_GETTER              = "creategetter";
  public static final String PROPERTY_CREATE_SETTER               = "createsetter";
  public static final String PROPERTY_USE_PHISICAL_NAME          = "use.phisical.name";
  public static final String PROPERTY_CREATE_CONSTRACTOR         = "createconstractor";
  /**
   * Created lazily by getInstance and kept for the life of the process. Nothing here reloads it,
   * so edits to the XML files are seen only at the next start.
   */
  private static JudeApi2CppProperty instance                      = null;
  /**
   * Not read from or written to the property files; it stays false until setGuiApplication is
   * called.
   */
  private boolean                    guiApplication;
  private Properties                 properties;
  private String                     sourceFile;
  private String                     destinationDirectory;
  private String                     makefileSekeleton;
  private String                     target;
  private boolean                    debug                         = false;
  /**
   * Both lists start null but are always replaced in initialize, either by a trimmed split of the
   * property or by an empty list.
   */
  private List<String>               exceptTypes                   = null;
  private List<String>               defaultIncludeTypes           = null;
  private boolean                    createSetter;
  private boolean                    createGetter;
  private boolean                    createConstractor;
  private boolean                    autoShutdown;
  private boolean                    deleteFiles;
  private boolean                    forceReplaceFile;
  private boolean                    usePhisicalName;
  private String                     objectSuffix;
  private String                     cc;
  private String                     cflags;
  private String                     ldflags;
  private String                     includes;
  private String                     libs;
  private JudeApi2CppProperty() {
    try {
      // If loading fails, the trace is printed and initialize() runs on the code's own defaults.
      properties = loadProperties();
    } catch (Exception e) {
      e.printStackTrace();
      properties = new Properties();
    }
    initialize();
  }
  private void initialize() {
    // An empty or absent source.file falls back to the JVM's working directory. Going through the
    // setter also writes that path into properties, so a later storeProperties saves the resolved
    // value.
    sourceFile = properties.getProperty(PROPERTY_SOURCE_FILE, "");
    if(sourceFile.equals(""))setSourceFile(System.getProperty(PROPERTY_USER_DIR));
    destinationDirectory = properties.getProperty(PROPERTY_DESTINATION_DIRECTORY, "");
    if(destinationDirectory.equals(""))setDestinationDirectory(System.getProperty(PROPERTY_USER_DIR));
    makefileSekeleton = properties.getProperty(PROPERTY_MAKEFILE_PATH, "");
    // Example: with no makefile.path and a working directory of /work on Unix, the skeleton path
    // becomes /work/makefile.sekeleton.
    if(makefileSekeleton.equals(""))setMakefileSekeleton(System.getProperty(PROPERTY_USER_DIR) + File.separator +"makefile.sekeleton");
    // Unlike the three paths above, an absent target stays an empty string.
    target = properties.getProperty(PROPERTY_MAKEFILE_TARGET, "");
    // Boolean.parseBoolean yields true only for "true" in any letter case, so a value like "yes"
    // or "1" turns an option off, even one whose default is true.
    debug = Boolean.parseBoolean(properties.getProperty(PROPERTY_DEBUG, "false"));
    // use.phisical.name is one of the options that default to true when absent.
    usePhisicalName = Boolean.parseBoolean(properties.getProperty(PROPERTY_USE_PHISICAL_NAME, "true"));
    createSetter = Boolean.parseBoolean(properties.getProperty(PROPERTY_CREATE_SETTER, "false"));
    createGetter = Boolean.parseBoolean(properties.getProperty(PROPERTY_CREATE_GETTER, "false"));
    createConstractor = Boolean.parseBoolean(properties.getProperty(PROPERTY_CREATE_CONSTRACTOR, "false"));
    // a missing list property ends up as an empty list
    try {
      // Arrays.asList returns a fixed-size list backed by the split array; set is allowed on it,
      // so trimming happens in place. Example: "int, char ,string" becomes [int, char, string]. An
      // empty but present value gives a one-element list holding an empty string, not an empty
      // list. When the property is present, callers cannot add to or remove from the returned
      // list.
      exceptTypes = Arrays.asList(properties.getProperty(PROPERTY_TYPES_EXCEPT).split(","));
      for(int i=0;i< exceptTypes.size();i++){
        exceptTypes.set(i, exceptTypes.get(i).trim());
      }
    } catch (RuntimeException e) {
      exceptTypes = new ArrayList<String>();
    }
    try {
      // Same parsing as the except list, with the same empty-string and fixed-size behaviour.
      defaultIncludeTypes= Arrays.asList(properties.getProperty(PROPERTY_DEFAULT_INCLUDE).split(","));
      for(int i=0;i< defaultIncludeTypes.size();i++){
        defaultIncludeTypes.set(i, defaultIncludeTypes.get(i).trim());
      }
    } catch (RuntimeException e) {
      defaultIncludeTypes = new ArrayList<String>();
    }
    autoShutdown = Boolean.parseBoolean(properties.getProperty(PROPERTY_AUTO_SHUTDOWN,"false"));
    // deleteFiles is on unless the property is present with a value other than true.
    deleteFiles = Boolean.parseBoolean(properties.getProperty(PROPERTY_DESTINATION_DIRECTORY_DELETE_FILES,"true"));
    forceReplaceFile = Boolean.parseBoolean(properties.getProperty(PROPERTY_DESTINATION_FORCE_REPLACE_FILE,"false"));
    // Makefile settings fall back to the object suffix "o", the compiler gcc and empty flag
    // strings. None of them has a setter, so they change only by editing the XML files.
    objectSuffix = properties.getProperty(PROPERTY_MAKEFILE_OBJECT_SUFFIX, "o");
    cc = properties.getProperty(PROPERTY_MAKEFILE_CC,"gcc");
    cflags = properties.getProperty(PROPERTY_MAKEFILE_CFLAGGS, "");
    ldflags = properties.getProperty(PROPERTY_MAKEFILE_LDFLAGS, "");
    includes = properties.getProperty(PROPERTY_MAKEFILE_INCLUDES, "");
    libs = properties.getProperty(PROPERTY_MAKEFILE_LIBS, "");
  }
  public static JudeApi2CppProperty getInstance() {
    // Lazy creation: the first call pays for reading both XML files, and every later call returns
    // the same object.
    if (instance == null) {
      instance = new JudeApi2CppProperty();
    }
    return instance;
  }
  public Properties loadProperties() throws IOException {
    final Properties defaultProperties = new Properties();
    // defaultproperties.xml in the working directory is required. A missing or malformed file
    // throws out of this method, and the constructor then falls back to an empty Properties, which
    // leaves every value to the literal defaults in initialize.
    defaultProperties.loadFromXML(new FileInputStream("defaultproperties.xml"));
    // Chained Properties: getProperty looks up keys absent from properties.xml in
    // defaultProperties.
    final Properties properties = new Properties(defaultProperties);
    // user properties are optional; fall back to the defaults
    try {
      properties.loadFromXML(new FileInputStream("properties.xml"));
    } catch (IOException e) {}
    return properties;
  }
  public void storeProperties() throws IOException {
    // storeToXML writes only this object's own entries, not the chained defaults. The file
    // therefore holds what properties.xml had, plus values set through the setters or filled in by
    // initialize.
    try (FileOutputStream out = new FileOutputStream("properties.xml")) {
      properties.storeToXML(out, "JudeApi2Cppのプロパティファイル");
    }
  }
  public String getSourceFile() {
    return sourceFile;
  }
  /**
   * Updates the field and the backing Properties together, so storeProperties saves the new value.
   * Every setter here that takes a value follows the same pattern.
   */
  public void setSourceFile(final String sourceFile) {
    this.sourceFile = sourceFile;
    properties.setProperty(PROPERTY_SOURCE_FILE, sourceFile);
  }
  public String getDestinationDirectory() {
    return destinationDirectory;
  }
  public void setDestinationDirectory(final String destinationDirectory) {
    this.destinationDirectory = destinationDirectory;
    properties.setProperty(PROPERTY_DESTINATION_DIRECTORY, destinationDirectory);
  }
  public String getMakefileSekeleton() {
    return makefileSekeleton;
  }
  public void setMakefileSekeleton(final String makefileSekeleton) {
    this.makefileSekeleton = makefileSekeleton;
    properties.setProperty(PROPERTY_MAKEFILE_PATH, makefileSekeleton);
  }
  public String getTarget() {
    return target;
  }
  public void setTarget(final String target) {
    this.target = target;
    properties.setProperty(PROPERTY_MAKEFILE_TARGET, target);
  }
  public boolean isDebug() {
    return debug;
  }
  public List<String> getExceptTypes() {
    return exceptTypes;
  }
  public List<String> getDefaultIncludeTypes() {
    return defaultIncludeTypes;
  }
  public boolean isAutoShutdown() {
    return autoShutdown;
  }
  public boolean isDeleteFiles() {
    return deleteFiles;
  }
  public boolean isCreateSetter() {
    return createSetter;
  }
  public void setCreateSetter(final boolean createSetter) {
    this.createSetter = createSetter;
    properties.setProperty(PROPERTY_CREATE_SETTER, Boolean.toString(createSetter));
  }
  public boolean isCreateGetter() {
    return createGetter;
  }
  public void setCreateGetter(final boolean createGetter) {
    this.createGetter = createGetter;
    properties.setProperty(PROPERTY_CREATE_GETTER, Boolean.toString(createGetter));
  }
  public boolean isCreateConstractor() {
    return createConstractor;
  }
  public void setCreateConstractor(final boolean createConstractor) {
    this.createConstractor = createConstractor;
    properties.setProperty(PROPERTY_CREATE_CONSTRACTOR, Boolean.toString(createConstractor));
  }
  public boolean isForceReplaceFile() {
    return forceReplaceFile;
  }
  public void setForceReplaceFile(final boolean forceReplaceFile) {
    this.forceReplaceFile = forceReplaceFile;
    properties.setProperty(PROPERTY_DESTINATION_FORCE_REPLACE_FILE, Boolean.toString(forceReplaceFile));
  }
  public String getObjectSuffix() {
    return objectSuffix;
  }
  public String getCc() {
    return cc;
  }
  public String getCflags() {
    return cflags;
  }
  public String getIncludes() {
    return includes;
  }
  public String getLdflags() {
    return ldflags;
  }
  public String getLibs() {
    return libs;
  }
  public boolean isGuiApplication() {
    return guiApplication;
  }
  /**
   * setGuiApplication and setCuiApplication only switch the in-memory flag; nothing is persisted.
   */
  public void setGuiApplication() {
    this.guiApplication = true;
  }
  public void setCuiApplication(){
    this.guiApplication = false;
  }
  public void print(){
    // Prints the current field values rather than the raw Properties, so fallbacks applied by
    // initialize show up here.
    System.out.println("GUI Application                    = " + guiApplication);
    System.out.println("source.file                        = " + sourceFile);
    System.out.println("destination.directory              = " + destinationDirectory);
    System.out.println("makefile.path                      = " + makefileSekeleton);
    System.out.println("makefile.target                    = " + target);
    System.out.println("createsetter                       = " + createSetter);
    System.out.println("creategetter                       = " + createGetter);
    System.out.println("createconstractor                  = " + createConstractor);
    System.out.println("debug                              = " + debug);
    System.out.println("use.phisical.name                  = " + usePhisicalName);
    System.out.println("types.except                       = " + exceptTypes);
    System.out.println("default.include                    = " + defaultIncludeTypes);
    System.out.println("auto.shutdown                      = " + autoShutdown);
    System.out.println("destination.directory.delete.files = " + deleteFiles);
    System.out.println("destination.force.replace.file     = " + forceReplaceFile);
    System.out.println("makefile.object.suffix             = " + objectSuffix);
    System.out.println("makefile.cc                        = " + cc);
    System.out.println("makefile.cflags                    = " + cflags);
    System.out.println("makefile.ldflags                   = " + ldflags);
    System.out.println("makefile.includes                  = " + includes);
    System.out.println("makefile.libs                      = " + libs);    
  }
  public boolean isUsePhisicalName() {
    return usePhisicalName;
  }
  public void setUsePhisicalName(final boolean usePhisicalName) {
    this.usePhisicalName = usePhisicalName;
    properties.setProperty(PROPERTY_USE_PHISICAL_NAME, Boolean.toString(usePhisicalName));
  }
}
