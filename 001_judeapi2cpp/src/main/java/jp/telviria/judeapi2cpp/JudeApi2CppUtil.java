/*
 * Static helpers that turn UML model elements (classes, attributes, operations, parameters,
 * associations and their relationships) into strings for C++ generation and for debug dumps. Name
 * resolution is central: getName reads a token after the "@phisical-name" tag in an element's
 * definition text when physical names are enabled in JudeApi2CppProperty, and the type-expression,
 * signature and comment helpers build on it. The print overloads write to standard output only
 * when the property singleton's debug flag is set; print(IClass) fans out to the generalization,
 * attribute, operation and association dumps, each of which ends in the INamedElement and IElement
 * overloads. The C++ modifier checks accept a keyword given as a constraint name, as a tagged
 * value equal to "true", or as a stereotype. Settings are read from
 * JudeApi2CppProperty.getInstance() on every call, so a change to them takes effect on the next
 * call.
 */
package jp.telviria.judeapi2cpp;

import com.change_vision.jude.api.inf.model.IAssociation;
import com.change_vision.jude.api.inf.model.IAttribute;
import com.change_vision.jude.api.inf.model.IClass;
import com.change_vision.jude.api.inf.model.IConstraint;
import com.change_vision.jude.api.inf.model.IDependency;
import com.change_vision.jude.api.inf.model.IElement;
import com.change_vision.jude.api.inf.model.IGeneralization;
import com.change_vision.jude.api.inf.model.IModel;
import com.change_vision.jude.api.inf.model.IMultiplicityRange;
import com.change_vision.jude.api.inf.model.INamedElement;
import com.change_vision.jude.api.inf.model.IOperation;
import com.change_vision.jude.api.inf.model.IParameter;
import com.change_vision.jude.api.inf.model.IRealization;
import com.change_vision.jude.api.inf.model.ITaggedValue;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.telviria.judeapi2cpp.cui.JudeApi2CppCuiUtil;
import jp.telviria.judeapi2cpp.gui.JudeApi2CppGuiUtil;

/**
 * ユーティリティクラス、メソッドを集約。
 *
 */
public class JudeApi2CppUtil {

  /** 物理名。物理名を利用するためのタグ */
  public static final String PHISICAL_NAME = "@phisical-name";

  /**
   * フルネームを取得する。
   *
   * @param clazz クラス
   * @return フルネーム
   */
  public static String getFullName(IClass clazz) {
    // A null class gives an empty string, so callers can concatenate the result without checking.
    if (clazz == null) {
      return "";
    }
    StringBuffer fullname = new StringBuffer();
    IElement owner = clazz.getOwner();
    // Walks outward through named owners, prepending each one, but stops before any owner that has
    // no owner of its own, so the root model never appears; e.g. class C in package p under the
    // root gives: owner p has owner root, so "p::" is inserted; root has no owner, so the loop
    // breaks and the result is "p::C".
    while ((owner != null) && (owner instanceof INamedElement)) {

      if (owner.getOwner() == null) {
        break;
      }
      // Inserting at position 0 puts the outermost namespace leftmost.
      fullname.insert(0, ((INamedElement) owner).getName() + "::");
      owner = owner.getOwner();
    }
    fullname.append(clazz.getName());
    return fullname.toString();
  }

  /**
   * 名前リストを返す。
   *
   * @param elements 名前付き要素(配列)
   * @return 名前リスト
   */
  public static List<String> getNames(INamedElement[] elements) {
    // A null array yields a fresh empty list, not a shared one, so callers may add to it.
    if (elements == null) {
      return new ArrayList<>();
    }
    List<String> result = new ArrayList<>();
    for (int i = 0; i < elements.length; i++) {
      INamedElement element = elements[i];
      result.add(element.getName());
    }
    return result;
  }

  /**
   * 名前リストを返す。
   *
   * @param generalizationArray 一般化配列
   * @return 名前リスト
   */
  public static List<List<String>> getNames(IGeneralization[] generalizationArray) {
    if (generalizationArray == null) {
      return new ArrayList<>();
    }
    // Each inner list is [name, subtype name, supertype name]; the realization and dependency
    // overloads use different orders, so check which one a caller expects.
    List<List<String>> result = new ArrayList<>();
    for (int i = 0; i < generalizationArray.length; i++) {
      IGeneralization generalization = generalizationArray[i];
      List<String> nameList = new ArrayList<>();
      nameList.add(generalization.getName());
      nameList.add(generalization.getSubType().getName());
      nameList.add(generalization.getSuperType().getName());
      result.add(nameList);
    }
    return result;
  }

  /**
   * 実現のリストを取得する。
   *
   * @param realizationArray 実現配列
   * @return 実現のリスト
   */
  public static List<List<String>> getNames(IRealization[] realizationArray) {
    if (realizationArray == null) {
      return new ArrayList<>();
    }
    // Each inner list is [name, supplier name, client name].
    List<List<String>> result = new ArrayList<>();
    for (int i = 0; i < realizationArray.length; i++) {
      IRealization realization = realizationArray[i];
      List<String> nameList = new ArrayList<>();
      nameList.add(realization.getName());
      nameList.add(realization.getSupplier().getName());
      nameList.add(realization.getClient().getName());
      result.add(nameList);
    }
    return result;
  }

