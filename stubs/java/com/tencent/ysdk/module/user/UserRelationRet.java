/*
 * Stand-in for Tencent YSDK's relation (friend/profile) result
 * (com.tencent.ysdk.module.user.UserRelationRet): the fields YSDKUserCallback.OnRelationNotify
 * reads.
 */
package com.tencent.ysdk.module.user;

import java.util.Vector;

public class UserRelationRet {
    public int flag;
    public String msg = "";
    public int platform;
    public Vector<PersonInfo> persons = new Vector<PersonInfo>();
}
