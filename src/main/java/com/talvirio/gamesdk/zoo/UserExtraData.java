package com.talvirio.gamesdk.zoo;

/**
 * @Description 角色信息
 */
public class UserExtraData extends com.talvirio.gamesdk.bean.UserExtraData {

}