  /**
   * 多重範囲を取得する。
   *
   * @param multiplicityRangeArray 多重範囲配列
   * @return 多重範囲リスト
   */
  public static List<String> getMultiplicity(IMultiplicityRange[] multiplicityRangeArray) {
    if (multiplicityRangeArray == null) {
      return new ArrayList<>();
    }
    List<String> result = new ArrayList<>();
    for (int i = 0; i < multiplicityRangeArray.length; i++) {
      IMultiplicityRange multiplicityRange = multiplicityRangeArray[i];
      // Example: lower 1 and upper -1 give "[1..*]"; lower 0 and upper 1 give "[0..1]".
      String multiplicityRangeString =
          "["
              + JudeApi2CppUtil.toMultiplicityString(multiplicityRange.getLower())
              + ".."
              + JudeApi2CppUtil.toMultiplicityString(multiplicityRange.getUpper())
              + "]";
      result.add(multiplicityRangeString);
    }
    return result;
  }

  /**
   * 多重範囲の具体的な文字列を返す。
   *
   * @param multiplicity 多重範囲
   * @return 多重範囲の具体的な文字列
   */
  public static String toMultiplicityString(int multiplicity) {
    // -100 maps to "UNDEFINED", -1 to "*", and any other value to its decimal text.
    switch (multiplicity) {
      case -100:
        return "UNDEFINED";
      case -1:
        return "*";
      default:
        return String.valueOf(multiplicity);
    }
  }

  /**
   * 引数リストを取得する。
   *
   * @param parameterArray 引数
   * @return 引数リスト
   */
  public static List<List<String>> getParameterList(IParameter[] parameterArray) {
    if (parameterArray == null) {
      return new ArrayList<>();
    }
    // Each inner list is [parameter name, type expression as written in the model].
    List<List<String>> result = new ArrayList<>();
    for (int i = 0; i < parameterArray.length; i++) {
      IParameter parameter = parameterArray[i];
      List<String> nameList = new ArrayList<>();
      nameList.add(parameter.getName());
      nameList.add(parameter.getTypeExpression());
      result.add(nameList);
    }
    return result;
  }

  /**
   * 依存関係名リストを取得する。
   *
   * @return 依存関係名リスト
   */
  public static List<List<String>> getNames(IDependency[] dependencyArray) {
    if (dependencyArray == null) {
      return new ArrayList<>();
    }
    // Each inner list is [name, client name, supplier name], the reverse of the realization order.
    List<List<String>> result = new ArrayList<>();
    for (int i = 0; i < dependencyArray.length; i++) {
      IDependency dependency = dependencyArray[i];
      List<String> nameList = new ArrayList<>();
      nameList.add(dependency.getName());
      nameList.add(dependency.getClient().getName());
      nameList.add(dependency.getSupplier().getName());
      result.add(nameList);
    }
    return result;
  }

  /**
   * 設定値マップを返す。
   *
   * @param taggedValueArray タグ付き値配列
   * @return タグ付き値マップ
   */
  public static Map<String, String> getTaggedValuesMap(ITaggedValue[] taggedValueArray) {
    if (taggedValueArray == null) {
      return new HashMap<>();
    }
    // When two tagged values share a key, the later one overwrites the earlier; HashMap keeps no
    // ordering.
    Map<String, String> result = new HashMap<>();
    for (int i = 0; i < taggedValueArray.length; i++) {
      ITaggedValue taggedValue = taggedValueArray[i];
      result.put(taggedValue.getKey(), taggedValue.getValue());
    }
    return result;
  }

  /**
   * 可視性を取得する。
   *
   * @param namedElement 名前のある要素
   * @return 可視性
   */
  public static String getVisibility(INamedElement namedElement) {
    // Flags are tested in the order package, protected, private, public and the first true one
    // wins; with none set the result is empty.
    if (namedElement == null) {
      return "";
    } else if (namedElement.isPackageVisibility()) {
      return "package";
    } else if (namedElement.isProtectedVisibility()) {
      return "protected";
    } else if (namedElement.isPrivateVisibility()) {
      return "private";
    } else if (namedElement.isPublicVisibility()) {
      return "public";
    } else {
      return "";
    }
  }

  /**
   * documentフォーマットの定義を取得する。
   *
   * @param string 定義
   * @return 整形済み定義
   */
  public static String getDocumentCommentFormatDefinition(String string) {
    return getDocumentCommentFormatDefinition(string, "");
  }

  /**
   * 定義のフォーマットを取得する。
   *
   * @param definition 定義
   * @param indent インデント
   * @return フォーマット済み定義
   */
  public static String getDocumentCommentFormatDefinition(String definition, String indent) {
    // Each newline becomes newline, indent and " * ", so the continuation lines of a multi-line
    // definition stay inside a block comment; the caller writes the first line's " * " itself.
    // Example: "a\nb" with indent "  " gives "a\n   * b". The definition must be non-null.
    return definition.replaceAll("\n", "\n" + indent + " * ");
  }

