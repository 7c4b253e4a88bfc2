/*
 * Hosts one SDK screen per launch, chosen by an integer type code. startCrustActivity puts the
 * code in the "fragmentType" extra, onCreate reads it into typeView, and openFragment maps it to a
 * BaseSdkFragment shown either as a dialog or in the xt_crust_fragment container. Some fragments
 * return an IKeyDownListener, which onKeyDown asks before handling the back key. Intents whose
 * data URI has host "xhhd.realname" are parsed by queryCertifyResult, both at creation and in
 * onNewIntent, to steer the real-name screens.
 */
package com.talvirio.center.sdk.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.mvp.inter.IKeyDownListener;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseSdkFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.AccountManageFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.CancellationClauseFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.CancellationReasonFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.ChangePasswordFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.ExamineCancellationFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.HMTrealVerifyFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.IdverifiedCodeFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.OriginalChangePasswordFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.PhoneManageFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.RealNameChooseFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.RealNameVerifyFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.SendMobileFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.UserCenterFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.login.AccountListFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.login.AccountLoginFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.login.FastGameFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.login.ForgetPasswordFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.login.MobileAccountListFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.login.MobileLoginFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.login.RegisterFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.login.SendAccountReachMobileFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.login.VerificationCodeFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.login.WechatLoginFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.login.WxBindMobileFragment;
import com.talvirio.common.utils.XHHDLogger;

public class CrustFragmentActivity extends BaseFragmentActivity {

    /**
     * Set by openFragment; it stays null for a type with no case, and openFragment then finishes
     * the activity.
     */
    private BaseSdkFragment baseSdkFragment = null;
    /**
     * Read from the "fragmentType" extra; realChoose and realVerify overwrite it with 22 and 10.
     */
    private int typeView; // 显示类型
    private FragmentTransaction mTransaction;
    /**
     * Given to the real-name fragments when openFragment creates them; only realChoose and
     * realVerify set it to true.
     */
    @Deprecated
    private boolean isWaitForResult = false;

