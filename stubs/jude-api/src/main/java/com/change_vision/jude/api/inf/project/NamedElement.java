/*
 * Stand-in for the JUDE API, which cannot be had here: an element of the plain XML model file.
 * Names, texts and flags are read from the element's XML attributes and text children, the rest
 * from the members, relations and target that ProjectAccessor joins.
 */
package com.change_vision.jude.api.inf.project;

import com.change_vision.jude.api.inf.model.IAssociation;
import com.change_vision.jude.api.inf.model.IAttribute;
import com.change_vision.jude.api.inf.model.IClass;
import com.change_vision.jude.api.inf.model.IClassifierTemplateParameter;
import com.change_vision.jude.api.inf.model.IConstraint;
import com.change_vision.jude.api.inf.model.IDependency;
import com.change_vision.jude.api.inf.model.IElement;
import com.change_vision.jude.api.inf.model.IGeneralization;
import com.change_vision.jude.api.inf.model.IModel;
import com.change_vision.jude.api.inf.model.IMultiplicityRange;
import com.change_vision.jude.api.inf.model.INamedElement;
import com.change_vision.jude.api.inf.model.IOperation;
import com.change_vision.jude.api.inf.model.IPackage;
import com.change_vision.jude.api.inf.model.IParameter;
import com.change_vision.jude.api.inf.model.IRealization;
import com.change_vision.jude.api.inf.model.ITaggedValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

class NamedElement implements INamedElement {

    static class Package extends NamedElement implements IPackage {
        Package(Element xml) { super(xml); }
    }

    static class Model extends Package implements IModel {
        Model(Element xml) { super(xml); }
    }

    static class Clazz extends NamedElement implements IClass {
        Clazz(Element xml) { super(xml); }
    }

    /**
     * One class stands for every member kind, so any member passes an instanceof test for all
     * these interfaces, unlike the JUDE API, where for example an attribute is not an operation.
     */
    static class Member extends NamedElement implements IAttribute, IOperation, IParameter, IGeneralization,
            IRealization, IDependency, IAssociation, IConstraint, IClassifierTemplateParameter, ITaggedValue {
        Member(Element xml) { super(xml); }
    }

    final Element xml;
    String id;
    NamedElement owner;
    /** The elements written inside this one, in document order; an association's attributes. */
    final List<NamedElement> members = new ArrayList<>();
    /** The generalizations, realizations and dependencies that point at this element. */
    final List<NamedElement> incoming = new ArrayList<>();
    /** The type, return type, supertype or supplier. */
    NamedElement target;
    NamedElement association;

    NamedElement(Element xml) {
        this.xml = xml;
    }

    String text(String attribute, String fallback) {
        return xml.hasAttribute(attribute) ? xml.getAttribute(attribute) : fallback;
    }

    boolean flag(String attribute, boolean fallback) {
        return Boolean.parseBoolean(text(attribute, Boolean.toString(fallback)));
    }