  /**
   * 属性名のリストを取得する。
   *
   * @param iAssociation 関連
   * @return 属性名リスト
   */
  public static List<String> getAttributeNameList(IAssociation iAssociation) {
    if (iAssociation == null) {
      return new ArrayList<>();
    }
    List<String> result = new ArrayList<>();
    // The association's attributes are its ends, so their names are the role names at each end.
    IAttribute[] attributes = iAssociation.getAttributes();
    for (int i = 0; i < attributes.length; i++) {
      result.add(attributes[i].getName());
    }
    return result;
  }

  /**
   * iAttributeの多重度が複数の値を許すか判定する。
   *
   * @param iAttribute iAttribute
   * @return 複数の値を許すかどうか
   */
  public static boolean isMultiplicity(IAttribute iAttribute) {
    // True as soon as any range has an unbounded upper bound (-1) or a bound above 1; e.g. [0..1]
    // is false, while [1..*] and [2..3] are true. An empty multiplicity array gives false.
    for (IMultiplicityRange multiplicityRange : iAttribute.getMultiplicity()) {
      if ((multiplicityRange.getUpper() == -1) || (multiplicityRange.getLower() > 1)
          || (multiplicityRange.getUpper() > 1)) {
        return true;
      }
    }
    return false;
  }

  /**
   * 改行付きで、プリントする。
   *
   * @param message メッセージ
   */
  public static void println(String message) {
    // All debug output is gated on this flag, so non-debug runs print nothing.
    if (!JudeApi2CppProperty.getInstance().isDebug()) {
      return;
    }
    System.out.println(message);
  }

  /**
   * クラスの定義を出力する。
   *
   * @param clazz クラス
   */
  public static void print(IClass clazz) {
    if (!JudeApi2CppProperty.getInstance().isDebug()) {
      return;
    }
    if (clazz == null) {
      return;
    }
    // The class name prefixes every line so that dumps of several classes can be told apart.
    String classNamePrefix = clazz.getName();
    // The named-element overload also prints the element-level fields through print(IElement, ...).
    JudeApi2CppUtil.print(clazz, classNamePrefix);
    System.out.println(classNamePrefix + ".abstract             = " + clazz.isAbstract());
    System.out.println(classNamePrefix + ".active               = " + clazz.isActive());
    System.out.println(classNamePrefix + ".leaf                 = " + clazz.isLeaf());
    System.out.println(
        classNamePrefix
            + ".attributes           = "
            + JudeApi2CppUtil.getNames(clazz.getAttributes())
            + ", size = "
            + clazz.getAttributes().length);
    System.out.println(
        classNamePrefix
            + ".operations           = "
            + JudeApi2CppUtil.getNames(clazz.getOperations())
            + ", size = "
            + clazz.getOperations().length);
    System.out.println(
        classNamePrefix
            + ".nestedClasses        = "
            + Arrays.asList(clazz.getNestedClasses())
            + ", size = "
            + clazz.getNestedClasses().length);
    System.out.println(
        classNamePrefix
            + ".generalizations      = "
            + JudeApi2CppUtil.getNames(clazz.getGeneralizations())
            + ", size = "
            + clazz.getGeneralizations().length);
    // After the summary line, each generalization is dumped in full.
    JudeApi2CppUtil.print(clazz.getGeneralizations());
    System.out.println(
        classNamePrefix
            + ".specializations      = "
            + JudeApi2CppUtil.getNames(clazz.getSpecializations())
            + ", size = "
            + clazz.getSpecializations().length);
    System.out.println(
        classNamePrefix
            + ".supplierRealizations = "
            + JudeApi2CppUtil.getNames(clazz.getSupplierRealizations())
            + ", size = "
            + clazz.getSupplierRealizations().length);
    System.out.println(
        classNamePrefix
            + ".clientRealizations   = "
            + JudeApi2CppUtil.getNames(clazz.getClientRealizations())
            + ", size = "
            + clazz.getClientRealizations().length);
    System.out.println(
        classNamePrefix + ".fullName             = " + JudeApi2CppUtil.getFullName(clazz));
    System.out.println("--------");
    // Attributes and then operations are dumped below separators, each with its own per-member
    // detail.
    JudeApi2CppUtil.print(clazz.getAttributes());
    System.out.println("--------");
    JudeApi2CppUtil.print(clazz.getOperations());
  }

  /**
   * 一般関係の定義を出力する。
   *
   * @param generalizationArray 一般関係の配列
   */
  public static void print(IGeneralization[] generalizationArray) {
    if (!JudeApi2CppProperty.getInstance().isDebug()) {
      return;
    }
    if (generalizationArray == null) {
      return;
    }
    for (int i = 0; i < generalizationArray.length; i++) {
      IGeneralization generalization = generalizationArray[i];
      // Two leading spaces nest the generalization lines under the class dump.
      String prefix = "  " + generalization.getName();
      JudeApi2CppUtil.print(generalization, prefix);
      System.out.println(prefix + ".subType              = " + generalization.getSubType().getName());
      System.out.println(prefix + ".superType            = " + generalization.getSuperType().getName());
      System.out.println("  ----");
    }
  }

