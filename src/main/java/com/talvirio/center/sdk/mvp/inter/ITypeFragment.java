package com.talvirio.center.sdk.mvp.inter;

public interface ITypeFragment {

    /**
     * Key name for passing the fragment type. The values below run from 1 to 24 without gaps; keep
     * each one distinct so the types can be told apart.
     */
    String FRAGMENT_TYPE = "fragmentType";
    //手机账号登录
    int MOBILE_LOGIN = 1;
    //账号登录
    int ACCOUNT_LOGIN = 2;
    //账号列表
    int ACCOUNT_LIST = 3;
    //快速注册
    int FASE_GAME = 4;
    //忘记密码
    int FORGET_PASSWORD = 5;
    //手机账号列表
    int MOBILE_ACCOUNT_LIST = 6;
    //注册
    int REGISTER = 7;
    //发送手机号去认账号
    int SEND_ACCOUNT_REACH_MOBILE = 8;
    //手机验证码获取
    int VERIFICATION_CODE = 9;
    //实名认证
    int REAL_NAME_VERIFY = 10;
    //账号管理
    int ACCOUNT_MANAGE = 11;
    //修改密码
    int CHANGE_PASSWORD = 12;
    //原密码修改
    int ORIGINAL_CHANGE_PASSWORD = 13;
    //手机验证
    int PHONE_MANAGE = 14;
    //用户中心
    int USERCENTER = 15;
    //取消申请条款
    int CANCELLATION_CLAUSE = 16;
    //取消申请说明
    int CANCELLATION_REASON = 17;
    //审核取消
    int EXAMINE_CANCELLATION = 18;
    //绑定手机号（原逻辑）
    int SEND_MOBILE = 19;
    //获取身份验证码
    int IDVERIFIED_CODE = 20;
    //实名认证（老）
    int HMTREALVERIFY = 21;
    //实名认证选择
    int REAL_CHOOSE = 22;
    //微信绑定手机号码
    int WX_BIND_MOBILE = 23;
    //微信登录
    int WECHAT_LOGIN = 24;

}
