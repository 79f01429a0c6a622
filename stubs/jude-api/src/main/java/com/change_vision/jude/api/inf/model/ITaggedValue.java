/* Stand-in for the JUDE API, which cannot be had here: only what JudeApi2Cpp calls. */
package com.change_vision.jude.api.inf.model;

public interface ITaggedValue {
    String getKey();
    String getValue();
}
