/*
 * Base presenter that keeps the view passed at construction for subclasses to use.
 */
package com.talvirio.center.sdk.common;

@Deprecated
public class BasePresenter<T extends BaseView> {

    protected T mView;

    public BasePresenter(T view) {
        mView = view;
    }
}
