/*
 * Pairs a UserBean list with a string HashSet; both public, both null until assigned.
 */
package com.talvirio.center.sdk.bean;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;

public class LocalCacheBean implements Serializable {
        public List<UserBean> list;//账号列表数据
        public HashSet<String> hashSet;//去重数据
}
