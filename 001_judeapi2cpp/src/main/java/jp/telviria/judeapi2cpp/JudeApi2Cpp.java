/*
 * Generates C++ skeleton sources from a JUDE model project. execute opens the project through
 * ProjectAccessorFactory and walks packages recursively to gather classes into the shared classes
 * set. It then writes a .h and a .cpp file per class, one Makefile and a classinfo.csv listing
 * classes, attributes and operations. The source, destination and target fields are set at the
 * start of execute and read by the later steps, and createFile places every output under
 * destination. Header and source writers mirror each other: constructors, accessors and template
 * prefixes are emitted in matching pairs, gated by the same JudeApi2CppProperty switches.
 */
package jp.telviria.judeapi2cpp;

import static jp.telviria.judeapi2cpp.JudeApi2CppUtil.*;

import com.change_vision.jude.api.inf.exception.ProjectLockedException;
import com.change_vision.jude.api.inf.model.IAttribute;
import com.change_vision.jude.api.inf.model.IClass;
import com.change_vision.jude.api.inf.model.IClassifierTemplateParameter;
import com.change_vision.jude.api.inf.model.IGeneralization;
import com.change_vision.jude.api.inf.model.IModel;
import com.change_vision.jude.api.inf.model.INamedElement;
import com.change_vision.jude.api.inf.model.IOperation;
import com.change_vision.jude.api.inf.model.IPackage;
import com.change_vision.jude.api.inf.model.IParameter;
import com.change_vision.jude.api.inf.project.ProjectAccessor;
import com.change_vision.jude.api.inf.project.ProjectAccessorFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class JudeApi2Cpp {
    
    /**
     * Column separator used for every header and data row of classinfo.csv.
     */
    private static final String CSV_SEPARATER = ",";
    
    /**
     * Tag looked for in an operation's definition text; each occurrence names one exception for
     * the generated throw list. The field is public and not final, so other code can change it.
     */
    public static String THROWS = "@throws";
    
    
    private File    source;
    
    /**
     * Output directory; createFile joins it with each generated file name.
     */
    private File    destination;
    
    /**
     * Makefile target name: it replaces @(target) in the skeleton, and a class whose name equals
     * it, ignoring case, is left out of the OBJS list.
     */
    private String  target;
    
    /**
     * Classes to generate, filled by setClassInfometion and read by every writer and by
     * getReturnDefaultValue. As a HashSet it fixes no order for files or Makefile entries, and
     * duplicates are merged by equality. It is never cleared, so classes found by an earlier
     * execute on the same instance are generated again.
     */
    private Set<IClass>     classes= new HashSet<IClass>();
    
    /**
     * Steps run in a fixed order: fields, output directory, project, class walk, per-class files,
     * and last the Makefile and classinfo.csv, which both need the full set. An Exception from
     * open is printed and rethrown; any other Throwable, such as an Error, is printed and the JVM
     * exits with status 1.
     */
    public void execute(File source,File destination,String target) throws ProjectLockedException, Exception {
        
        this.source = source;
        this.destination = destination;
        this.target = target;
        
        
        createDestinationDirectoryIfNotExists(this.destination);
        
        println("----------------------------------------");
        println("PROPERTIES");
        printProperties();
        println("----------------------------------------");
        
        ProjectAccessor prjAccessor = ProjectAccessorFactory
            .getProjectAccessor();
        
        try {
            prjAccessor.open(source.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } catch (Throwable e) {
            e.printStackTrace();
            System.exit(1);
        }
        
        IModel iModel = prjAccessor.getProject();
        print(iModel, "project");
        println("----------------------------------------");
        
        // The walk starts at the project's top-level elements, so classes directly under the
        // project root are included as well as those inside packages.
        setClassInfometion(iModel.getOwnedElements());
        
        // Each class gets its header and then its source before the next class; when createFile
        // returns null only that one file is skipped.
        for(IClass c : this.classes){
            print(c);
            createHeaderFile(c);
            createCppFile(c);
        }
        
        createMakefile(this.classes);
        
        createClassInfoFile(this.classes);
        
        System.out.println("変換が終了しました。");
        
    }
    
    /**
     * mkdir creates only the last path element, so the parent of destination must already exist.
     * An existing path is left alone even if it is a plain file.
     */
    private void createDestinationDirectoryIfNotExists(File destinationDir) {
        if (destinationDir.exists()) {
            return;
        }
        destinationDir.mkdir();
    }
    
    /**
     * Recursive walk over model elements that fills classes.
     */
    private void setClassInfometion(INamedElement[] _Elements){
        
        for(INamedElement _element:_Elements){
            // Elements named java or javax, or whose name holds *, & or <, are skipped together
            // with everything under them, because a skipped package is never descended into.
            if (_element.getName().equals("java")
                || _element.getName().equals("javax")
                || _element.getName().indexOf('*') >= 0
                || _element.getName().indexOf('&') >= 0
                || _element.getName().indexOf('<') >= 0) {
                continue;
            }
             
            // Only classes passing isNotExcepted are kept. Packages are walked recursively to any
            // depth, but classes inside classes are not visited.
            if(_element instanceof IClass && isNotExcepted((IClass)_element)){
                classes.add((IClass)_element);
            } 
            if(_element instanceof IPackage){
                setClassInfometion(((IPackage)_element).getOwnedElements());
            }
        }
    }
    
    /**
     * Copies the Makefile skeleton and splices the class object files into its OBJS line. Nothing
     * is written when no classes were collected or when createFile returns null.
     */
    private void createMakefile(Set<IClass> _classInfomations){
        
        if(_classInfomations.size() == 0){
            return;
        }
        PrintWriter makefilePw = createFile("Makefile");
        if (makefilePw == null) {
            return;
        }
        try (BufferedReader in = new BufferedReader(new FileReader(
                JudeApi2CppProperty.getInstance().getMakefileSekeleton()))) {
            String s;
            makefilePw.println("# ");
            makefilePw.println("# Makefile");
            makefilePw.println("# create date: "
                               + DateFormat.getDateInstance().format(
                                   new Date()));
            makefilePw.println("# ");
            // Lines before the first line starting with OBJS are copied with @(target) replaced.
            // That OBJS line stays in s and is printed without a line end, so the object list
            // continues it.
            while ((s = in.readLine()) != null) {
                // replaceFirst changes only the first @(target) on each line.
                s = s.replaceFirst("@\\(target\\)", this.target);
                if (s.startsWith("OBJS")) {
                    break;
                }
                makefilePw.println(s);
            }
            makefilePw.print(s);
            // Example: skeleton line "OBJS = main.o", target main, classes Main and Foo, object
            // suffix o. Main is skipped because it matches the target ignoring case, giving "OBJS
            // = main.o \" and then a tab and "Foo.o" on the next line.
            for(IClass c:_classInfomations){
                if (!getName(c).equalsIgnoreCase(this.target)) {
                    makefilePw.print(" \\\n");
                    makefilePw.print("\t" + getName(c) + "."
                                     + JudeApi2CppProperty.getInstance().getObjectSuffix());
                }
            }
            makefilePw.println();
            
            // The rest of the skeleton after the OBJS line is copied unchanged, with no @(target)
            // replacement.
            while ((s = in.readLine()) != null) {
                makefilePw.println(s);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Closed outside the try, so the Makefile is closed even when reading the skeleton fails.
        // The file then holds only what was written before the error.
        makefilePw.close();
    }
    
    /**
     * Writes three CSV tables separated by blank lines: one row per class, one per attribute and
     * one per operation. Each table walks the same sorted class array, so its rows are grouped by
     * class in the comparator's order.
     */
    private void createClassInfoFile(Set<IClass> classes){
        
        if(classes.size() == 0){
            return;
        }
        PrintWriter classPw = createFile("classinfo.csv");
        if (classPw == null) {
            return;
        }
        
        // Copied to an array because a HashSet cannot be sorted.
        IClass[] cs = classes.toArray(new IClass[0]);
        
        Arrays.sort(cs, new StereotypeAndNameComparator());
        
        classPw.println("ステレオタイプ"+CSV_SEPARATER+"クラス物理名"+CSV_SEPARATER+"クラス名"+CSV_SEPARATER+"定義");
        
        for (IClass c : cs) {

            // The stereotype column is the list's toString, e.g. "[entity, boundary]". It contains
            // commas, so it goes through parseCsvTokenFormat like the definition, while the name
            // columns are printed as they are.
            classPw.print(parseCsvTokenFormat(Arrays.asList(c.getStereotypes()).toString()));
            classPw.print(CSV_SEPARATER);
            classPw.print(getName(c));
            classPw.print(CSV_SEPARATER);
            classPw.print(c.getName());
            classPw.print(CSV_SEPARATER);
            classPw.print(parseCsvTokenFormat(c.getDefinition()));
            classPw.print(CSV_SEPARATER);
            // Every row ends with a trailing separator before the line break.
            classPw.println();
            
        }
        classPw.println();
        
        classPw.println("ステレオタイプ"+CSV_SEPARATER+"クラス物理名"+CSV_SEPARATER+"クラス名"+CSV_SEPARATER+"属性物理名"+CSV_SEPARATER+"属性名"+CSV_SEPARATER+"属性型物理名"+CSV_SEPARATER+"属性型名"+CSV_SEPARATER+"初期値"+CSV_SEPARATER+"定義");
        
        for (IClass c : cs) {
            IAttribute[] as = c.getAttributes();
            // Attributes are sorted within each class with the same comparator as the classes.
            Arrays.sort(as, new StereotypeAndNameComparator());
            for (IAttribute a : as) {
                classPw.print(parseCsvTokenFormat(Arrays.asList(c.getStereotypes()).toString()));
                classPw.print(CSV_SEPARATER);
                classPw.print(getName(c));
                classPw.print(CSV_SEPARATER);
                classPw.print(c.getName());
                classPw.print(CSV_SEPARATER);
                classPw.print(getName(a));
                classPw.print(CSV_SEPARATER);
                classPw.print(a.getName());
                classPw.print(CSV_SEPARATER);
                classPw.print(getTypeExpression(a));
                classPw.print(CSV_SEPARATER);
                classPw.print(a.getTypeExpression());
                classPw.print(CSV_SEPARATER);
                // The initial value is printed without parseCsvTokenFormat, unlike the definition
                // column.
                classPw.print(a.getInitialValue());
                classPw.print(CSV_SEPARATER);
                classPw.print(parseCsvTokenFormat(a.getDefinition()));
                classPw.print(CSV_SEPARATER);
                classPw.println();
            }
        }
        classPw.println();
        
        classPw.println("ステレオタイプ"+CSV_SEPARATER+"クラス物理名"+CSV_SEPARATER+"クラス名"+CSV_SEPARATER+"操作物理名"+CSV_SEPARATER+"操作名"+CSV_SEPARATER+"戻り値型名"+CSV_SEPARATER+"戻り値型物理名"+CSV_SEPARATER+"定義 "+CSV_SEPARATER+"引数...");
        
        for (IClass c : cs) {
            IOperation[] os = c.getOperations();
            Arrays.sort(os, new StereotypeAndNameComparator());
            for (IOperation o : os) {
                classPw.print(parseCsvTokenFormat(Arrays.asList(c.getStereotypes()).toString()));
                classPw.print(CSV_SEPARATER);
                classPw.print(getName(c));
                classPw.print(CSV_SEPARATER);
                classPw.print(c.getName());
                classPw.print(CSV_SEPARATER);
                classPw.print(getName(o));
                classPw.print(CSV_SEPARATER);
                classPw.print(o.getName());
                classPw.print(CSV_SEPARATER);
                classPw.print(getReturnTypeExpression(o));
                classPw.print(CSV_SEPARATER);
                classPw.print(o.getReturnTypeExpression());
                classPw.print(CSV_SEPARATER);
                classPw.print(parseCsvTokenFormat(o.getDefinition()));
                classPw.print(CSV_SEPARATER);
                // Parameters fill as many trailing columns as the operation has, each followed by
                // a separator, so rows vary in width. An operation without parameters ends after
                // the definition column.
                for(String parameter:getParameterNames(o)){
                    classPw.print(parameter);
                    classPw.print(CSV_SEPARATER);
                }
                classPw.println();
            }
        }
        classPw.println();
        classPw.close();
    }
    
    /**
     * Writes ClassName.h in this order: include guard, includes, class comment, optional template
     * line, class head with bases, attributes, constructors, operations, accessors.
     */
    private void createHeaderFile(IClass iClass){
        String className = getParseTypeName(iClass);
        // The guard macro comes from the parsed name: a name Foo<T> is cut at "<", giving file
        // Foo.h and macro FOO_H_.
        String headerMacroName = className.toUpperCase() + "_H_";
        PrintWriter pw = createFile(className + ".h");
        if (pw == null) {
            return;
        }
        pw.println("#ifndef " + headerMacroName);
        pw.println("#define " + headerMacroName);
        pw.println("/*");
        pw.println(" * " + className + ".h");
        pw.println(" * create date: "
                   + DateFormat.getDateInstance().format(new Date()));
        pw.println(" */");
        for (String includeType : JudeApi2CppProperty.getInstance()
            .getDefaultIncludeTypes()) {
            pw.println("#include <" + includeType + ">");
        }
        // Every model type the class uses is included as a quoted header, except the class itself,
        // so the header never includes itself.
        Set<String> includeTypes = getParseTypeNames(iClass);
        
        for (String includeType : includeTypes) {
            if (includeType.equals(className)) {
                continue;
            }
            pw.println("#include \"" + includeType + ".h\"");
        }
        pw.println("using namespace std;");
        pw.println();
        printElementComment(pw, "", iClass);
        createTemplateDeclear(iClass,pw);
        pw.print("class " + className);
        
        // Bases are joined with ", ". One virtual and one plain base give "class Foo :  virtual
        // public Base,  public Mixin {" when getVisibilityString returns public; the doubled
        // spaces come from the padded prints.
        IGeneralization[] relations = iClass.getGeneralizations();
        if (relations.length > 0) {
            pw.print(" : ");
            boolean first = true;
            for (IGeneralization relation : relations) {
                if (!first) {
                    pw.print(", ");
                }
                if (isVirtual(relation)) {
                    pw.print(" virtual ");
                }
                pw.print(" " + getVisibilityString(relation) + " ");
                pw.print(getName(relation.getSuperType()));
                first = false;
            }
        }
        pw.print(" {");
        pw.println();
        
        String indent = "    ";
        String lastVisibility = "";
        String visibility = "";
        // Disabled or unnamed attributes are left out; the constructor writers use the same
        // filter.
        for (IAttribute attribute : iClass.getAttributes()) {
            if (!attribute.isEnable() || attribute.getName() == null
                || attribute.getName().isEmpty()) {
                continue;
            }
            visibility = getVisibility(attribute);
            // A visibility label is printed only when it differs from the previous member's, e.g.
            // private, private, public gives two labels. lastVisibility carries into the operation
            // loop, so an operation sharing the last attribute's visibility gets no new label.
            if (!visibility.equals(lastVisibility)) {
                pw.println(visibility + ": ");
                lastVisibility = visibility;
            }
            pw.println();
            printElementComment(pw, indent, attribute);
            pw.print(indent);
            
            // Keywords come in the order static, const, mutable; const marks an attribute the
            // model says is not changeable.
            if (attribute.isStatic()) {
                pw.print("static ");
            }
            if (!attribute.isChangeable()) {
                pw.print("const ");
            }

            if (isMutable(attribute)) {
                pw.print("mutable ");
            }
            
            pw.print(getSigneture(attribute));
            // A static constant gets its initializer in the header, as in "static const int MAX =
            // 10;". Every static attribute is left out of the generated constructors.
            if (attribute.isStatic() && (!attribute.isChangeable())
                && attribute.getInitialValue().length() > 0) {
                pw.print(" = " + attribute.getInitialValue());
            }
            pw.println(";");
        }
        
        // Constructors sit between attributes and operations and are written only when
        // isCreateConstractor is set.
        createHeaderConstractor(iClass, pw);
        
        // The constructor block ends under "public:"; without it the last attribute's label holds.
        if (JudeApi2CppProperty.getInstance().isCreateConstractor()) {
            lastVisibility = "public";
        }
        for (IOperation operation : iClass.getOperations()) {
            visibility = getVisibility(operation);
            if (!visibility.equals(lastVisibility)) {
                pw.println(visibility + ": ");
                lastVisibility = visibility;
            }
            
            printElementComment(pw, indent, operation);
            
            pw.print(indent);
            if (operation.isStatic()) {
                pw.print("static ");
            }
            // An abstract operation is also declared virtual and closed with " = 0" below, which
            // makes it pure virtual; createCppFile writes no body for it.
            if (operation.isAbstract() || (isVirtual(operation))) {
                pw.print("virtual ");
            }
            if (isFriend(operation)) {
                pw.print("friend ");
            }
            if (isExplicit(operation)) {
                pw.print(" explicit ");
            }
            pw.print(getReturnTypeExpression(operation) + " ");
            pw.print(getName(operation));
            pw.print("(");
            createParameters(pw, operation);
            pw.print(")");
            if (isConst(operation)) {
                pw.print(" const");
            }
            // The exception list goes after const and before " = 0", the order C++ requires in a
            // declaration.
            createThrows(operation, pw);
            if (operation.isAbstract()) {
                pw.print(" = 0");
            }
            pw.println(";");
        }
        // Accessors come last, under their own public label.
        createHeaderAccesser(pw, iClass.getAttributes(),
            getParseTypeName(iClass));
        pw.println("};");
        pw.println("#endif");
        pw.close();
    }
    
    /**
     * Prints "template <class T, class U>" and a line break for template parameters T and U, and
     * nothing for a non-template class. The source writer calls it before every out-of-class
     * definition, because each member of a class template needs its own prefix.
     */
    private void createTemplateDeclear(IClass iClass, PrintWriter pw){
        if(iClass.getTemplateParameters().length > 0){
            pw.print("template <class ");
            IClassifierTemplateParameter[] templates = iClass.getTemplateParameters();
            pw.print(templates[0].getName());
            for(int i=1;i < templates.length;i++){
                pw.print(", class ");
                pw.print(templates[i].getName());
            }
            pw.print(">");
            pw.print("\n");
        }else{
            return;
        }
    }
    
    private void createThrows(IOperation operation,PrintWriter pw) {
        String definition = operation.getDefinition();
        // No tag means no throw clause at all, rather than an empty "throw ()".
        int index = definition.indexOf(THROWS);
        if (index < 0) {
            return;
        }
        pw.print(" throw ");
        pw.print("(");
        // The exception name is the word right after the tag: splitting at spaces and line breaks
        // puts the tag in tokens[0] and the name in tokens[1]. Example: "Loads.\n@throws IoError
        // if missing\n@throws RangeError" gives " throw (IoError, RangeError) ".
        String[] tokens = definition.substring(index).split("[ \n]");
        try {
            // A tag at the very end of the text has no tokens[1]; the index error is caught and no
            // name is printed for that tag.
            pw.print(tokens[1]);
        } catch (RuntimeException e) {
        }
        // Searching from index + 1 finds the tag after the current one; the loop ends when indexOf
        // returns -1.
        while ((index = definition.indexOf(THROWS, index + 1)) >= 0) {
            tokens = definition.substring(index).split("[ \n]");
            try {
                pw.print(", ");
                pw.print(tokens[1]);
            } catch (RuntimeException e) {
            }
        }
        pw.print(") ");
    }
    
    /**
     * Declares under a public label a default constructor, a constructor taking every plain
     * attribute, a copy constructor, a virtual destructor, and assignment and equality operators.
     * createCppConstractor writes the matching definitions and must keep the same parameter order.
     */
    private void createHeaderConstractor(IClass iClass, PrintWriter pw){
        
        if (!JudeApi2CppProperty.getInstance().isCreateConstractor()) {
            return;
        }
        
        pw.println();
        pw.print("public:");
        pw.println();
        
        String indent = "    ";
        pw.println(indent + "/**");
        pw.println(indent + " * コンストラクター");
        pw.println(indent + " */");
        pw.print(indent);
        pw.print(getName(iClass));
        pw.print("(");
        pw.print(");");
        pw.println();
        pw.println();
        
        // Skipped when no attribute qualifies, since the parameter list would then repeat the
        // default constructor's empty signature.
        if (hasConstractorParameter(iClass)) {
            pw.println(indent + "/**");
            pw.println(indent + " * コンストラクター");
            for (IAttribute attribute : iClass.getAttributes()) {
                if (!attribute.isEnable() || attribute.getName() == null
                    || attribute.getName().isEmpty()) {
                    continue;
                }
                if (attribute.isStatic()) continue;

                pw.println(indent + " * @param " + getName(attribute) + " "
                           + attribute.getName());
            }
            pw.println(indent + " */");
            pw.print(indent);
            pw.print(getName(iClass));
            pw.print("(");
            boolean firstLoop = true;
            // Parameters follow the model's attribute order and reuse getSigneture, so each reads
            // like the member declaration. If getSigneture yields "int x" and "string s",
            // attributes x, static n and s give Foo(int x, string s).
            for (IAttribute attribute : iClass.getAttributes()) {
                if (!attribute.isEnable() || attribute.getName() == null
                    || attribute.getName().isEmpty()) {
                    continue;
                }
                if (attribute.isStatic()) continue;
               
                if (!firstLoop) {
                    pw.print(", ");
                }
                pw.print(getSigneture(attribute));
                firstLoop = false;
            }
            pw.print(");");
            pw.println();
            pw.println();
        }
        
        pw.println(indent + "/**");
        pw.println(indent + " * コピーコンストラクター");
        pw.println(indent + " */");
        pw.print(indent);
        pw.print(getName(iClass));
        pw.print("(const ");
        pw.print(getName(iClass));
        pw.print("& obj");
        pw.print(");");
        pw.println();
        pw.println();
        pw.println(indent + "/**");
        pw.println(indent + " * デストラクター");
        pw.println(indent + " */");
        pw.print(indent);
        // The destructor is virtual so that deleting a derived object through a base pointer runs
        // the derived destructor.
        pw.print("virtual ");
        pw.print("~");
        pw.print(getName(iClass));
        pw.print("(");
        pw.print(");");
        pw.println();
        pw.println();
        pw.println(indent + "/**");
        pw.println(indent + " * 代入演算子");
        pw.println(indent + " */");
        pw.print(indent);
        pw.print(getName(iClass));
        pw.print("& ");
        pw.print("operator=");
        pw.print("(const ");
        pw.print(getName(iClass));
        pw.print("& obj");
        pw.print(");");
        pw.println();
        pw.println();
        pw.println(indent + "/**");
        pw.println(indent + " * 等価演算子");
        pw.println(indent + " */");
        pw.print(indent);
        pw.print("bool ");
        pw.print("operator==");
        pw.print("(const ");
        pw.print(getName(iClass));
        pw.print("& obj");
        pw.print(");");
        pw.println();
        pw.println();
    }
    
    /**
     * 引数付きコンストラクターの引数になる属性(名前のある、staticでない属性)があるか。
     */
    private boolean hasConstractorParameter(IClass iClass){
        // This filter (enabled, named, not static) must match the constructor loops, since it
        // decides whether those loops run at all.
        for (IAttribute attribute : iClass.getAttributes()) {
            if (attribute.isEnable() && attribute.getName() != null
                && !attribute.getName().isEmpty() && !attribute.isStatic()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Declares a setter and a getter for each named attribute, each kind switched by its own
     * property; setters only for changeable attributes.
     */
    private void createHeaderAccesser(PrintWriter pw, IAttribute[] attrs,
            String className) {
        if (!(JudeApi2CppProperty.getInstance().isCreateSetter()
            | JudeApi2CppProperty.getInstance().isCreateGetter())) {
            return;
        }
        String indent = "    ";
        pw.println();
        // The label is printed whenever attributes exist, even if every one is skipped below.
        if (attrs.length > 0) {
            pw.println("public: ");
        }
        for (IAttribute attribute : attrs) {
            String upperCaseName = getUpperCaseName(attribute);
            // An attribute whose upper-cased name is empty gets no accessors, since "set" and
            // "get" alone would remain.
            if (upperCaseName.length() == 0) {
                continue;
            }
            if (JudeApi2CppProperty.getInstance().isCreateSetter()
                && attribute.isChangeable()) {
                StringBuilder description = new StringBuilder(attribute
                    .getName()
                                              + " を設定する。");
                description.append("\n");
                description.append("@param " + getName(attribute) + " "
                                   + attribute.getName());
                pw.println();
                printElementComment(pw, indent, description.toString());
                pw.print(indent);
                // A static attribute gets a static setter, so it can be called without an object.
                if (attribute.isStatic()) {
                    pw.print("static ");
                }
                pw.print("void ");
                pw.print("set" + upperCaseName);
                pw.print("(");
                pw.print(getTypeExpression(attribute));
                // A multi-valued attribute is passed and returned as a pointer to its type.
                if (isMultiplicity(attribute)) {
                    pw.print("*");
                }
                pw.print(" ");
                pw.print(getName(attribute));
                pw.print(");");
                pw.println();
            }
            if (JudeApi2CppProperty.getInstance().isCreateGetter()) {
                StringBuilder description = new StringBuilder(attribute
                    .getName()
                                              + " を取得する。");
                description.append("\n");
                description.append("@return " + attribute.getName());
                pw.println();
                printElementComment(pw, indent, description.toString());
                pw.print(indent);
                // The getter is declared const and, unlike the setter, is never static.
                pw.print(getTypeExpression(attribute));
                if (isMultiplicity(attribute)) {
                    pw.print("*");
                }
                pw.print(" ");
                pw.print("get" + upperCaseName);
                pw.print("(");
                pw.print(") const");
                pw.print(";");
                pw.println();
                pw.println();
            }

        }
    }
    
      
    /**
     * Writes ClassName.cpp: includes, definitions of changeable static attributes, constructors,
     * bodies for non-abstract operations and accessor bodies, matching the header.
     */
    private void createCppFile(IClass iClass){
        String className = getParseTypeName(iClass);
        PrintWriter pw = createFile(className + ".cpp");
        if (pw == null) {
            return;
        }
        pw.println("/*");
        pw.println(" * " + className + ".cpp");
        pw.println(" * create date: "
                   + DateFormat.getDateInstance().format(new Date()));
        pw.println(" */");
        for (String includeType : JudeApi2CppProperty.getInstance()
            .getDefaultIncludeTypes()) {
            pw.println("#include <" + includeType + ">");
        }
        // The own header is included by the parsed class name, the same name createHeaderFile used
        // for the file.
        pw.println("#include \"" + className + ".h\"");
        pw.println("using namespace std;");
        pw.println();
        printElementComment(pw, "", iClass);
        String indent = "";
        
        // Only changeable static attributes get an out-of-class definition here; static constants
        // carry their initializer in the header. E.g. static int count with initial value 0 in
        // Foo<T> gives "template <class T>" and then "int Foo<T>::count = 0;".
        for(IAttribute attribute:iClass.getAttributes()){
            if (!attribute.isStatic()) continue;
            if (attribute.isChangeable()) {
                pw.println();
                printElementComment(pw, indent, attribute);
                pw.print(indent);
                createTemplateDeclear(iClass,pw);
                if (!attribute.isChangeable()) {
                    pw.print("const ");
                }
                pw.print(getTypeExpression(attribute)+" ");
                pw.print(className);
                createCppTemplate(iClass,pw);
                pw.print("::");
                pw.print(getName(attribute));
                if (isMultiplicity(attribute)) {
                    pw.print("[]");
                }
                if (attribute.getInitialValue().length() > 0) {
                    pw.print(" = " + attribute.getInitialValue());
                }
                pw.println(";");
            }       
        }
        
        createCppConstractor(iClass,className,pw);       
               
        // Abstract operations are pure virtual in the header and get no body.
        for(IOperation operation:iClass.getOperations()){
            if (operation.isAbstract()){
                continue;
            }
            pw.println();
            printElementComment(pw, indent, operation);
            pw.print(indent);
            createTemplateDeclear(iClass,pw);
            if(isInline(operation)){
                pw.print("inline ");
            }
            pw.print(getReturnTypeExpression(operation)+" ");
            // A friend is not a member, so its definition has no ClassName:: qualifier.
            if(!isFriend(operation)){
                pw.print(className);
                createCppTemplate(iClass,pw);
                pw.print("::");
            }
            pw.print(getName(operation));
            pw.print("(");
            createParameters(pw, operation);
            pw.print(")");
            if(isConst(operation)){
                pw.print(" const ");
            }
            createThrows(operation,pw);
            pw.println();
            pw.println("{");
            for(String pre:operation.getPreconditions()){
                pw.println("    // 事前条件");
                pw.print("    ");
                pw.print("assert(");
                pw.print(pre);
                pw.print(");");
                pw.println();
            }
            
            pw.println("    // @TODO ");
            
            for(String post:operation.getPostconditions()){
                pw.println("    // 事後条件");
                pw.print("    ");
                pw.print("assert(");
                pw.print(post);
                pw.print(");");
                pw.println();
            }
            
            // No return statement is written when the return type text is empty or void; otherwise
            // the stub returns a placeholder from getReturnDefaultValue.
            if(!operation.getReturnTypeExpression().equals("")){
                if(!operation.getReturnTypeExpression().equals("void")){
                    pw.print("    return ");
                    pw.print(getReturnDefaultValue(operation));
                    pw.println(";");
                }
            }
            pw.println("}");
        }
        
        // Accessor bodies come last, in the same order as in the header.
        createCppAccesser(pw,iClass.getAttributes(),className);
        pw.close();
    }
    
    /**
     * Writes the argument list that qualifies a template's members, e.g. "<T, U>" for parameters T
     * and U, and nothing for a plain class.
     */
    private void createCppTemplate(IClass iClass,PrintWriter pw){
        if(iClass.getTemplateParameters().length > 0){
            pw.print("<");
            IClassifierTemplateParameter[] templates = iClass.getTemplateParameters();
            pw.print(templates[0].getName());
            for(int i=1;i < templates.length;i++){
                pw.print(", ");
                pw.print(templates[i].getName());
            }
            pw.print(">");
        }else{
            return;
        }
    }

    private void createCppConstractor(IClass iClass,String className,PrintWriter pw){
        
         if (!JudeApi2CppProperty.getInstance().isCreateConstractor()) {
             return;
         }

         String indent ="";
         
         pw.println();
        
         pw.println(indent + "/**");
         pw.println(indent + " * コンストラクター");
         pw.println(indent + " */");
         
         createTemplateDeclear(iClass, pw);
         pw.print(className);
         createCppTemplate(iClass, pw);
         pw.print("::");
         pw.print(getName(iClass));
         pw.print("(");
         pw.print(")");
         pw.println("{");
         pw.println("    // @TODO ");
         pw.print("}");
         
         pw.println();
         pw.println();
         
        if (hasConstractorParameter(iClass)) {
            pw.println(indent + "/**");
            pw.println(indent + " * コンストラクター(引数付き)");
            for (IAttribute attribute : iClass.getAttributes()) {
                if (!attribute.isEnable() || attribute.getName() == null
                    || attribute.getName().isEmpty()) {
                    continue;
                }
                if (attribute.isStatic()) continue;
                
                pw.println(indent + " * @param " + getName(attribute) + " "
                           + attribute.getName());
            }
            pw.println(indent + " */");
            createTemplateDeclear(iClass, pw);
            pw.print(className);
            createCppTemplate(iClass, pw);
            pw.print("::");
            pw.print(getName(iClass));
            pw.print("(");
            boolean firstLoop = true;
            // The parameter list must match the header declaration exactly, so it repeats the same
            // filter and order.
            for (IAttribute attribute : iClass.getAttributes()) {
                if (!attribute.isEnable() || attribute.getName() == null
                    || attribute.getName().isEmpty()) {
                    continue;
                }
                if (attribute.isStatic())  continue;

                if (!firstLoop) {
                    pw.print(", ");
                }
                pw.print(getSigneture(attribute));
                firstLoop = false;
            }
            pw.print(")");
            pw.println(":");
            
            pw.print(indent+"    ");
            firstLoop = true;
            // Each parameter initializes the member of the same name, e.g. "x(x), s(s)". In x(x)
            // the outer name is the member and the inner one the parameter, as C++ resolves it.
            for (IAttribute attribute : iClass.getAttributes()) {
                if (!attribute.isEnable() || attribute.getName() == null
                    || attribute.getName().isEmpty()) {
                    continue;
                }
                if (attribute.isStatic())  continue;

                if (!firstLoop) {
                    pw.print(", ");
                }
                pw.print(getName(attribute));
                pw.print("(");
                pw.print(getName(attribute));
                pw.print(")");
                firstLoop = false;
            }
                       
            pw.println();
            pw.println("{");
            pw.println("    // @TODO ");
            pw.print("}");
            
            pw.println();
            pw.println();
        }
        
        pw.println(indent + "/**");
        pw.println(indent + " * コピーコンストラクター");
        pw.println(indent + " */");
        createTemplateDeclear(iClass, pw);
        pw.print(className);
        createCppTemplate(iClass, pw);
        pw.print("::");
        pw.print(getName(iClass));
        pw.print("(const ");
        pw.print(getName(iClass));
        pw.print("& obj");
        pw.print(")");
        pw.println();
        pw.println("{");
        pw.println("    // @TODO ");
        pw.print("}");
        pw.println();
        pw.println();
        
        pw.println(indent + "/**");
        pw.println(indent + " * デストラクター");
        pw.println(indent + " */");
        createTemplateDeclear(iClass, pw);
        pw.print(className);
        createCppTemplate(iClass, pw);
        pw.print("::");
        pw.print("~");
        pw.print(getName(iClass));
        pw.print("(");
        pw.print(")");
        pw.println();
        pw.println("{");
        pw.println("    // @TODO ");
        pw.print("}");
        pw.println();
        pw.println();
        pw.println(indent + "/**");
        pw.println(indent + " * 代入演算子");
        pw.println(indent + " */");
        createTemplateDeclear(iClass, pw);
        pw.print(getName(iClass));
        createCppTemplate(iClass, pw);
        pw.print("& ");
        pw.print(className);
        createCppTemplate(iClass, pw);
        pw.print("::");
        pw.print("operator=");
        pw.print("(const ");
        pw.print(getName(iClass));
        pw.print("& obj");
        pw.print(")");
        pw.println();
        pw.print("{");
        pw.println();
        // The self-assignment guard returns early, so assigning an object to itself does no work.
        pw.println("    if (this == &obj) return *this;");
        pw.println("    // @TODO ");
        pw.println("    return *this;");
        pw.print("}");
        pw.println();
        pw.println();
        pw.println(indent + "/**");
        pw.println(indent + " * 等価演算子");
        pw.println(indent + " */");
        createTemplateDeclear(iClass, pw);
        pw.print("bool ");
        pw.print(className);
        createCppTemplate(iClass, pw);
        pw.print("::");
        pw.print("operator==");
        pw.print("(const ");
        pw.print(getName(iClass));
        pw.print("& obj");
        pw.print(")");
        pw.println();
        pw.print("{");
        pw.println();
        pw.println("    if (this == &obj) return true;");
        pw.println("    // @TODO ");
        pw.println("    return false;");
        pw.println();
        pw.print("}");
        pw.println();
        pw.println();
    }

    /**
     * Writes "type name" pairs joined by ", ", e.g. "int a, string b", and nothing when there are
     * no parameters. Names from getParameterNames are read by the same index as getParameters, so
     * both arrays must be the same length.
     */
    private void createParameters(PrintWriter pw, IOperation operation){
        if(operation.getParameters().length <= 0){
            return;
        }
        String[] parameterNames = getParameterNames(operation);
        pw.print(getTypeExpression(operation.getParameters()[0]) + " ");
        pw.print(parameterNames[0]);
        for (int i = 1; i < operation.getParameters().length; i++) {
            pw.print(", ");
            pw.print(getTypeExpression(operation.getParameters()[i]) + " ");
            pw.print(parameterNames[i]);
        }
    }
    
    /**
     * Source counterpart of createHeaderAccesser, with the same switches and skip rules, so each
     * declared accessor gets a body.
     */
    private void createCppAccesser(PrintWriter pw, IAttribute[] attrs,
            String className) {
        if (!(JudeApi2CppProperty.getInstance().isCreateSetter()
                | JudeApi2CppProperty.getInstance().isCreateGetter())) {
                return;
            }
            String indent = "";
            for (IAttribute attribute : attrs) {
                String upperCaseName = getUpperCaseName(attribute);
                if (upperCaseName.length() == 0) {
                    continue;
                }
                if (JudeApi2CppProperty.getInstance().isCreateSetter()
                        && attribute.isChangeable()) {
                    StringBuilder description = new StringBuilder(attribute
                            .getName()
                            + " を設定する。");
                    description.append("\n");
                    description.append("@param " + getName(attribute) + " "
                            + attribute.getName());
                    pw.println();
                    printElementComment(pw, indent, description.toString());
                    // The owner is cast to IClass to read its template parameters, which requires
                    // every attribute to belong to a class.
                    createTemplateDeclear((IClass)attribute.getOwner(),pw);
                    pw.print(indent);
                    pw.print("void ");
                    pw.print(className);
                    this.createCppTemplate((IClass)attribute.getOwner(), pw);
                    pw.print("::");
                    pw.print("set" + upperCaseName);
                    pw.print("(");
                    pw.print(getTypeExpression(attribute));
                    if (isMultiplicity(attribute)) {
                        pw.print("*");
                    }
                    pw.print(" ");
                    pw.print(getName(attribute));
                    pw.print(")");
                    pw.println();
                    
                    pw.println("{");
                    pw.println("    // @TODO ");
                    // A static attribute is set through ClassName::, since a static member has no
                    // this; other attributes use this-> because the parameter has the member's
                    // name and would hide it.
                    pw.println(indent
                            + "    "
                            + (attribute.isStatic() ? className + "::" : "this->")
                            + getName(attribute) + " = "
                            + getName(attribute) + ";");
                    pw.println("}");
                    pw.println();
                }
                if (JudeApi2CppProperty.getInstance().isCreateGetter()) {
                    StringBuilder description = new StringBuilder(attribute
                            .getName()
                            + " を取得する。");
                    description.append("\n");
                    description.append("@return " + attribute.getName());
                    pw.println();
                    printElementComment(pw, indent, description.toString());
                    createTemplateDeclear((IClass)attribute.getOwner(),pw);
                    pw.print(indent);
                    pw.print(getTypeExpression(attribute));
                    if (isMultiplicity(attribute)) {
                        pw.print("*");
                    }
                    pw.print(" ");
                    pw.print(className);
                    createCppTemplate((IClass)attribute.getOwner(), pw);
                    pw.print("::");
                    pw.print("get" + getUpperCaseName(attribute));
                    pw.print("(");
                    pw.print(") const");
                    pw.println();

                    pw.println("{");
                    pw.println("    // @TODO ");
                    // The getter returns the member by its plain name, as no parameter shadows it
                    // here.
                    pw.println(indent + "    " + "return "
                            + getName(attribute) + ";");
                    pw.println("}");
                    pw.println();
                }
            }
        }
    
    /**
     * Picks the placeholder that generated stubs return: first a fixed table of built-in types,
     * then value construction for a generated class, else NULL.
     */
    private String getReturnDefaultValue(IOperation operation){
        
        // Matching is exact on the return type text. "unsigned long" gives "0UL", a class of the
        // model returned by value gives "Foo()", while "const int" and pointers give "NULL".
        final String[][] DEFAULT_VALUE = {
                { "char","0" },
                { "signed char","0" 	},
                { "unsigned char","0" 	},
                { "short","0" 	},
                { "signed short","0" 	},
                { "unsigned short","0U"  },
                { "int","0" 		},
                { "signed int","0" 		},
                { "unsigned int","0U" 	},
                { "long","0L" 		},
                { "signed long","0L" 	},
                { "unsigned long","0UL" 	},
                { "float","0.0F" 	},
                { "double","0.0" 	},
                { "bool","false" },
        };
        // Linear search; the first row whose type text equals the return type text wins.
        for(int i =0; i< DEFAULT_VALUE.length;i++){
            if(DEFAULT_VALUE[i][0].equals(operation.getReturnTypeExpression())){
                return DEFAULT_VALUE[i][1];
            }
        }
        if (classes.contains(operation.getReturnType())) {
            return getReturnTypeExpression(operation) + "()";
        }
        return "NULL";
    }
    
    /**
     * Reduces a class name to a bare identifier for file names and includes: * and & are removed,
     * spaces trimmed, and everything from < dropped, e.g. "Vector<T>*" becomes "Vector". A null
     * argument gives null.
     */
    private String getParseTypeName(IClass type) {
        if (type == null) {
            return null;
        }
        String typeName = getName(type);
        typeName = typeName.replaceAll("[*&]", "").trim();
        int index = typeName.indexOf('<');
        if (index < 0) {
            return typeName;
        }
        return typeName.substring(0, index);
    }
    
    /**
     * Collects the parsed names of every type the class refers to: bases, named attributes,
     * operation return types and parameter types. Names listed as except types are removed, and so
     * is null, which getParseTypeName returns for a missing type.
     */
    private Set<String> getParseTypeNames(IClass iClass) {
        if (iClass == null) {
            return new HashSet<String>();
        }

        Set<String> includeTypes = new HashSet<String>();
        for (IGeneralization relation : iClass.getGeneralizations()) {
            includeTypes.add(getParseTypeName(relation.getSuperType()));
        }
        
        for (IAttribute attribute : iClass.getAttributes()) {
            if (attribute.getName() == null || attribute.getName().isEmpty()) {
                continue;
            }
            includeTypes.add(getParseTypeName(attribute.getType()));
        }

        for (IOperation operation : iClass.getOperations()) {
            includeTypes.add(getParseTypeName(operation.getReturnType()));

            for (IParameter parameter : operation.getParameters()) {
                includeTypes.add(getParseTypeName(parameter.getType()));
            }
        }
        includeTypes.removeAll(JudeApi2CppProperty.getInstance()
            .getExceptTypes());
        includeTypes.remove(null);
        return includeTypes;
    }
    
    
    /**
     * Opens destination/name for writing. It returns null when the file is kept or cannot be
     * opened, and every caller checks for null before writing.
     */
    private PrintWriter createFile(String name){
        String filename=destination.getPath()+File.separator+name;
        
        try {
            File destinationfile = new File(filename);
            // With isDeleteFiles or isForceReplaceFile set, nothing is checked here and the
            // PrintWriter truncates any existing file. Otherwise an existing file goes to delete,
            // and if that returns false the file is left as it is and skipped.
            if(JudeApi2CppProperty.getInstance().isDeleteFiles() || JudeApi2CppProperty.getInstance().isForceReplaceFile()){
            } else if(destinationfile.exists()){
                if(!delete(destinationfile)){
                    System.out.println(filename+" ファイルは作成しませんでした。");
                    return null;
                }
            }
            System.out.println(filename+" ファイルを作成しました。");
            // PrintWriter(String) throws FileNotFoundException, an IOException, when the path
            // cannot be opened; the catch prints it and null is returned.
            return new PrintWriter(filename);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    
}
