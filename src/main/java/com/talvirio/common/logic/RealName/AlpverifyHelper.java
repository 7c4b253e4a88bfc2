/*
 * Deprecated helper that hands a class name to its base helper and, only when isSuccessful() is
 * true, stores the base's new instance as a real-name verification object.
 */
package com.talvirio.common.logic.RealName;

import com.talvirio.common.logic.BaseIMiddleHelper;
import com.talvirio.plugin_framework.Middle.IMiddleRealNameVerify;

@Deprecated
public class AlpverifyHelper extends BaseIMiddleHelper {

    /**
     * Stays null when isSuccessful() was false at construction.
     */
    private IMiddleRealNameVerify iMiddle;


    public AlpverifyHelper() {
        super("com.talvirio.realname.RealNameVerify");
        if (isSuccessful()){
            iMiddle = (IMiddleRealNameVerify) this.getNewInstance();
        }
    }

}