  /**
   * 属性を出力する。
   *
   * @param attributeArray 属性
   */
  public static void print(IAttribute[] attributeArray) {
    if (!JudeApi2CppProperty.getInstance().isDebug()) {
      return;
    }
    if (attributeArray == null) {
      return;
    }
    for (int i = 0; i < attributeArray.length; i++) {
      IAttribute attribute = attributeArray[i];
      // Attributes with an empty name, such as unnamed association ends, are skipped entirely.
      if (attribute.getName().length() == 0) {
        continue;
      }
      // The prefix reads "  Owner.attribute"; the owner is cast to a named element to get its
      // name.
      String prefix = "  " + ((INamedElement) attribute.getOwner()).getName() + "." + attribute.getName();
      JudeApi2CppUtil.print(attribute, prefix);
      System.out.println(prefix + ".typeExpression       = " + attribute.getTypeExpression());
      System.out.println(prefix + ".initialValue         = " + attribute.getInitialValue());
      System.out.println(prefix + ".changeable           = " + attribute.isChangeable());
      System.out.println(
          prefix
              + ".association          = "
              + ((attribute.getAssociation() != null) ? attribute.getAssociation().getName() : "NONE"));
      // The association detail follows its name line; when there is no association, only the
      // "NONE" line appears, because the association dump returns on null.
      JudeApi2CppUtil.print(attribute.getAssociation());
      System.out.println(
          prefix
              + ".qualifiers           = "
              + Arrays.asList(attribute.getQualifiers())
              + ", size = "
              + attribute.getQualifiers().length);
      System.out.println(prefix + ".multiplicity         = " + JudeApi2CppUtil.getMultiplicity(attribute.getMultiplicity()));
      System.out.println(prefix + ".derived              = " + attribute.isDerived());
      System.out.println(prefix + ".composite            = " + attribute.isComposite());
      System.out.println(prefix + ".aggregate            = " + attribute.isAggregate());
      System.out.println(prefix + ".enable               = " + attribute.isEnable());
      System.out.println(prefix + ".static               = " + attribute.isStatic());

      System.out.println("  ----");
    }
  }

  /**
   * 関連を出力する。
   *
   * @param iAssociation 関連
   */
  public static void print(IAssociation iAssociation) {
    if (!JudeApi2CppProperty.getInstance().isDebug()) {
      return;
    }
    if (iAssociation == null) {
      return;
    }
    // This prefix includes the four-space indent, while the shared dump below receives the bare
    // name plus the indent separately, so both sets of lines align.
    String prefix = "    " + iAssociation.getName();
    JudeApi2CppUtil.print(iAssociation, iAssociation.getName(), "    ");
    System.out.println(
        prefix
            + ".attributes           = "
            + JudeApi2CppUtil.getAttributeNameList(iAssociation)
            + ", size = "
            + iAssociation.getAttributes().length);
    System.out.println("  ----");
  }

  /**
   * 操作を出力する。
   *
   * @param operationArray 操作
   */
  public static void print(IOperation[] operationArray) {
    if (!JudeApi2CppProperty.getInstance().isDebug()) {
      return;
    }
    if (operationArray == null) {
      return;
    }
    for (int i = 0; i < operationArray.length; i++) {
      IOperation operation = operationArray[i];
      if (operation.getName().length() == 0) {
        continue;
      }
      // The "()" suffix tells operation lines apart from attribute lines that share an owner and
      // name.
      String prefix = "  " + ((INamedElement) operation.getOwner()).getName() + "." + operation.getName() + "()";
      JudeApi2CppUtil.print(operation, prefix);
      System.out.println(
          prefix
              + ".parameters           = "
              + JudeApi2CppUtil.getParameterList(operation.getParameters())
              + ", size = "
              + operation.getParameters().length);
      System.out.println(prefix + ".returnTypeExpression = " + operation.getReturnTypeExpression());
      System.out.println(prefix + ".leaf                 = " + operation.isLeaf());
      System.out.println(prefix + ".abstract             = " + operation.isAbstract());
      System.out.println(prefix + ".static               = " + operation.isStatic());

      System.out.println("  ----");
    }
  }

  /**
   * 名前のある要素の情報を出力する。
   *
   * @param namedElement 名前のある要素
   * @param name 出力する接頭名
   */
  public static void print(INamedElement namedElement, String name) {
    // Delegates with an empty indent.
    print(namedElement, name, "");
  }

