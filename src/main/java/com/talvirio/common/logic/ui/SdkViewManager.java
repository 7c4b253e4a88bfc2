package com.talvirio.common.logic.ui;

import com.talvirio.common.logic.ui.widget.BaseSdkView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the BaseSdkView overlays that are alive: each registers itself when created and removes
 * itself on dismiss.
 */
public class SdkViewManager {

    private static SdkViewManager instance;
    private final List<BaseSdkView> views = new ArrayList<>();

    private SdkViewManager() {
    }

    public static synchronized SdkViewManager getInstance() {
        if (instance == null) {
            instance = new SdkViewManager();
        }
        return instance;
    }

    public synchronized void add(BaseSdkView view) {
        if (view != null && !views.contains(view)) {
            views.add(view);
        }
    }

    public synchronized void remove(BaseSdkView view) {
        views.remove(view);
    }
}
