// Stand-in for the Cocos2d-x engine's org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge. There is no
// JavaScript engine here: each script is recorded so that a run or a test can read what the
// game's JavaScript would receive.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {

    private static final List<String> SCRIPTS = new ArrayList<>();

    public static synchronized int evalString(String value) {
        SCRIPTS.add(value);
        System.out.println("[js] " + value);
        return 0;
    }

    /** The scripts evaluated so far, oldest first. */
    public static synchronized List<String> getScripts() {
        return new ArrayList<>(SCRIPTS);
    }
}