  /**
   * インデントを挟んで、名前のある要素の情報を出力する。
   *
   * @param namedElement 名前のある要素
   * @param prefix 出力する接頭語
   * @param indent インデント
   */
  public static void print(INamedElement namedElement, String prefix, String indent) {
    if (!JudeApi2CppProperty.getInstance().isDebug()) {
      return;
    }
    if (namedElement == null) {
      return;
    }
    // The element's name and id always lead, then constraints, dependencies and the definition.
    System.out.println(indent + prefix + ".name                 = " + namedElement.getName());
    System.out.println(indent + prefix + ".id                   = " + namedElement.getId());
    System.out.println(
        indent
            + prefix
            + ".constraints          = "
            + JudeApi2CppUtil.getNames(namedElement.getConstraints())
            + ", size = "
            + namedElement.getConstraints().length);
    System.out.println(
        indent
            + prefix
            + ".supplierDependencies = "
            + JudeApi2CppUtil.getNames(namedElement.getSupplierDependencies())
            + ", size = "
            + namedElement.getSupplierDependencies().length);
    System.out.println(
        indent
            + prefix
            + ".clientDependencies   = "
            + JudeApi2CppUtil.getNames(namedElement.getClientDependencies())
            + ", size = "
            + namedElement.getClientDependencies().length);
    System.out.println(indent + prefix + ".definition           = " + namedElement.getDefinition());
    // The model root is skipped for visibility, matching the element dump, which skips its owner.
    if (!(namedElement instanceof IModel)) {
      System.out.println(indent + prefix + ".visibility           = " + JudeApi2CppUtil.getVisibility(namedElement));
    }
    // The cast selects the IElement overload so that the owner, comments, stereotypes and tagged
    // values follow the named-element fields.
    JudeApi2CppUtil.print((IElement) namedElement, prefix, indent);
  }

  /**
   * 要素の情報を出力する。
   *
   * @param element 要素
   * @param name 名前
   */
  public static void print(IElement element, String name) {
    // Delegates with an empty indent.
    print(element, name, "");
  }

  /**
   * インデントを挟んで、要素の情報を出力する。
   *
   * @param element 要素
   * @param prefix 出力する接頭語
   * @param indent インデント
   */
  public static void print(IElement element, String prefix, String indent) {
    if (!JudeApi2CppProperty.getInstance().isDebug()) {
      return;
    }
    if (element == null) {
      return;
    }
    // The root model has no owner to print; for every other element the owner is cast to a named
    // element.
    if (!(element instanceof IModel)) {
      System.out.println(indent + prefix + ".owner                = " + ((INamedElement) element.getOwner()).getName());
    }
    System.out.println(
        indent
            + prefix
            + ".comments             = "
            + Arrays.asList(element.getComments())
            + ", size = "
            + element.getComments().length);
    System.out.println(
        indent
            + prefix
            + ".stereotypes          = "
            + Arrays.asList(element.getStereotypes())
            + ", size = "
            + element.getStereotypes().length);
    System.out.println(
        indent
            + prefix
            + ".taggedValues         = "
            + JudeApi2CppUtil.getTaggedValuesMap(element.getTaggedValues())
            + ", size = "
            + element.getTaggedValues().length);
  }

  /**
   * プロパティの値を出力する。
   */
  public static void printProperties() {
    if (!JudeApi2CppProperty.getInstance().isDebug()) {
      return;
    }
    // The property object prints its own values; this method only adds the debug gate.
    JudeApi2CppProperty.getInstance().print();
  }

  /**
   * 指定されたディレクトリ配下の全てのファイルを削除。
   *
   * @param folder ディレクトリ
   */
  public static void deleteFiles(File folder) {
    // A null argument or a path that is not a directory is ignored silently.
    if ((folder == null) || (!folder.isDirectory())) {
      return;
    }
    // Only direct entries are deleted, and each result of delete is discarded; a nested directory
    // disappears only if it is already empty, since File.delete does not recurse.
    for (File file : folder.listFiles()) {
      file.delete();
    }
  }

  /**
   * 引数のファイルをごみ箱へ。
   *
   * @param file ファイル
   * @return 削除できるかどうか。
   */
  public static boolean delete(File file) {
    // The GUI application asks in a dialog, the CUI application at the console.
    if (JudeApi2CppProperty.getInstance().isGuiApplication()) {
      return JudeApi2CppGuiUtil.delete(file);
    }
    // Returns whatever the console helper reports.
    return JudeApi2CppCuiUtil.delete(file);
  }

  /**
   * 名前を取得する。 物理名の利用設定を実施していて、@phisical-nameタグがある場合は、物理名を取得。 それ以外の場合は、namedElement.getName()を返す。
   *
   * @param namedElement 名前付き要素
   * @return 名称
   */
  public static String getName(INamedElement namedElement) {
    // Without the setting or the tag, the model name is used unchanged.
    if (!JudeApi2CppUtil.hasPhisicalName(namedElement)) {
      return namedElement.getName();
    }
    String definition = namedElement.getDefinition();
    // Example: the definition "text @phisical-name m_count\nmore" is cut to "@phisical-name
    // m_count\nmore" and split into ["@phisical-name", "m_count", "more"], so split[1] gives
    // "m_count".
    int index = definition.indexOf(JudeApi2CppUtil.PHISICAL_NAME);
    // 物理文字列の抽出。スペースか改行までを取得
    String[] split = definition.substring(index).split("[ \n]");
    try {
      return split[1];
    } catch (RuntimeException e) {
      return namedElement.getName();
    }
  }

