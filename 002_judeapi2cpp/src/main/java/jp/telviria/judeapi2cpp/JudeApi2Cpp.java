/*
 * Generates C++ source files from a UML model project. execute opens the model through
 * ProjectAccessor and walks its packages recursively, collecting classes into the shared classes
 * set. It then writes a header and a .cpp file for each class, and finally a Makefile, all into
 * the destination directory. C++ modifiers such as virtual, const, inline, friend, explicit,
 * mutable and base-class visibility are read from a constraint, a tagged value set to "true", or a
 * stereotype with the same name on the model element. Every output file is opened through
 * createFile, which may return null, and the writer then skips that file.
 */
package jp.telviria.judeapi2cpp;

import com.change_vision.jude.api.inf.exception.ProjectLockedException;
import com.change_vision.jude.api.inf.model.IAttribute;
import com.change_vision.jude.api.inf.model.IClass;
import com.change_vision.jude.api.inf.model.IConstraint;
import com.change_vision.jude.api.inf.model.IElement;
import com.change_vision.jude.api.inf.model.IGeneralization;
import com.change_vision.jude.api.inf.model.IModel;
import com.change_vision.jude.api.inf.model.INamedElement;
import com.change_vision.jude.api.inf.model.IOperation;
import com.change_vision.jude.api.inf.model.IPackage;
import com.change_vision.jude.api.inf.model.IParameter;
import com.change_vision.jude.api.inf.model.ITaggedValue;
import com.change_vision.jude.api.inf.project.ProjectAccessor;
import com.change_vision.jude.api.inf.project.ProjectAccessorFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class JudeApi2Cpp {

	private File source;
	/**
	 * Directory that createFile joins with each output file name; it is set by execute before any
	 * writer runs.
	 */
	private File destination;
	/**
	 * Name that replaces @(target) in the Makefile skeleton; it also names the class whose object
	 * file is left out of OBJS (compared ignoring case).
	 */
	private String target;

	/* ==============================
	 * クラス定義情報を取得
	 * ============================== */
	private Set<IClass> classes = new HashSet<IClass>();

	/**
	 * 処理実行
	 * @param source
	 * @param destination
	 * @param target
	 * @throws Exception
	 */
	public void execute(File source, File destination, String target) throws ProjectLockedException, Exception {
		// These fields are assigned first because createFile and createMakefile read destination
		// and target.
		this.source = source;
		this.destination = destination;
		this.target = target;

		// プロパティ
		JudeApi2CppUtil.println("----------------------------------------");
		JudeApi2CppUtil.println("PROPERTIES");
		JudeApi2CppUtil.printProperties();
		JudeApi2CppUtil.println("----------------------------------------");

		// Judeファイルを読み込み
		ProjectAccessor prjAccessor = ProjectAccessorFactory.getProjectAccessor();
		// A locked project is rethrown unchanged, other exceptions are printed and rethrown, and
		// any remaining Throwable, such as an Error, ends the JVM with status 1.
		try {
			prjAccessor.open(source.getPath());

		} catch (ProjectLockedException e) {
			throw e;

		} catch (Exception e) {
			e.printStackTrace();
			throw e;

		} catch (Throwable e) {
			e.printStackTrace();
			System.exit(1);

		}

		// ルートエレメント情報を表示
		IModel iModel = prjAccessor.getProject();
		JudeApi2CppUtil.print(iModel, "project");
		JudeApi2CppUtil.println("----------------------------------------");

		// クラス定義情報をJudeファイルプロジェクトから取得
		setClassInfometion(iModel.getOwnedElements());

		// ヘッダファイルを作成する
		for (IClass c : classes) {
			// The classes come from a HashSet, so the order of files is unspecified; the header
			// and the .cpp file each go through createFile, so either one can be skipped on its
			// own.
			JudeApi2CppUtil.print(c);
			this.createClassHeaderFile(c);
			this.createClassCppFile(c);

		}

		// Makefileを作成する
		createMakefile(classes);

		System.out.println("変換が終了しました。");
	}

	/**
	 * クラス定義情報を取得
	 */
	private void setClassInfometion(INamedElement[] iNamedElements) {
		// Depth-first walk over the model: classes are added to the shared set, packages are
		// descended into, and other element kinds are ignored. A name equal to java or javax, or
		// containing *, & or <, is dropped before either check, so a package named java is never
		// entered.
		for (INamedElement element : iNamedElements) {
			// *、&、<を含むものは排除
			// java、javaxを含むものは排除
			if (	element.getName().equals("java") |
					element.getName().equals("javax") |
					element.getName().indexOf('*', 0) >= 0 |
					element.getName().indexOf('&', 0) >= 0 |
					element.getName().indexOf('<', 0) >= 0) {
				continue;

			}

			if (element instanceof IClass) {
				// Only classes whose names are not in the except types are collected.
				if (this.isNotExcepted((IClass)element)) {
					classes.add((IClass)element);

				}
			}

			if (element instanceof IPackage) {
				setClassInfometion(((IPackage)element).getOwnedElements());
			}
		}
	}

	/**
	 * クラスが除外対象化を調べる
	 * @param iClass
	 * @return 除外対象の場合はfalseを返す
	 */
	private boolean isNotExcepted(IClass iClass) {
		// Looks up the class name in the configured except types; getParseTypeNames removes the
		// same entries, so one entry suppresses both the generated files and the #include lines.
		return !JudeApi2CppProperty.getInstance().getExceptTypes().contains(iClass.getName());
	}

	/**
	 * Makefileを作成する
	 * @param classes	クラス認識コレクション
	 * @throws IOException
	 */
	private void createMakefile(Set<IClass> classes) throws IOException {
		// With no classes collected, no Makefile is written and any existing one is left as it is.
		if (classes.size() == 0) {
			return;
		}

		// Null means createFile declined to create the file, so the Makefile is skipped.
		PrintWriter out = this.createFile("Makefile");
		if (out == null) {
			return;
		}

		// The skeleton path comes from the properties, and try-with-resources closes the reader on
		// every path.
		try (BufferedReader in = new BufferedReader(new FileReader(JudeApi2CppProperty.getInstance().getMakefileSekeleton()))) {

			out.println("# ");
			out.println("# Makefile");
			out.println("# create date: " + DateFormat.getDateInstance().format(new Date()));
			out.println("# ");
			String line;
			// Lines are copied up to the first one starting with OBJS; on each copied line only
			// the first @(target) is replaced, so a second occurrence on the same line stays
			// literal.
			while ((line = in.readLine()) != null) {
				// 「@(target)」を置換する
				line = line.replaceFirst("@\\(target\\)", target);

				// OBJSを検出する
				if (line.startsWith("OBJS")) {
					// The OBJS line stays in line and is printed without a newline, so the object
					// list can continue it.
					break;
				}

				out.println(line);
			}
			out.print(line);

			// クラスのオブジェクトファイルを追加する
			for (IClass c : classes) {
				// For target app, classes App and Foo and object suffix o, a skeleton line OBJS =
				// main.o becomes "OBJS = main.o \" followed by a line holding a tab and Foo.o; App
				// is left out because it matches target when case is ignored.
				if (!c.getName().equalsIgnoreCase(target)) {
					out.print(" \\\n\t" + c.getName() + "." + JudeApi2CppProperty.getInstance().getObjectSuffix());
				}
			}
			out.println();

			// The rest of the skeleton is copied verbatim, with no @(target) substitution.
			while ((line = in.readLine()) != null) {
				out.println(line);
			}

		} catch (FileNotFoundException e) {
			// Read errors are only printed; the Makefile is still closed with whatever was written
			// before the error.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		out.close();
	}

	/**
	 * ヘッダファイルを作成
	 * @param object
	 * @throws IOException
	 */
	private void createClassHeaderFile(IClass object) throws IOException {
		// The name has * and & removed and any template part cut off; it is used for the file
		// name, the include guard and the class declaration.
		String name = getParseTypeName(object);

		/* =============
		 * ヘッダーIFマクロ名
		 * ============= */
		String headerMacroName = name.toUpperCase() + "_H_";

		PrintWriter out = this.createFile(name + ".h");
		if (out == null) {
			return;
		}

		/* =============
		 * ヘッダーファイル出力
		 * ============= */
		out.println("#ifndef " + headerMacroName);
		out.println("#define " + headerMacroName);
		out.println("/*");
		out.println(" * " + name + ".h");
		out.println(" * create date: " + DateFormat.getDateInstance().format(new Date()));
		out.println(" */");

		// 基本クラスをインクルード
		for (String type : JudeApi2CppProperty.getInstance().getDefaultIncludeTypes()) {
			out.println("#include <" + type + ">");
		}

		// クラスで参照していオブジェクトのヘッダーをインクルード
		Set<String> types = getParseTypeNames(object);
		// types holds every referenced type name except the except types. The class's own name is
		// skipped so that a header never includes itself, and every other name gets a quoted
		// include of name.h.
		for (String type : types) {
			// 自身のクラスはインクルード対象にしない
			if (type.equals(name)) {
				continue;
			}

			out.println("#include \"" + type + ".h\"");
		}
		out.println();

		// クラス定義
		printElementComment(out, "", object);		
		out.print("class " + name);

		// 継承クラス設定
		IGeneralization[] generalizations = object.getGeneralizations();
		// Bases A (marked virtual) and B produce "class C :  virtual  public A,  public B {". The
		// visibility of each base comes from getVisibilityString, which defaults to public.
		if (generalizations.length != 0) {
			out.print(" : ");
			boolean first = true;
			for (IGeneralization g : generalizations) {
				if (!first) {
					out.print(", ");
				}
				
				// virtual設定
				if (this.isVirtual(g)) {
					out.print(" virtual ");
				}

				out.print(" " + getVisibilityString(g) + " ");

				// The base name is printed as it is in the model, without the trimming that
				// getParseTypeName applies to the include names.
				out.print(g.getSuperType().getName());
				first = false;

			}
		}
		out.print(" {");
		out.println();

		final String indent = "    ";

		/* =============
		 * 属性を出力
		 * ============= */
		for (IAttribute attribute : object.getAttributes()) {
			// Unnamed attributes get no member declaration here, and no accessors below.
			if (attribute.getName() == null || attribute.getName().isEmpty()) {
				continue;
			}
			
			// Each attribute begins with a blank line and its comment, and gets its own access
			// label from getVisibility, so labels repeat for every member.
			out.println();
			this.printElementComment(out, indent, attribute);
			out.println(JudeApi2CppUtil.getVisibility(attribute) + ": ");

			// 修飾子出力
			out.print(indent);
			if (attribute.isStatic()) {
				out.print("static ");
			}
			// An attribute that is not changeable is declared const in C++.
			if (!attribute.isChangeable()) {
				out.print("const ");
			}
			if (this.isMutable(attribute)) {
				out.print("mutable ");
			}

			// 変数型出力
			out.print(JudeApi2CppUtil.getFullName(attribute.getType()) + " ");

			// 名前
			out.print(attribute.getName());

			// 多重度
			if (JudeApi2CppUtil.isMultiplicity(attribute)) {
				// A multiplicity makes the member an unsized array.
				out.print("[]");
			}

			// 初期値
			if (attribute.isStatic() && !attribute.isChangeable() && attribute.getInitialValue().length() > 0) {
				// Only static const members get an in-class initializer; static non-const members
				// are initialized in the .cpp file, and instance members get none.
				out.print(" = " + attribute.getInitialValue());
			}

			out.println(";");
		}


		/* =============
		 * 関数を出力
		 * ============= */
		for (IOperation operation : object.getOperations()) {
			out.println();

			// コメント
			this.printElementComment(out, indent, operation);

			out.println(JudeApi2CppUtil.getVisibility(operation) + ": ");
			// プレフィックス出力
			out.print(indent);

			if (operation.isStatic()) {
				out.print("static ");
			}
			// Abstract operations become virtual even without a tag, and they also get = 0 below,
			// which makes them pure virtual.
			if (operation.isAbstract() || this.isVirtual(operation)) {
				out.print("virtual ");
			}
			if (this.isFriend(operation)) {
				out.print("friend ");
			}
			if (this.isExplicit(operation)) {
				out.print(" explicit ");
			}

			// 返値出力
			out.print(JudeApi2CppUtil.getFullName(operation.getReturnType()) + " ");

			// 名前出力
			out.print(operation.getName());

			// パラメータ出力
			out.print("(");
			if (operation.getParameters().length > 0) {
				// The first flag writes a comma only between parameters, never before the first
				// one.
				boolean first = true;
				for (IParameter parameter : operation.getParameters()) {
					if (!first) {
						out.print(", ");
					}
					out.print(JudeApi2CppUtil.getFullName(parameter.getType()) + " ");
					out.print(parameter.getName());

					first = false;
				}
			}
			out.print(")");

			// 定数定義
			if (this.isConst(operation)) {
				// A const member function gets the const marker after its parameter list.
				out.print(" const");
			}

			// 純粋仮想関数
			if (operation.isAbstract()) {
				out.print(" = 0");
			}

			// 行末出力
			out.println(";");
		}

		// アクセッサ出力
		this.createHeaderAccesser(out, object.getAttributes(), this.getParseTypeName(object));

		// Closes the class body and the #ifndef guard opened at the top of the header.
		out.println("};");
		out.println("#endif");

		out.close();
	}

	/**
	 * ヘッダファイル出力。アクセッサ（セッター、ゲッター）を生成する。
	 * @param out	出力対象
	 * @param attributes アクセッサを出力する属性コレクション
	 * @param className	クラス名
	 */
	private void createHeaderAccesser(PrintWriter out, IAttribute[] attributes, String className) {
		// Returns early only when setter and getter generation are both off; if either is on, one
		// public: section follows.
		if (!(JudeApi2CppProperty.getInstance().isCreateSetter() | JudeApi2CppProperty.getInstance().isCreateGetter())) {
			return;
		}

		// With no attributes, not even the public: label is written.
		if (attributes.length == 0) {
			return;
		}

		final String INDENT = "    ";
		out.println();
		// All accessors share this single public label, whatever the visibility of their
		// attributes.
		out.println("public: ");
		// アクセッサ出力
		for (IAttribute attribute : attributes) {
			String upperCaseName = getUpperCaseName(attribute);

			if (upperCaseName.length() == 0) {
				continue;
			}
			
			// セッター
			if (JudeApi2CppProperty.getInstance().isCreateSetter() && attribute.isChangeable()) {
				// Setters are declared only for changeable attributes, so a const member gets only
				// a getter. For a static int attribute named count, the line is static void
				// setCount(int count);.
				out.print(INDENT);

				// 修飾子出力
				out.print(attribute.isStatic() ? "static " : "");

				// 関数型出力
				out.print("void ");

				// 名前
				out.print("set" + upperCaseName);

				// パラメータ出力
				out.print("(");
				out.print(JudeApi2CppUtil.getFullName(attribute.getType()) + " ");
				out.print(attribute.getName());
				out.print(");");

				// 行末出力
				out.println();
			}

			// ゲッター
			if (JudeApi2CppProperty.getInstance().isCreateGetter()) {
				// Every named attribute gets a getter when getters are enabled, declared without
				// static or const even for a static member, for example int getCount();.
				out.print(INDENT);

				// 返値出力
				out.print(JudeApi2CppUtil.getFullName(attribute.getType()) + " ");

				// 名前出力
				out.print("get" + upperCaseName);

				// パラメータ出力
				out.print("(");
				out.print(");");

				// 行末出力
				out.println();
				// The extra blank line separates the accessors of one attribute from those of the
				// next.
				out.println();
			}
		}	
	}

	/**
	 * 属性の大文字の名前を取得する。
	 * @param attribute	属性
	 * @return	大文字の名前
	 */
	private String getUpperCaseName(IAttribute attribute) {
		// For count it returns Count, for x it returns X, and for an empty name (an association end
		// without a role name, which has no member in the header) it returns "", which callers use
		// to skip the attribute.
		String name = attribute.getName();
		if (name.length() == 0) {
			return "";
		}
		return name.substring(0, 1).toUpperCase() + (name.length() > 1 ? name.substring(1) : "");
	}

	/**
	 * コメントを印字する。
	 * @param out		出力先
	 * @param indent	字下げ
	 * @param element	説明文章エレメント
	 */
	public void printElementComment(PrintWriter out, String indent, INamedElement element) {
		// An element with no definition text produces no output, not even the blank line.
		if (element.getDefinition() == null || element.getDefinition().length() == 0) {
			return;
		}

		out.println();
		out.println(indent + "/**");
		// The whole definition is passed through
		// JudeApi2CppUtil.getDocumentCommentFormatDefinition together with the indent and printed
		// after a single " * " prefix.
		out.println(indent + " * " + JudeApi2CppUtil.getDocumentCommentFormatDefinition(element.getDefinition(), indent));
		out.println(indent + " */");
	}

	/**
	 * 引数で指定されたクラス情報からCPPファイルを作成する
	 * @param object
	 * @throws IOException
	 */
	private void createClassCppFile(IClass object) throws IOException {
		String name = this.getParseTypeName(object);
		PrintWriter out = this.createFile(name + ".cpp");
		if (out == null) {
			return;
		}

		/* =============
		 * ソースファイル出力
		 * ============= */
		out.println("/*");
		out.println(" * " + name + ".cpp");
		out.println(" * create date: " + DateFormat.getDateInstance().format(new Date()));
		out.println(" */");

		// 基本クラスをインクルード
		for (String type : JudeApi2CppProperty.getInstance().getDefaultIncludeTypes()) {
			out.println("#include <" + type + ">");
		}

		// The class's own header is included after the default includes.
		out.println("#include \"" + name + ".h\"");
		out.println();

		// クラスコメント
		this.printElementComment(out, "", object);

		// アトリビュートのイニシャル出力
		String indent = "";
		// Only static, changeable attributes get an out-of-class definition here, for example int
		// Foo::count = 0;. Static const members were initialized in the header, and instance
		// members need no definition.
		for (IAttribute attribute : object.getAttributes()) {
			if (!attribute.isStatic()) {
				continue;
			}

			// static const はヘッダーで初期化するので出力しない
			if (attribute.isStatic() && !attribute.isChangeable()) {
				continue;
			}

			out.println();

			// コメント
			this.printElementComment(out, indent, attribute);
			out.print(indent);

			if (!attribute.isChangeable()) {
				out.print("const ");
			}

			out.print(JudeApi2CppUtil.getFullName(attribute.getType()) + " ");
			out.print(name + "::");
			out.print(attribute.getName());

			// 多重度
			if (JudeApi2CppUtil.isMultiplicity(attribute)) {
				out.print("[]");
			}

			// 初期値
			if (attribute.getInitialValue().length() > 0) {
				// The initial value from the model is copied exactly as written.
				out.print(" = " + attribute.getInitialValue());
			}

			out.println(";");
		}

		// 関数を出力
		for (IOperation operation : object.getOperations()) {
			// Abstract operations get no body here, since the header declares them pure virtual.
			if (operation.isAbstract()) {
				continue;
			}

			out.println();
			// コメント
			this.printElementComment(out, indent, operation);
			// インライン関数のプレフィックス出力
			out.print(indent);
			if (this.isInline(operation)) {
				out.print("inline ");
			}

			// 返値出力
			out.print(JudeApi2CppUtil.getFullName(operation.getReturnType()) + " ");

			// 名前出力
			if (!this.isFriend(operation)) {
				// Friend functions are not members, so they are written without the Foo::
				// qualifier.
				out.print(name + "::");
			}
			out.print(operation.getName());

			// パラメータ出力
			out.print("(");
			if (operation.getParameters().length > 0) {
				boolean first = true;
				for (IParameter parameter : operation.getParameters()) {
					if (!first) {
						out.print(", ");
					}
					out.print(JudeApi2CppUtil.getFullName(parameter.getType()) + " ");
					out.print(parameter.getName());

					first = false;
				}
			}
			out.print(")");

			// 定数定義
			if (this.isConst(operation)) {
				out.print(" const ");
			}

			out.println();
			out.println("{");

			// Return文出力
			if (!operation.getReturnTypeExpression().equals("") && !operation.getReturnTypeExpression().equals("void")) {
				// A return statement is written unless the return type expression is empty or
				// void, so every non-void stub returns the value chosen by getReturnDefaultValue.
				out.print("    return ");
				out.print(this.getReturnDefaultValue(operation));
				out.println(";");
			}

			out.println("}");
		}

		// アクセッサ出力
		this.createCppAccesser(out, object.getAttributes(), name);

		out.close();
	}

	/**
	 * cppファイル出力。アクセッサ（セッター、ゲッター）を生成する。
	 * @param out	出力対象
	 * @param attributes アクセッサを出力する属性コレクション
	 * @param className	クラス名
	 */
	private void createCppAccesser(PrintWriter out, IAttribute[] attributes, String className) {
		// Uses the same gate as the header; an empty attribute array simply writes nothing.
		if (!(JudeApi2CppProperty.getInstance().isCreateSetter() | JudeApi2CppProperty.getInstance().isCreateGetter())) {
			return;
		}

		String indent = "";
		for (IAttribute attribute : attributes) {
			String upperCaseName = getUpperCaseName(attribute);

			if (upperCaseName.length() == 0) {
				continue;
			}
			
			// セッター
			if (JudeApi2CppProperty.getInstance().isCreateSetter() && attribute.isChangeable()) {
				// The definition mirrors the header declaration but drops static, because that
				// keyword belongs only inside the class.
				out.print(indent);

				// 追加修飾子は出力しない

				// 関数型出力
				out.print("void ");

				// 名前出力
				out.print(className + "::" + "set" + upperCaseName);

				// パラメータ出力
				out.print("(");
				out.print(JudeApi2CppUtil.getFullName(attribute.getType()) + " ");
				out.print(attribute.getName());
				out.print(")");
				// 行末出力
				out.println();
				out.println("{");

				// The parameter has the same name as the attribute, so the member must be
				// qualified: static members use Foo::count and instance members use this->count,
				// which gives this->count = count;.
				out.println(indent + "    "
						+ (attribute.isStatic() ? className + "::" : "this->")
						+ attribute.getName() + " = " + attribute.getName() + ";");

				out.println("}");
				out.println();
			}

			// ゲッター
			if (JudeApi2CppProperty.getInstance().isCreateGetter()) {
				out.print(indent);

				// 返値出力
				out.print(JudeApi2CppUtil.getFullName(attribute.getType()) + " ");

				// 名前出力
				out.print(className + "::" + "get" + this.getUpperCaseName(attribute));

				// パラメータ出力
				out.print("(");
				out.print(")");

				out.println();
				out.println("{");

				// Inside the member function, the bare attribute name resolves to the member.
				out.println(indent + "    " + "return " + attribute.getName() + ";");

				out.println("}");
				out.println();
			}
		}

	}

	/**
	 * 関数のデフォルト返値を取得する
	 * @param operation 関数
	 * @return デフォルト返値
	 */
	private String getReturnDefaultValue(IOperation operation) {
		// The match is exact on the return type expression. For example int gives 0 and unsigned
		// long gives 0UL, a class of the model returned by value gives Foo(), while Foo* or const
		// int give NULL.
		String[][] DEFAULT_VALUE = {
				// データ型, 初期値
				{"char",			"0"},
				{"signed char",		"0"},
				{"unsigned char",	"0"},
				{"short",			"0"},
				{"signed short",	"0"},
				{"unsigned short",	"0U"},
				{"int",				"0"},
				{"signed int",		"0"},
				{"unsigned int",	"0U"},
				{"long",			"0L"},
				{"signed long",		"0L"},
				{"unsigned long",	"0UL"},
				{"float",			"0.0F"},
				{"double",			"0.0"},
				{"bool",			"false"},
		};

		// Linear search where the first row that matches exactly wins.
		for (int i = 0; i < DEFAULT_VALUE.length; i++) {
			if (DEFAULT_VALUE[i][0].equals(operation.getReturnTypeExpression())) {
				return DEFAULT_VALUE[i][1];
			}
		}

		// A return type found in the collected classes set is returned as a value-initialized
		// temporary, such as Foo().
		if (classes.contains(operation.getReturnType())) {
			return JudeApi2CppUtil.getFullName(operation.getReturnType()) + "()";
		}

		// Anything else, including pointers, references and types outside the model, falls back to
		// NULL.
		return "NULL";
	}

	/**
	 * 変数、返値、パラメータのデータ型を解析し、型名のみ抜き出す
	 * @param type　解析対象のデータ型
	 * @return 解析後の型名
	 */
	private String getParseTypeName(IClass type) {
		// Null stands for a missing type; getParseTypeNames later removes the nulls this produces.
		if (type == null) {
			return null;
		}

		// For example, std::vector<Foo*>& first becomes std::vector<Foo> and is then cut at < to
		// std::vector.
		String s = type.getName().replaceAll("[*&]", "").trim();

		int index = s.indexOf('<');

		if (index < 0) {
			return s;
		}

		// < > を含む場合は<左側
		return s.substring(0, index);
	}

	/**
	 * クラスが参照するデータ型を解析し、型名のみ抜き出す
	 * @param object　解析対象のクラス
	 * @return 解析後の型名の集合
	 */
	private Set<String> getParseTypeNames(IClass object) {
		if (object == null) {
			return new HashSet<String>();
		}

		// The set merges duplicates, so a type used many times gets a single include.
		Set<String> types = new HashSet<String>();

		// 継承クラスを取得
		IGeneralization[] generalizations = object.getGeneralizations();
		for (IGeneralization g : generalizations) {
			// Collects the superclasses, the types of named attributes, and the return and
			// parameter types of operations.
			types.add(getParseTypeName(g.getSuperType()));
		}

		// アトリビュートを取得
		for (IAttribute attribute : object.getAttributes()) {
			if (attribute.getName() == null || attribute.getName().isEmpty()) {
				continue;
			}

			types.add(getParseTypeName(attribute.getType()));

		}

		// 関数を取得
		for (IOperation operation : object.getOperations()) {
			types.add(getParseTypeName(operation.getReturnType()));

			for (IParameter parameter : operation.getParameters()) {
				types.add(getParseTypeName(parameter.getType()));

			}
		}

		// 対象外のクラスを削除
		types.removeAll(JudeApi2CppProperty.getInstance().getExceptTypes());

		// Removes the null entries that getParseTypeName returns for missing types.
		types.remove(null);

		return types;
	}

	/**
	 * 指定エレメントに対する private、protected、publicを取得する
	 * @param element
	 * @return
	 */
	private String getVisibilityString(INamedElement element) {
		// Protected定義
		if (this.hasConstraint("protected", element) ||
				this.hasTaggedValue("protected", "true", element) ||
				this.hasStereotype("protected", element)) {
			// Protected is tested before private, so an element marked both ways is treated as
			// protected.
			return "protected";
		}

		// private定義
		if (this.hasConstraint("private", element) ||
				this.hasTaggedValue("private", "true", element) ||
				this.hasStereotype("private", element)) {
			return "private";
		}

		// default
		return "public";
	}

	/**
	 * 関数のconst定義状況を調べる
	 * @param operation
	 * @return constの場合は、trueを返す
	 */
	private boolean isConst(IOperation operation) {
		// An operation counts as const if it has a constraint named const, a tagged value
		// const=true, or a stereotype const; the other is* predicates follow the same pattern with
		// their own keyword.
		if (this.hasConstraint("const", operation) ||
				this.hasTaggedValue("const", "true", operation) ||
				this.hasStereotype("const", operation)) {
			return true;
		}

		return false;
	}

	/**
	 * 関数のexplicit定義状況を調べる
	 * @param operation
	 * @return explicitの場合は、trueを返す
	 */
	private boolean isExplicit(IOperation operation) {
		if (this.hasConstraint("explicit", operation) ||
				this.hasTaggedValue("explicit", "true", operation) ||
				this.hasStereotype("explicit", operation)) {
			return true;
		}

		return false;
	}

	/**
	 * 関数のinline定義状況を調べる
	 * @param operation
	 * @return inlineの場合は、trueを返す
	 */
	private boolean isInline(IOperation operation) {
		if (this.hasConstraint("inline", operation) ||
				this.hasTaggedValue("inline", "true", operation) ||
				this.hasStereotype("inline", operation)) {
			return true;
		}

		return false;
	}

	/**
	 * 関数のfriend定義状況を調べる
	 * @param operation
	 * @return friendの場合は、trueを返す
	 */
	private boolean isFriend(IOperation operation) {
		if (this.hasConstraint("friend", operation) ||
				this.hasTaggedValue("friend", "true", operation) ||
				this.hasStereotype("friend", operation)) {
			return true;
		}

		return false;
	}

	/**
	 * vitual定義状況を調べる
	 * @param element
	 * @return vitualの場合は、trueを返す
	 */
	private boolean isVirtual(INamedElement element) {
		// Serves both operations and generalizations; on a generalization it produces a virtual
		// base class.
		if (this.hasConstraint("virtual", element) ||
				this.hasTaggedValue("virtual", "true", element) ||
				this.hasStereotype("virtual", element)) {
			return true;
		}

		return false;
	}

	/**
	 * 属性のmutable定義状況を調べる
	 * @param attribute
	 * @return mutableの場合は、trueを返す
	 */
	private boolean isMutable(IAttribute attribute) {
		if (this.hasConstraint("mutable", attribute) ||
				this.hasTaggedValue("mutable", "true", attribute) ||
				this.hasStereotype("mutable", attribute)) {
			return true;
		}

		return false;
	}

	/**
	 * 制約の定義有無を取得する
	 * @param key
	 * @param element
	 * @return 定義有りの場合はtrueを返す
	 */
	private boolean hasConstraint(String key, INamedElement element) {
		for (IConstraint constraint : element.getConstraints()) {
			// The constraint name must equal the keyword exactly, including case.
			if (constraint.getName().equals(key)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * タグ付き値の定義有無を取得する
	 * @param key
	 * @param value
	 * @param element
	 * @return 定義有りの場合はtrueを返す
	 */
	private boolean hasTaggedValue(String key, String value, IElement element) {

		for (ITaggedValue t : element.getTaggedValues()) {

			// Key and value must both match exactly, so a tagged value const=TRUE does not count.
			if (t.getKey().equals(key) && t.getValue().equals(value)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * ステレオタイプ（UMLプロファイル）の定義有無を取得する
	 * @param key
	 * @param element
	 * @return 定義有りの場合はtrueを返す
	 */
	private boolean hasStereotype(String key, IElement element) {
		for (String stereotype : element.getStereotypes()) {
			// The stereotype must equal the keyword exactly.
			if (stereotype.equals(key)) {
				return true;
			}
		}

		return false;
	}

	private PrintWriter createFile(String fileName) throws IOException {
		// The output path is the destination directory, the platform separator and the file name.
		String destinationName = destination.getPath() + File.separator + fileName;
		try {
			File destinationFile = new File(destinationName);
			// Only when isDeleteFiles and isForceReplaceFile are both false and the file exists is
			// JudeApi2CppUtil.delete called. If it returns false, the file is reported as not
			// created and null is returned, so the caller skips that output. In every other case
			// PrintWriter opens the path and truncates any existing file.
			if (!JudeApi2CppProperty.getInstance().isDeleteFiles() && !JudeApi2CppProperty.getInstance().isForceReplaceFile() && destinationFile.exists()) {
				if (!JudeApi2CppUtil.delete(destinationFile)) {
					System.out.println(destinationName + " ファイルは作成しませんでした。");
					return null;
				}
			}
			System.out.println(destinationName + " ファイルを作成しました。");
			return new PrintWriter(destinationName);

		} catch (IOException e) {
			// The exception is printed and rethrown, and it passes through the writer methods up
			// to execute.
			e.printStackTrace();
			throw e;
		}
	}
}
