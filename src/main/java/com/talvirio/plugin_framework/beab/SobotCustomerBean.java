/*
 * Carries role and account details as public string fields, an isVip flag, and one nested
 * SobotConfig for routing options, all set by direct assignment after the no-argument constructor.
 * It is the argument type of IMiddleSobot's openZCChat and openZCServiceCenter. toString prints
 * every field and nests SobotConfig's own text.
 */
package com.talvirio.plugin_framework.beab;

public class SobotCustomerBean {
    /**
     * The empty constructor leaves every string null and isVip false; only sobotConfig is created,
     * by its field initializer.
     */
    public SobotCustomerBean(){}

    @Override
    public String toString() {
        return "SobotCustomerBean{" +
                "roleName='" + roleName + '\'' +
                ", roleID='" + roleID + '\'' +
                ", isVip=" + isVip +
                ", vipLevel='" + vipLevel + '\'' +
                ", mobile='" + mobile + '\'' +
                ", account='" + account + '\'' +
                ", totalMoney='" + totalMoney + '\'' +
                ", serverName='" + serverName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", cid='" + cid + '\'' +
                ", gameid='" + gameid + '\'' +
                ", sobotConfig=" + sobotConfig +
                '}';
    }

    /**
    * 要传递的人物信息
    * */
    public String roleName;
    public String roleID;
    /**
     * isVip is a primitive boolean, so it reads false when never set, while vipLevel and
     * totalMoney are strings that stay null.
     */
    public boolean isVip;
    public String vipLevel;
    public String mobile;
    public String account;
    public String totalMoney;
    public String serverName;
    public String serverId;
    public String cid;
    public String gameid;
    /**
     * SobotConfig is a non-static inner class, so this field is created along with each
     * SobotCustomerBean, and any other instance needs an outer bean, as in bean.new SobotConfig().
     */
    public SobotConfig sobotConfig = new SobotConfig();

    /**
     * 机器人与技能组配置类
     */
    public class SobotConfig {
        /**
         * 机器人信息
         */
        public String robotCode;//机器人编码（与机器人别名二选一传递）
        public String robotAlias;//机器人别名
        /**
         * 技能组信息
         */
        public String groupId;//技能组Id
        public String groupName;//技能组名称（与技能组ID二选一传递）
        /**
         * 选择指定客服接入
         */
        public String chooseAdminid;//选择指定客服Id进行人工接待
        /**
         * 排队模式
         */
        public boolean is_Queue_First;//优先排队，传入true，优先排队，不进机器人；默认false不优先
        /**
         * 问题引导Id
         */
        public String faqid;//选择指定问题引导
        /**
         * 服务方式(唯一)
         */
        public String serviceMode;//不传，不切换；1，切换机器人；2，转人工；3，转留言；
        /**
         * 同时接入多个技能组
         */
        public String routeGroupIds;//多个技能组Id或名称逗号拼接
        /**
         * 自定义扩展字段json字符串
         */
        public String ext;//支持最多传入10组（格式：{"key":"value","key":"value"}，key的长度不能超过50个字符，value的长度不能超过50个字符，自定义字段在机器人/坐席界面不可见。

        /**
         * Every string field is quoted and is_Queue_First is printed bare, so an unset config
         * renders each string as 'null' and the flag as false.
         */
        @Override
        public String toString() {
            return "SobotConfig{" +
                    "robotCode='" + robotCode + '\'' +
                    ", robotAlias='" + robotAlias + '\'' +
                    ", groupId='" + groupId + '\'' +
                    ", groupName='" + groupName + '\'' +
                    ", chooseAdminid='" + chooseAdminid + '\'' +
                    ", is_Queue_First=" + is_Queue_First +
                    ", faqid='" + faqid + '\'' +
                    ", serviceMode='" + serviceMode + '\'' +
                    ", routeGroupIds='" + routeGroupIds + '\'' +
                    ", ext='" + ext + '\'' +
                    '}';
        }
    }
    }