  /**
   * 名前のある要素が物理名を持っているか判断する。
   *
   * @param namedElement 名前のある要素。
   * @return 物理名を持っているかどうか
   */
  public static boolean hasPhisicalName(INamedElement namedElement) {
    // With the setting off, a tag in the definition is ignored; the definition must be non-null.
    if (!JudeApi2CppProperty.getInstance().isUsePhisicalName()) {
      return false;
    }
    if (namedElement.getDefinition().indexOf(JudeApi2CppUtil.PHISICAL_NAME) >= 0) {
      return true;
    }
    return false;
  }

  /**
   * 物理名タグの後ろに元の名前を挿入した定義を取得する。
   *
   * @param namedElement 名前のあるelement
   * @return 元の名前を含む定義
   */
  public static String getDefinitionWithOriginalName(INamedElement namedElement) {
    String result = namedElement.getDefinition();
    if (!JudeApi2CppProperty.getInstance().isUsePhisicalName()) {
      return result;
    }
    if (!JudeApi2CppUtil.hasPhisicalName(namedElement)) {
      return result;
    }
    // 物理名設定に続くスペースは除外する。
    return new StringBuilder(result)
        .insert(
            result.indexOf(JudeApi2CppUtil.PHISICAL_NAME)
                + JudeApi2CppUtil.PHISICAL_NAME.length()
                + 1,
            namedElement.getName() + " ")
        .toString();
  }

  /**
   * 引数リストの名前を取得する。 物理名設定が実施済みでありかつ、@phisical-parameter-nameタグがある場合は、 そこから物理名を取得する。物理名
   * <p>
   * を取得できない場合は、 引数の名前を取得する。
   *
   * @param operation 操作
   * @return 引数名の配列
   */
  public static String[] getParameterNames(IOperation operation) {
    // Parameter i takes token i + 1 after "@phisical-parameter-name" in the operation's own
    // definition, not the parameter's; e.g. "@phisical-parameter-name a_x a_y" names two
    // parameters a_x and a_y.
    String[] parameterNames = new String[operation.getParameters().length];
    for (int i = 0; i < parameterNames.length; ++i) {
      IParameter parameter = operation.getParameters()[i];
      String parameterName = null;
      String definition = operation.getDefinition();
      final String PHISICAL_PARAMETER_NAME = "@phisical-parameter-name";
      int index = definition.indexOf(PHISICAL_PARAMETER_NAME);
      // 物理名設定が実施済みでありかつ、物理引数名タグがある場合
      String[] split = null;
      if (JudeApi2CppProperty.getInstance().isUsePhisicalName() && index >= 0) {
        split = definition.substring(index).split("[ \n]");
        try {
          parameterName = split[i + 1];
        } catch (RuntimeException e) {
          parameterName = parameter.getName();
        }
      } else {
        parameterName = parameter.getName();
      }
      parameterNames[i] = parameterName;
    }
    return parameterNames;
  }

  /**
   * パラメータの物理型表現を取得する。 物理名を利用する設定で、かつ、物理名が設定されていた場合は、引数名の型表現の物理名を取得する。
   *
   * @param parameter パラメータ
   * @return 型表現
   */
  public static String getTypeExpression(IParameter parameter) {
    // Only the first occurrence of the type's model name is replaced, so decoration around it
    // survives; e.g. "Foo*" with physical name "CFoo" becomes "CFoo*". The parameter's type is
    // passed to hasPhisicalName and must be non-null.
    StringBuilder typeExpression = new StringBuilder(parameter.getTypeExpression());
    if (JudeApi2CppUtil.hasPhisicalName(parameter.getType())) {
      typeExpression.replace(
          typeExpression.indexOf(parameter.getType().getName()),
          typeExpression.indexOf(parameter.getType().getName()) + parameter.getType().getName().length(),
          JudeApi2CppUtil.getName(parameter.getType()));
    }
    return typeExpression.toString();
  }

  /**
   * 属性の物理型表現を取得する。 物理名を利用する設定で、かつ、物理名が設定されていた場合は、属性の型表現の物理名を取得する。
   *
   * @param attribute 属性
   * @return 属性の型表現
   */
  public static String getTypeExpression(IAttribute attribute) {
    StringBuilder typeExpression = new StringBuilder(attribute.getTypeExpression());
    // The span from the first "[" to the first "]" becomes "*", so "int[]" turns into "int*"
    // before any renaming.
    if (typeExpression.indexOf("[") >= 0) {
      typeExpression.replace(
          typeExpression.indexOf("["), typeExpression.indexOf("]") + 1, "*"); // 配列をポインタに。
    }
    // Renaming happens after the bracket rewrite, so it works on the pointer form.
    if (JudeApi2CppUtil.hasPhisicalName(attribute.getType())) {
      typeExpression.replace(
          typeExpression.indexOf(attribute.getType().getName()),
          typeExpression.indexOf(attribute.getType().getName()) + attribute.getType().getName().length(),
          JudeApi2CppUtil.getName(attribute.getType()));
    }
    // A modifier such as "&" is appended ("Foo" becomes "Foo&"); a modifier of exactly "*" is not
    // appended.
    if ((attribute.getTypeModifier() != null) && !attribute.getTypeModifier().equals("*")) {
      typeExpression.append(attribute.getTypeModifier());
    }
    return typeExpression.toString();
  }

