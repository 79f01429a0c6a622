/* Stand-in for the JUDE API, which cannot be had here: only what JudeApi2Cpp calls. */
package com.change_vision.jude.api.inf.model;

public interface IAttribute extends INamedElement {
    IClass getType();
    String getTypeExpression();
    String getTypeModifier();
    String getInitialValue();
    boolean isStatic();
    boolean isChangeable();
    boolean isEnable();
    boolean isDerived();
    boolean isComposite();
    boolean isAggregate();
    IMultiplicityRange[] getMultiplicity();
    IAssociation getAssociation();
    IAttribute[] getQualifiers();
}
