/* Stand-in for the JUDE API, which cannot be had here: only what JudeApi2Cpp calls. */
package com.change_vision.jude.api.inf.model;

public interface INamedElement extends IElement {
    String getName();
    String getDefinition();
    IConstraint[] getConstraints();
    IDependency[] getSupplierDependencies();
    IDependency[] getClientDependencies();
    boolean isPublicVisibility();
    boolean isProtectedVisibility();
    boolean isPrivateVisibility();
    boolean isPackageVisibility();
}
