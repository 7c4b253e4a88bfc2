/*
 * Holds constant types. VerifyStatus maps each real-name verification mode to a fixed int code
 * from 0 to 5.
 */
package com.talvirio.gamesdk.constants;

/**
 * 常量
 */
public class XhhdType {

    /**
     * 认证状态
     */
    public enum VerifyStatus {
        /**
         * 不实名
         */
        NO_VERIFY(0),
        /**
         * 登录时实名
         */
        LOGIN_VERIFY(1),
        /**
         * 支付时实名
         */
        PAY_VERIFY(2),
        /**
         * 登录和支付时实名
         */
        LOGIN_PAY_VERIFY(3),
        /**
         * 强制支付实名认证
         */
        FORCE_PAY_VERIFY(4),
        /**
         * 必须实名认证
         */
        MUST_VERIFY(5);

        /**
         * These codes equal the declaration order, but getValue returns the stated code and
         * ordinal does not, so reordering the constants keeps getValue stable.
         */
        private final int value;

        VerifyStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
