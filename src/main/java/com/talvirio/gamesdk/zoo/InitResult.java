/*
 * Holds an init outcome as a success flag and a message; TomatoGameProcessListener fills it from
 * its boolean-and-string init callback.
 */
package com.talvirio.gamesdk.zoo;

public class InitResult {
    private boolean isInit; //是否初始化成功
    private String message;     //提示消息

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