    /**
     * Only types 4, 10, 19, 22 and 23 set this; for all other types it stays null and the back key
     * takes the default path.
     */
    private IKeyDownListener iKeyDownListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(resourceID.layout("xt_love_activity_crust_fragment"));
        this.typeView = getIntent().getIntExtra("fragmentType", 0);
        // Runs before openFragment so a result URI on the launching intent can change typeView and
        // isWaitForResult first; for example, verifyResult=realChoose1 sets typeView to 22, so a
        // RealNameChooseFragment opens with waitForResult(true) whatever the extra said.
        queryCertifyResult(getIntent());
        // On recreation the fragment manager restores the fragment it already had, so none is
        // added here; baseSdkFragment and iKeyDownListener then stay null in the new instance.
        if (savedInstanceState == null) {
            openFragment();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted: when a listener exists and its isKeyDown returns true,
        // the event is consumed; in every other case the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (iKeyDownListener != null) {
                if (iKeyDownListener.isKeyDown()) {
                    return iKeyDownListener.isKeyDown();
                }
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 外部调用该方法即可打开SDK界面
     *
     * @param context      context
     * @param typeFragment 打开类型
     **/
    public static void startCrustActivity(Context context, int typeFragment) {
        // Passes a null intent so the three-argument form creates a fresh one.
        startCrustActivity(context, typeFragment, null);
    }

    public static void startCrustActivity(Context context, int typeFragment, Intent intent) {
        // A zero or negative type is rejected here because 0 is also the default that onCreate
        // reads when the extra is missing. A caller's intent is reused so its extras and data
        // reach the screen; for example, startCrustActivity(ctx, 15) opens UserCenterFragment.
        if (context == null || typeFragment <= 0) {
            return;
        }
        if (intent == null) {
            intent = new Intent();
        }
        // setClass replaces any component already set on a passed intent.
        intent.setClass(context, CrustFragmentActivity.class);
        intent.putExtra("fragmentType", typeFragment);
        context.startActivity(intent);
    }

    /**
     * 打开Fragment界面
     **/
    private void openFragment() {
        // Each case creates one fragment through its newInstance. Every code from 1 to 24 has a
        // case, so a code above 24 leaves baseSdkFragment null.
        switch (typeView) {
            //-------------------------------------登录界面-----------------------------------------
            case 1://手机登录界面
                baseSdkFragment = MobileLoginFragment.newInstance();
                break;
            case 2://账号登录界面
                baseSdkFragment = AccountLoginFragment.newInstance();
                break;
            case 3://账号列表界面
                baseSdkFragment = AccountListFragment.newInstance();
                break;
            case 4://一键游戏界面
                FastGameFragment fastGameFragment = FastGameFragment.newInstance();
                // Fragments that manage the back key themselves hand over their listener as they
                // are created.
                iKeyDownListener = fastGameFragment.getKeyDownListener();
                baseSdkFragment = fastGameFragment;
                break;
            case 5://忘记密码
                baseSdkFragment = ForgetPasswordFragment.newInstance();
                break;
            case 6://手机好账号列表界面
                baseSdkFragment = MobileAccountListFragment.newInstance();
                break;
            case 7://注册界面
                baseSdkFragment = RegisterFragment.newInstance();
                break;
            case 8://发送账号到手机界面
                baseSdkFragment = SendAccountReachMobileFragment.newInstance();
                break;
            case 9://手机验证
                baseSdkFragment = VerificationCodeFragment.newInstance();
                break;
            case 24:
                baseSdkFragment = WechatLoginFragment.newInstance();
                break;
            case 23:
                WxBindMobileFragment rc = WxBindMobileFragment.newInstance();
                iKeyDownListener = rc.getKeyDownListener();
                baseSdkFragment = rc;
                break;

            //-------------------------------------用户中心界面-------------------------------------
            case 10://实名认证
                RealNameVerifyFragment rnvF = RealNameVerifyFragment.newInstance();
                iKeyDownListener = rnvF.getKeyDownListener();
                // Passes on the flag that queryCertifyResult may have set before this call.
                rnvF.waitForResult(isWaitForResult);
                baseSdkFragment = rnvF;
                break;
            case 22://选择实名认证
                RealNameChooseFragment rc1 = RealNameChooseFragment.newInstance();
                iKeyDownListener = rc1.getKeyDownListener();
                rc1.waitForResult(isWaitForResult);
                baseSdkFragment = rc1;
                break;
            case 11://账号管理界面
                baseSdkFragment = AccountManageFragment.newInstance();
                break;
            case 12://修改密码
                baseSdkFragment = ChangePasswordFragment.newInstance();
                break;
            case 13://原密码修改界面
                baseSdkFragment = OriginalChangePasswordFragment.newInstance();
                break;
            case 14://手机管理
                baseSdkFragment = PhoneManageFragment.newInstance();
                break;
            case 15://用户中心界面
                baseSdkFragment = UserCenterFragment.newInstance();
                break;
            case 16://注销条款界面
                baseSdkFragment = CancellationClauseFragment.newInstance();
                break;
            case 17://注销原因界面
                baseSdkFragment = CancellationReasonFragment.newInstance();
                break;
            case 18://注销审核操作界面
                baseSdkFragment = ExamineCancellationFragment.newInstance();
                break;
            case 19:
                SendMobileFragment sendMobileFragment = SendMobileFragment.newInstance();
                iKeyDownListener = sendMobileFragment.getKeyDownListener();
                baseSdkFragment = sendMobileFragment;
                break;
            case 20:
                baseSdkFragment = IdverifiedCodeFragment.newInstance();
                break;
            case 21:
                baseSdkFragment = HMTrealVerifyFragment.newInstance();
                break;

        }
        if (baseSdkFragment != null) {
            // The fragment uses the activity's ResourceID instead of building its own.
            baseSdkFragment.setResourceID(resourceID);
            // DataCenter decides this per type code. When it returns true the fragment is shown
            // with tag "a"; otherwise it replaces whatever is in the xt_crust_fragment container.
            if (DataCenter.getInstance().isNeedDoLandSpace(typeView)) {
                baseSdkFragment.show(getSupportFragmentManager(), "a");
            } else {
                mTransaction = getSupportFragmentManager().beginTransaction();
                mTransaction.replace(resourceID.id("xt_crust_fragment"), baseSdkFragment);
                mTransaction.commit();
            }
        } else {
            // A type with no fragment closes the screen, and finish also removes the activity from
            // SdkActivityManager.
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // For a running instance, a new intent is only parsed. openFragment is not called again,
        // so the result takes effect only through waitForResult on the current fragment or through
        // finishActMap.
        queryCertifyResult(intent);
    }

    /**
     * 查询实名认证返回值
     *
     * @param intent intent
     **/
    @Deprecated
    private void queryCertifyResult(Intent intent) {
        // Acts only on a data URI with host "xhhd.realname" and a verifyResult query parameter. A
        // last character of 1 or 2 becomes sourceType, and the text realChoose or realVerify picks
        // the handler; for example, realVerify2 calls realVerify(intent, 2). Any other ending is
        // ignored.
        if (intent == null) return;
        Uri data = intent.getData();
        if (data != null) {
            String host = data.getHost();
            XHHDLogger.getInstance().d("data: " + data);
            if (!TextUtils.isEmpty(host)) {
                if (TextUtils.equals(host, "xhhd.realname")) {

                    String verifyResult = data.getQueryParameter("verifyResult");
                    if (verifyResult == null) return;

                    if (verifyResult.endsWith("1")) {

                        // realChoose is tested first, so a value containing both words goes to
                        // realChoose.
                        if (verifyResult.contains("realChoose")) {//1.实名认证选择界面返回的值

                            realChoose(intent, 1);

                        } else if (verifyResult.contains("realVerify")) {//2.实名认证界面返回的值

                            realVerify(intent, 1);

                        }
                    } else if (verifyResult.endsWith("2")) {

                        if (verifyResult.contains("realChoose")) {//1.实名认证选择界面返回的值

                            realChoose(intent, 2);

                        } else if (verifyResult.contains("realVerify")) {//2.实名认证界面返回的值

                            realVerify(intent, 2);

                        }
                    }
                }
            }
        }
    }

    @Deprecated
    private void realChoose(Intent intent, int sourceType) {
        // The flag and type take effect only if openFragment runs afterwards, which happens only
        // in onCreate.
        isWaitForResult = true;
        typeView = 22;
        // Written onto the intent being parsed. From onNewIntent this is the new intent, which
        // this class does not pass to setIntent, so getIntent() does not carry it.
        intent.putExtra("source_type", sourceType);
        // If the current fragment is already the choose screen, it is told in place to wait for a
        // result; otherwise the activity stored in SdkActivityManager under the key
        // "RealNameChoose", if any, is finished.
        if (baseSdkFragment != null && baseSdkFragment instanceof RealNameChooseFragment) {
            ((RealNameChooseFragment) baseSdkFragment).waitForResult(true);
            XHHDLogger.getInstance().d("没有重新生成RealNameChooseFragment");
        } else {
            SdkActivityManager.getInstance().finishActMap("RealNameChoose");
            XHHDLogger.getInstance().d("重新生成RealNameChooseFragment");
        }
    }

    @Deprecated
    private void realVerify(Intent intent, int sourceType) {
        isWaitForResult = true;
        typeView = 10;
        intent.putExtra("source_type", sourceType);
        if (baseSdkFragment != null && baseSdkFragment instanceof RealNameVerifyFragment) {
            ((RealNameVerifyFragment) baseSdkFragment).waitForResult(true);
            XHHDLogger.getInstance().d("没有重新生成RealNameVerifyFragment");
        } else {
            SdkActivityManager.getInstance().finishActMap("RealNameVerify");
            XHHDLogger.getInstance().d("重新生成RealNameVerifyFragment");
        }
    }

}
