/*
 * Bridges the Cocos2d-x game activity and the TomatoGame SDK. onCreate registers a process
 * listener and a pay-state listener, then forwards onCreate. Most other callbacks call super first
 * and then the SDK; onKeyDown reverses that order and onBackPressed never calls super. Each SDK
 * event becomes a JavaScript call built by callJs and run on the GL thread, so callbacks arriving
 * on any thread reach the script engine only there.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.zoo.AccountInfo;
import com.talvirio.gamesdk.zoo.IPayState;
import com.talvirio.gamesdk.zoo.InitResult;
import com.talvirio.gamesdk.zoo.TomatoGame;
import com.talvirio.gamesdk.zoo.TomatoGameProcessListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * The game's activity: starts the SDK and forwards its lifecycle to TomatoGame. Each SDK callback
 * reaches the game's JavaScript as window.&lt;callback name&gt;(&lt;args&gt;) on the GL thread.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // The SDK receives the base context right after the activity's own attach, before init or
        // onCreate run.
        TomatoGame.getInstance().attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKHelper.init(this);
        // The listener and the pay state are both set before TomatoGame.onCreate is forwarded at
        // the end of this method, so both are in place when the SDK's create step runs.
        TomatoGame.getInstance().init(this, new TomatoGameProcessListener() {
            @Override
            public void onInitCallBack(InitResult initResult) {
                // Becomes window.onInitCallBack(true,"msg"); the boolean is written bare and the
                // message is quoted.
                callJs("onInitCallBack", initResult.isInit(), initResult.getMessage());
            }

            @Override
            public void onLoginSuccess(AccountInfo accountInfo) {
                // The super call keeps whatever the base listener does with the account before the
                // id and token go to the script.
                super.onLoginSuccess(accountInfo);
                callJs("onLoginSuccess", accountInfo.getXyid(), accountInfo.getToken());
            }

            @Override
            public void onLoginFailure(String msg) {
                callJs("onLoginFailure", msg);
            }

            @Override
            public void onSignOutSuccess() {
                callJs("onSignOutSuccess");
            }

            @Override
            public void onSureQuitResult() {
                callJs("onSureQuitResult");
            }

            @Override
            public void onAgreePrivacy(boolean isAgreePrivacy) {
                callJs("onAgreePrivacy", isAgreePrivacy);
            }

            @Override
            public void onUserLoginAuthorization(boolean isAgreePrivacy) {
                callJs("onUserLoginAuthorization", isAgreePrivacy);
            }

            @Override
            public void onBindAccountCallback(String method, boolean isResult, String msg) {
                // Three arguments in order, e.g. window.onBindAccountCallback("m",false,"text");.
                callJs("onBindAccountCallback", method, isResult, msg);
            }

            @Override
            public void onShareSuccess() {
                callJs("onShareSuccess");
            }

            @Override
            public void onShareFailure() {
                callJs("onShareFailure");
            }

            @Override
            public void onShareError() {
                callJs("onShareError");
            }

            @Override
            public void onCancellationAccountSuccess() {
                callJs("onCancellationAccountSuccess");
            }

            @Override
            public void onCancellationAccountFailure() {
                callJs("onCancellationAccountFailure");
            }

            @Override
            public void bindSuccess(int bindState) {
                // The int is written through String.valueOf, e.g. 2 becomes
                // window.bindSuccess(2);.
                callJs("bindSuccess", bindState);
            }

            @Override
            public void onAiHelpMessageArrived(int cnt) {
                callJs("onAiHelpMessageArrived", cnt);
            }

            @Override
            public void onAdOpened() {
                callJs("onAdOpened");
            }

            @Override
            public void onAdClosed() {
                callJs("onAdClosed");
            }

            @Override
            public void onAdShowFailed() {
                callJs("onAdShowFailed");
            }

            @Override
            public void onAdLoading() {
                callJs("onAdLoading");
            }

            @Override
            public void onUserEarnedReward() {
                callJs("onUserEarnedReward");
            }

            @Override
            public void privilegeStart(boolean openState, String openTime) {
                callJs("privilegeStart", openState, openTime);
            }
        });
        TomatoGame.getInstance().setPayState(new IPayState() {
            @Override
            public void getPayResultByErrCatch(Exception e) {
                // String.valueOf gives the exception's toString, its class name and message, which
                // is then quoted as one JS string.
                callJs("onPayError", String.valueOf(e));
            }

            @Override
            public void getPayResultByFailed(Object payParams) {
                // A null payParams becomes the text "null" through String.valueOf and is then
                // quoted, so the script receives the string "null", not JS null.
                callJs("onPayFailed", String.valueOf(payParams));
            }

            @Override
            public void getPayResultBySuc(XHHDPayParams payParams) {
                // Only the CP order id is passed. A null id reaches the script as an empty string,
                // because JSONObject.quote turns null into "".
                callJs("onPaySuccess", payParams.getCpOrderId());
            }
        });
        TomatoGame.getInstance().onCreate(savedInstanceState);
    }

    /** Hands one callback to the game's JavaScript: window.name(arg, ...). */
    private void callJs(String name, Object... args) {
        // Builds e.g. window.privilegeStart(true,"abc"); with arguments joined by commas and no
        // spaces.
        StringBuilder script = new StringBuilder("window.").append(name).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                script.append(',');
            }
            Object arg = args[i];
            // The instanceof test lets null through the cast. JSONObject.quote escapes quotes,
            // backslashes and line breaks, and turns null into "". Numbers and booleans are
            // printed as bare literals, such as 3 or false.
            script.append(arg instanceof String || arg == null ? JSONObject.quote((String) arg) : String.valueOf(arg));
        }
        // Final so the anonymous Runnable can capture it.
        final String callStr = script.append(");").toString();
        // Queued onto the GL thread, where the Cocos JS engine runs, so the script runs after
        // callJs has returned rather than inside it.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(callStr);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        TomatoGame.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TomatoGame.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TomatoGame.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        TomatoGame.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TomatoGame.getInstance().onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        TomatoGame.getInstance().onRestart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarded after super has written the activity's state, so the SDK gets the same bundle
        // and can add its own entries.
        TomatoGame.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TomatoGame.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TomatoGame.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // No super call, so the activity does not finish or go back on its own here; only the SDK
        // decides what Back does.
        TomatoGame.getInstance().onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The SDK sees the key first. Its handling does not affect the return value, which comes
        // from super.
        TomatoGame.getInstance().onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TomatoGame.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TomatoGame.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
