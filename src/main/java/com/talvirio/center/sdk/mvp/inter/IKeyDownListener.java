/*
 * Exposes one boolean query, isKeyDown, to whatever holds an implementer.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IKeyDownListener {
    boolean isKeyDown ();
}
