/*
 * View interface that is handed its presenter through setPresenter.
 */
package com.talvirio.center.sdk.common;

@Deprecated
public interface BaseView2<T> extends BaseView {

    void setPresenter(T presenter);
}
