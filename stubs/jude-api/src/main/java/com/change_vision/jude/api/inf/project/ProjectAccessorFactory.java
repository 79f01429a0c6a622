/* Stand-in for the JUDE API, which cannot be had here: only what JudeApi2Cpp calls. */
package com.change_vision.jude.api.inf.project;

public class ProjectAccessorFactory {

    public static ProjectAccessor getProjectAccessor() {
        return new ProjectAccessor();
    }
}