  /**
   * 操作の物理戻り型表現を取得する。 物理名を利用する設定で、かつ、物理名が設定されていた場合は、戻り型表現の物理名を取得する。
   *
   * @param operation 操作
   * @return 文字列
   */
  public static String getReturnTypeExpression(IOperation operation) {
    // Same first-occurrence replacement as for parameters, applied to the return type.
    StringBuilder returnTypeExpression = new StringBuilder(operation.getReturnTypeExpression());
    if (JudeApi2CppUtil.hasPhisicalName(operation.getReturnType())) {
      returnTypeExpression.replace(
          returnTypeExpression.indexOf(operation.getReturnType().getName()),
          returnTypeExpression.indexOf(operation.getReturnType().getName()) + operation.getReturnType().getName().length(),
          JudeApi2CppUtil.getName(operation.getReturnType()));
    }
    return returnTypeExpression.toString();
  }

  /**
   * 物理名を利用する設定で、かつ、物理名が設定されていた場合は、物理名を取得する。
   *
   * @param attribute 属性
   * @return 文字列
   */
  public static String getSigneture(IAttribute attribute) {
    StringBuilder result = new StringBuilder();
    // Array attributes use the bare type name, so the size from the modifier can follow the
    // variable name in C style.
    if (JudeApi2CppUtil.isArrayType(attribute)) {
      result.append(JudeApi2CppUtil.getName(attribute.getType())); // クラス名。
    } else {
      result.append(JudeApi2CppUtil.getTypeExpression(attribute)); // 型表現
    }
    result.append(" ");
    result.append(JudeApi2CppUtil.getName(attribute)); // 変数名。
    if (JudeApi2CppUtil.isArrayType(attribute)) {
      // Example: type "int", name "buf" and modifier "[16]" give "int buf[16]"; a non-array
      // attribute gives its type expression, a space and its name, such as "Foo* p".
      result.append(attribute.getTypeModifier()); // 配列のサイズ。
    }
    return result.toString();
  }

  /**
   * iAttributeが配列かどうか判定する。
   *
   * @param iAttribute 属性
   * @return 配列かどうか
   */
  public static boolean isArrayType(IAttribute iAttribute) {
    // Either the type expression or the modifier containing "[" marks an array; the modifier must
    // be non-null here.
    if ((iAttribute.getTypeExpression().indexOf("[") < 0) && (iAttribute.getTypeModifier().indexOf("[") < 0)) {
      return false;
    }
    return true;
  }

  /**
   * csvの形式に合わせてエスケープして、ダブルクォートでくくる。
   *
   * @param string 文字列
   * @return CSV形式
   */
  public static String parseCsvTokenFormat(String string) {
    // Embedded double quotes are doubled and the whole value is quoted, so a"b becomes "a""b" and
    // commas or newlines stay inside one field.
    return "\"" + string.replaceAll("\"", "\"\"") + "\"";
  }

  /**
   * IAttributeの先頭を大文字にして返す。
   *
   * @param iAttribute 属性
   * @return 文字列
   */
  public static String getUpperCaseName(IAttribute iAttribute) {
    // An attribute with an empty name, such as an association end without a role name, has no
    // member in the header, so it gets no accessors either.
    String name = JudeApi2CppUtil.getName(iAttribute);
    if (name.length() == 0) {
      return "";
    }
    // Example: "count" gives "Count", and a one-letter name is just uppercased.
    return name.substring(0, 1).toUpperCase() + ((name.length() > 1) ? name.substring(1) : "");
  }

  /**
   * コメント表現を出力する。
   *
   * @param out PrintWriter out
   * @param prefix String prefix
   * @param namedElement 名前のある要素
   */
  public static void printElementComment(PrintWriter out, String prefix, INamedElement namedElement) {
    // Elements without a definition produce no comment block at all, not even the blank line.
    if ((namedElement.getDefinition() == null) || (namedElement.getDefinition().length() == 0)) {
      return;
    }
    out.println();
    out.println(prefix + "/**");
    out.println(
        prefix + " * " +
            JudeApi2CppUtil.getDocumentCommentFormatDefinition(JudeApi2CppUtil.getDefinitionWithOriginalName(namedElement), prefix));
    out.println(prefix + " */");
  }

  /**
   * コメント表現を出力する。
   *
   * @param out PrintWriter out
   * @param prefix String prefix
   * @param definition String 定義
   */
  public static void printElementComment(PrintWriter out, String prefix, String definition) {
    // Unlike the element overload there is no empty check, so an empty definition still produces a
    // block with a lone " * " line.
    out.println();
    out.println(prefix + "/**");
    out.println(
        prefix + " * " +
            JudeApi2CppUtil.getDocumentCommentFormatDefinition(definition, prefix));
    out.println(prefix + " */");
  }

