/*
 * Converts model files through the console main and checks the C++ text it writes, using the
 * shared Conversion helpers: settings rewrites properties.xml with just the given pairs and drops
 * the cached properties, folder empties the output directory, cui runs the main with its printing
 * captured, and read loads a written file as UTF-8. Settings must be written before the run that
 * should see them. The expected strings match exactly, spaces and line breaks included.
 */
package jp.telviria.judeapi2cpp;

import static jp.telviria.judeapi2cpp.Conversion.cui;
import static jp.telviria.judeapi2cpp.Conversion.folder;
import static jp.telviria.judeapi2cpp.Conversion.read;
import static jp.telviria.judeapi2cpp.Conversion.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class JudeApi2CppTest {

    /**
     * Stops at the first part that is missing and prints it together with the whole text.
     */
    private static void assertHolds(String text, String... parts) {
        for (String part : parts) {
            assertTrue("missing: " + part + "\nin:\n" + text, text.contains(part));
        }
    }

    @Test
    public void theSettingsAndTheModelShapeTheCpp() throws Exception {
        settings("createsetter", "true", "creategetter", "true", "createconstractor", "true",
                "makefile.object.suffix", "obj");
        File out = folder("out-features");
        // The last argument becomes the Makefile target, and the model is read from the test
        // classes folder beside the working directory.
        cui("../test-classes/features.jude", "out-features", "main");

        assertFalse(new File(out, "Object.h").exists());
        assertFalse(new File(out, "int.h").exists());
        String header = read(out, "CHolder.h");
        assertHolds(header,
                "#include <cassert>\n#include <cstddef>\n#include \"Base.h\"\nusing namespace std;\n",
                "/**\n * @phisical-name Holder CHolder\n * 値を保持する。\n */\ntemplate <class T>\nclass CHolder :  virtual  protected Base {\n",
                "    static const int MAX = 10;\n",
                "    mutable int cache;\n",
                "    double value;\n",
                "    CHolder(int cache, Base items, double value);\n",
                "    CHolder(const CHolder& obj);\n",
                "    virtual ~CHolder();\n",
                "    CHolder& operator=(const CHolder& obj);\n",
                "    bool operator==(const CHolder& obj);\n",
                "    int get(int index) const throw (Error) ;\n",
                "    void put(int key_, double value_);\n",
                "    friend bool compare(Base& other);\n",
                "    static Base* create();\n",
                "    virtual void draw() = 0;\n",
                "     explicit void wrap(unsigned long size);\n",
                "    void setItems(Base* items);\n",
                "    Base* getItems() const;\n",
                "    int getMAX() const;\n");
        // MAX, a static const, gets a getter but no setter, although createsetter is on.
        assertFalse(header, header.contains("setMAX"));
        assertFalse("an unnamed association end gets no accessors", header.contains("Owns"));
        assertHolds(read(out, "Base.h"), "    CPoint origin;\n");
        // The static member first gets its definition in Base.cpp, outside the class.
        assertHolds(read(out, "Base.cpp"), "\nCPoint Base::first;\n");
        String point = read(out, "CPoint.h");
        assertHolds(point, "    static const int ZERO;\n");
        // The default constructor is declared once: one occurrence splits the header into two
        // pieces, and a second would make three.
        assertEquals(point, 2, point.split("    CPoint\\(\\);").length);
        String source = read(out, "CHolder.cpp");
        assertHolds(source,
                "template <class T>\nCHolder<T>::CHolder(){\n",
                "template <class T>\nCHolder<T>::CHolder(const CHolder& obj)\n",
                "template <class T>\nCHolder<T>::~CHolder()\n",
                "template <class T>\nCHolder<T>& CHolder<T>::operator=(const CHolder& obj)\n",
                "template <class T>\nbool CHolder<T>::operator==(const CHolder& obj)\n",
                "template <class T>\nCHolder<T>::CHolder(int cache, Base items, double value):\n    cache(cache), items(items), value(value)\n",
                "template <class T>\ninline int CHolder<T>::get(int index) const  throw (Error) \n{\n    // 事前条件\n    assert(index >= 0);\n    // @TODO \n    return 0;\n}\n",
                "void CHolder<T>::put(int key_, double value_)\n{\n    // @TODO \n    // 事後条件\n    assert(cache == 0);\n}\n",
                "template <class T>\nbool compare(Base& other)\n",
                "Base* CHolder<T>::create()\n{\n    // @TODO \n    return NULL;\n}\n",
                "Base CHolder<T>::copy()\n{\n    // @TODO \n    return Base();\n}\n",
                "\ntemplate <class T>\nint CHolder<T>::count = 0;\n",
                "template <class T>\nvoid CHolder<T>::setCache(int cache)\n{\n    // @TODO \n    this->cache = cache;\n}\n",
                "template <class T>\ndouble CHolder<T>::getValue() const\n{\n    // @TODO \n    return value;\n}\n");
        // draw is pure virtual in the header, so it gets no body.
        assertFalse(source, source.contains("void CHolder<T>::draw"));
        assertHolds(read(out, "Makefile"), "\tCHolder.obj", "\tBase.obj");

        // settings replaces the whole file, so this run also drops the pairs set above.
        settings("use.phisical.name", "false");
        cui("../test-classes/features.jude", "out-features", "main");
        // With physical names off, the class file is Holder.h, and the attribute and parameters
        // take other names than above.
        assertHolds(read(out, "Holder.h"), "    double 値;\n", "    void put(int k, double v);\n");
    }

    @Test
    public void publicOperationsFollowAPrivateAttributeUnderPublic() throws Exception {
        // Runs with constructor generation off and then on, and the order must hold in both
        // headers.
        for (String constructors : new String[] { "false", "true" }) {
            settings("createconstractor", constructors);
            File out = folder("out-public");
            cui("sample.jude", "out-public", "sample");
            String header = read(out, "Circle.h");
            int label = header.lastIndexOf("public:");
            // The last public: label must fall after the private radius and before area(), so the
            // public operation is not left under the private section.
            assertTrue(header, header.indexOf("double radius;") < label && label < header.indexOf("double area() const;"));
        }
    }

    @Test
    public void debugPrintsTheSettingsAndEveryClass() throws Exception {
        settings("debug", "true");
        folder("out-debug");
        String printed = cui("sample.jude", "out-debug", "sample");
        // Each line pads to its own column, so the spaces belong to the expected text; members of
        // a class print indented by two spaces.
        assertHolds(printed,
                "debug                              = true\n",
                "project.name                 = sample\n",
                "Circle.owner                = shapes\n",
                "Circle.attributes           = [radius], size = 1\n",
                "Circle.operations           = [area, scale], size = 2\n",
                "Circle.generalizations      = [[, Circle, Shape]], size = 1\n",
                "Shape.specializations      = [[, Circle, Shape]], size = 1\n",
                "  Circle.radius.visibility           = private\n",
                "  Circle.scale().parameters           = [[factor, double]], size = 1\n");
    }
}
