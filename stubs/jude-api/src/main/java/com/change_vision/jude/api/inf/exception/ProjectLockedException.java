/* Stand-in for the JUDE API, which cannot be had here: only what JudeApi2Cpp calls. */
package com.change_vision.jude.api.inf.exception;

public class ProjectLockedException extends Exception {

    private static final long serialVersionUID = 1L;
}
