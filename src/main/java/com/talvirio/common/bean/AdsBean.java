package com.talvirio.common.bean;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 广告中间件需要参数Bean
 */
public class AdsBean {
    /**
     * xyid 要被选为激励用户的唯一身份标识
     */
    public String xyid;
    /**
     * roleid 要被选为激励用户的角色id
     */
    public String roleid;
    /**
     * 广告位ID
     */
    public List<String> codeIds = new ArrayList<>();
    /**
     * 上下文
     */
    public Context context;
    /**
     * 当前Activity
     */
    public Activity activity;
}
