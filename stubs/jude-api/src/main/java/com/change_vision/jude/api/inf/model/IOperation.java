/* Stand-in for the JUDE API, which cannot be had here: only what JudeApi2Cpp calls. */
package com.change_vision.jude.api.inf.model;

public interface IOperation extends INamedElement {
    IClass getReturnType();
    String getReturnTypeExpression();
    IParameter[] getParameters();
    boolean isStatic();
    boolean isAbstract();
    boolean isLeaf();
    String[] getPreconditions();
    String[] getPostconditions();
}
