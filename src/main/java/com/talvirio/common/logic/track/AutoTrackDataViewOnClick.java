/*
 * Runtime-retained marker annotation for methods, with no members, for reflective detection.
 */
package com.talvirio.common.logic.track;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AutoTrackDataViewOnClick {
}
