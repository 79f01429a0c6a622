/*
 * Stand-in for the JUDE API, which cannot be had here. JUDE's own project file can't be read, so
 * open reads the plain XML model file that README.md describes: the elements are built in document
 * order, then their types, supertypes, suppliers and associations are joined by name.
 */
package com.change_vision.jude.api.inf.project;

import com.change_vision.jude.api.inf.exception.ProjectLockedException;
import com.change_vision.jude.api.inf.model.IModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class ProjectAccessor {

    private NamedElement.Model project;
    private Document document;
    private final List<NamedElement> elements = new ArrayList<>();
    private final Map<String, NamedElement> named = new HashMap<>();
    private final Map<String, NamedElement> associations = new HashMap<>();

    /**
     * The stub declares ProjectLockedException but never throws it, unlike JUDE, which throws it
     * when the project file is locked; every failure here, whether a parse error, a wrong root
     * element or an unresolved supplier, comes out as an IOException.
     */
    public void open(String path) throws ProjectLockedException, IOException {
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException(path + ": " + e.getMessage(), e);
        }
        if (!document.getDocumentElement().getTagName().equals("model")) {
            throw new IOException(path + ": the root element is not <model>");
        }
        project = new NamedElement.Model(document.getDocumentElement());
        add(project, null);
        read(project);
        for (NamedElement element : new ArrayList<>(elements)) {
            join(element);
        }
    }

    public IModel getProject() {
        return project;
    }

    private void add(NamedElement element, NamedElement owner) {
        element.id = "id" + elements.size();
        element.owner = owner;
        if (owner != null) {
            owner.members.add(element);
        }
        elements.add(element);
        if (element instanceof NamedElement.Package || element instanceof NamedElement.Clazz) {
            named.putIfAbsent(element.getName(), element);
        }
    }

    private void read(NamedElement parent) throws IOException {
        for (Node node = parent.xml.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof Element)) {
                continue;
            }
            Element xml = (Element) node;
            NamedElement element;
            switch (xml.getTagName()) {
            case "stereotype": case "comment": case "precondition": case "postcondition":
                continue;
            case "package":
                element = new NamedElement.Package(xml);
                break;
            case "class":
                element = new NamedElement.Clazz(xml);
                break;
            case "attribute": case "qualifier": case "operation": case "parameter":
            case "generalization": case "realization": case "dependency":
            case "constraint": case "templateParameter": case "taggedValue":
                element = new NamedElement.Member(xml);
                break;
            default:
                throw new IOException("unknown element <" + xml.getTagName() + "> in " + parent.getName());
            }
            add(element, parent);
            read(element);
        }
    }

    /** Joins an element to the element that its type, returnType, superType or supplier names. */
    private void join(NamedElement element) throws IOException {
        switch (element.xml.getTagName()) {
        case "attribute": case "qualifier": case "parameter":
            element.target = type(element.getTypeExpression());
            break;
        case "operation":
            element.target = type(element.getReturnTypeExpression());
            break;
        case "generalization":
            element.target = supplier(element, "superType");
            break;
        case "realization": case "dependency":
            element.target = supplier(element, "supplier");
            break;
        }
        String association = element.text("association", "");
        if (!association.isEmpty()) {
            if (!associations.containsKey(association)) {
                NamedElement created = new NamedElement.Member(document.createElement("association"));
                created.xml.setAttribute("name", association);
                add(created, project);
                associations.put(association, created);
            }
            element.association = associations.get(association);
            element.association.members.add(element);
        }
    }

    /** A type that no class of the file has becomes a class of the root model. */
    private NamedElement type(String name) {
        if (!named.containsKey(name)) {
            Element xml = document.createElement("class");
            xml.setAttribute("name", name);
            add(new NamedElement.Clazz(xml), project);
        }
        return named.get(name);
    }

    private NamedElement supplier(NamedElement element, String attribute) throws IOException {
        NamedElement supplier = named.get(element.text(attribute, ""));
        if (supplier == null) {
            throw new IOException("no class or package named \"" + element.text(attribute, "") + "\" for "
                    + element.xml.getTagName() + " of " + element.owner.getName());
        }
        supplier.incoming.add(element);
        return supplier;
    }
}
