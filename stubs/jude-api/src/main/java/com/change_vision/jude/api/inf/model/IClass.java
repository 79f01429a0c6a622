/* Stand-in for the JUDE API, which cannot be had here: only what JudeApi2Cpp calls. */
package com.change_vision.jude.api.inf.model;

public interface IClass extends INamedElement {
    boolean isAbstract();
    boolean isActive();
    boolean isLeaf();
    IAttribute[] getAttributes();
    IOperation[] getOperations();
    IClass[] getNestedClasses();
    IGeneralization[] getGeneralizations();
    IGeneralization[] getSpecializations();
    IRealization[] getSupplierRealizations();
    IRealization[] getClientRealizations();
    IClassifierTemplateParameter[] getTemplateParameters();
}