    String[] texts(String tag) {
        List<String> result = new ArrayList<>();
        for (Node node = xml.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && ((Element) node).getTagName().equals(tag)) {
                result.add(node.getTextContent());
            }
        }
        return result.toArray(new String[0]);
    }

    <T> T[] select(List<NamedElement> elements, T[] array, String... tags) {
        List<NamedElement> result = new ArrayList<>();
        for (NamedElement element : elements) {
            if (Arrays.asList(tags).contains(element.xml.getTagName())) {
                result.add(element);
            }
        }
        return result.toArray(array);
    }

    @Override
    public String toString() {
        return getName();
    }

    public IElement getOwner() { return owner; }
    public String getId() { return id; }
    public String[] getComments() { return texts("comment"); }
    public String[] getStereotypes() { return texts("stereotype"); }
    public ITaggedValue[] getTaggedValues() { return select(members, new ITaggedValue[0], "taggedValue"); }
    public String getKey() { return text("key", ""); }
    public String getValue() { return text("value", ""); }

    public String getName() { return text("name", ""); }
    public String getDefinition() { return text("definition", ""); }
    public IConstraint[] getConstraints() { return select(members, new IConstraint[0], "constraint"); }
    public IDependency[] getSupplierDependencies() { return select(incoming, new IDependency[0], "dependency"); }
    public IDependency[] getClientDependencies() { return select(members, new IDependency[0], "dependency"); }
    public boolean isPublicVisibility() { return text("visibility", "public").equals("public"); }
    public boolean isProtectedVisibility() { return text("visibility", "").equals("protected"); }
    public boolean isPrivateVisibility() { return text("visibility", "").equals("private"); }
    public boolean isPackageVisibility() { return text("visibility", "").equals("package"); }

    public INamedElement[] getOwnedElements() { return select(members, new INamedElement[0], "package", "class"); }

    public boolean isAbstract() { return flag("abstract", false); }
    public boolean isActive() { return flag("active", false); }
    public boolean isLeaf() { return flag("leaf", false); }
    public IAttribute[] getAttributes() { return select(members, new IAttribute[0], "attribute"); }
    public IOperation[] getOperations() { return select(members, new IOperation[0], "operation"); }
    public IClass[] getNestedClasses() { return select(members, new IClass[0], "class"); }
    public IGeneralization[] getGeneralizations() { return select(members, new IGeneralization[0], "generalization"); }
    public IGeneralization[] getSpecializations() { return select(incoming, new IGeneralization[0], "generalization"); }
    public IRealization[] getSupplierRealizations() { return select(incoming, new IRealization[0], "realization"); }
    public IRealization[] getClientRealizations() { return select(members, new IRealization[0], "realization"); }
    public IClassifierTemplateParameter[] getTemplateParameters() {
        return select(members, new IClassifierTemplateParameter[0], "templateParameter");
    }

    public IClass getType() { return (IClass) target; }
    public String getTypeExpression() { return text("type", "int"); }
    public String getTypeModifier() { return text("typeModifier", ""); }
    public String getInitialValue() { return text("initialValue", ""); }
    public boolean isStatic() { return flag("static", false); }
    public boolean isChangeable() { return flag("changeable", true); }
    public boolean isEnable() { return flag("enable", true); }
    public boolean isDerived() { return flag("derived", false); }
    public boolean isComposite() { return flag("composite", false); }
    public boolean isAggregate() { return flag("aggregate", false); }
    public IAssociation getAssociation() { return (IAssociation) association; }
    public IAttribute[] getQualifiers() { return select(members, new IAttribute[0], "qualifier"); }
    public IMultiplicityRange[] getMultiplicity() {
        List<IMultiplicityRange> result = new ArrayList<>();
        for (String range : text("multiplicity", "").split(",")) {
            if (range.trim().isEmpty()) {
                continue;
            }
            String[] bounds = range.trim().equals("*") ? new String[] { "0", "*" } : range.trim().split("\\.\\.");
            final int lower = bound(bounds[0]);
            final int upper = bound(bounds[bounds.length - 1]);
            result.add(new IMultiplicityRange() {
                public int getLower() { return lower; }
                public int getUpper() { return upper; }
            });
        }
        return result.toArray(new IMultiplicityRange[0]);
    }

    private static int bound(String bound) {
        return bound.trim().equals("*") ? -1 : Integer.parseInt(bound.trim());
    }

    public IClass getReturnType() { return (IClass) target; }
    public String getReturnTypeExpression() { return text("returnType", "void"); }
    public IParameter[] getParameters() { return select(members, new IParameter[0], "parameter"); }
    public String[] getPreconditions() { return texts("precondition"); }
    public String[] getPostconditions() { return texts("postcondition"); }

    public IClass getSubType() { return (IClass) owner; }
    public IClass getSuperType() { return (IClass) target; }
    public INamedElement getSupplier() { return target; }
    public INamedElement getClient() { return owner; }
}