  /**
   * 可視性の文字列を出力する。 protectedの意味を持つ場合：protected
   * privateの意味を持つ場合：private それ以外：public
   *
   * @param namedElement 名前のある要素
   * @return 可視性
   */
  public static String getVisibilityString(INamedElement namedElement) {
    // Protected is tested before private, so an element marked both comes out protected; the
    // model's own visibility flags read by getVisibility are not consulted here, so an unmarked
    // element is public.
    if (JudeApi2CppUtil.hasConstraint("protected", namedElement)
        || JudeApi2CppUtil.hasTaggedValue("protected", "true", namedElement)
        || JudeApi2CppUtil.hasStereotype("protected", namedElement)) {
      return "protected";
    } else {
      if (JudeApi2CppUtil.hasConstraint("private", namedElement)
          || JudeApi2CppUtil.hasTaggedValue("private", "true", namedElement)
          || JudeApi2CppUtil.hasStereotype("private", namedElement)) {
        return "private";
      }
      return "public";
    }
  }

  /**
   * Constをもっているかどうか。 もっている場合は、 ... Const();となる。
   *
   * @param operation 操作
   * @return Constをもっているかどうか
   */
  public static boolean isConst(IOperation operation) {
    // Any one of three markers is enough: a constraint named "const", a tagged value const=true,
    // or a "const" stereotype; the other keyword checks below use the same test.
    if (JudeApi2CppUtil.hasConstraint("const", operation)
        || JudeApi2CppUtil.hasTaggedValue("const", "true", operation)
        || JudeApi2CppUtil.hasStereotype("const", operation)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * explicitをもっているかどうか。
   *
   * @param operation 操作
   * @return explicitをもっているかどうか
   */
  public static boolean isExplicit(IOperation operation) {
    if (JudeApi2CppUtil.hasConstraint("explicit", operation)
        || JudeApi2CppUtil.hasTaggedValue("explicit", "true", operation)
        || JudeApi2CppUtil.hasStereotype("explicit", operation)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * inlineをもっているかどうか。
   *
   * @param operation 操作
   * @return inlineをもっているかどうか
   */
  public static boolean isInline(IOperation operation) {
    if (JudeApi2CppUtil.hasConstraint("inline", operation)
        || JudeApi2CppUtil.hasTaggedValue("inline", "true", operation)
        || JudeApi2CppUtil.hasStereotype("inline", operation)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Friendをもっているかどうか。
   *
   * @param operation 操作
   * @return Friendをもっているかどうか
   */
  public static boolean isFriend(IOperation operation) {
    if (JudeApi2CppUtil.hasConstraint("friend", operation)
        || JudeApi2CppUtil.hasTaggedValue("friend", "true", operation)
        || JudeApi2CppUtil.hasStereotype("friend", operation)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * virtualをもっているかどうか。
   *
   * @param namedElement 名前のある要素
   * @return virtualをもっているかどうか
   */
  public static boolean isVirtual(INamedElement namedElement) {
    // Takes any named element rather than only operations, so the same marker check can serve
    // other element kinds.
    if (JudeApi2CppUtil.hasConstraint("virtual", namedElement)
        || JudeApi2CppUtil.hasTaggedValue("virtual", "true", namedElement)
        || JudeApi2CppUtil.hasStereotype("virtual", namedElement)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * mutableをもっているかどうか。
   *
   * @param attribute 属性
   * @return mutableをもっているかどうか
   */
  public static boolean isMutable(IAttribute attribute) {
    if (JudeApi2CppUtil.hasConstraint("mutable", attribute)
        || JudeApi2CppUtil.hasTaggedValue("mutable", "true", attribute)
        || JudeApi2CppUtil.hasStereotype("mutable", attribute)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * constraintをもっているかどうか判定する。
   *
   * @param keyword キーワード
   * @param namedElement 名前のある要素
   * @return constraintをもっているかどうか
   */
  public static boolean hasConstraint(String keyword, INamedElement namedElement) {
    // Constraint names must match the keyword exactly, including case.
    for (IConstraint constraint : namedElement.getConstraints()) {
      if (constraint.getName().equals(keyword)) {
        return true;
      }
    }
    return false;
  }

  /**
   * タグ付き値をもっているかどうか。
   *
   * @param keyword キーワード
   * @param value 値
   * @param element 要素
   * @return タグ付き値をもっているかどうか
   */
  public static boolean hasTaggedValue(String keyword, String value, IElement element) {
    for (ITaggedValue taggedValue : element.getTaggedValues()) {
      // Key and value must both match exactly, so a value of "TRUE" or "yes" does not count.
      if (taggedValue.getKey().equals(keyword) && taggedValue.getValue().equals(value)) {
        return true;
      }
    }
    return false;
  }

  /**
   * ステレオタイプをもっているかどうか。
   *
   * @param keyword キーワード
   * @param element 要素
   * @return ステレオタイプをもっているかどうか
   */
  public static boolean hasStereotype(String keyword, IElement element) {
    // Stereotype text must equal the keyword exactly; a stereotype that merely contains it does
    // not match.
    for (String stereotype : element.getStereotypes()) {
      if (stereotype.equals(keyword)) {
        return true;
      }
    }
    return false;
  }

  public static boolean isNotExcepted(IClass clazz) {
    // The comparison uses the simple class name, not the "::" full name, so classes with the same
    // name in different packages are excluded together.
    return !JudeApi2CppProperty.getInstance().getExceptTypes().contains(clazz.getName());
  }
}
