/*
 * Empty marker interface that bounds the view type presenters accept.
 */
package com.talvirio.center.sdk.common;

@Deprecated
public interface BaseView {
}
