/*
 * Holds a menu-initialization reply: the code and msg from BaseResponse, plus a data block with a
 * floating-window logo URL and a list of menu entries. Each entry carries an id, a display name,
 * an icon URL and a jump URL as plain strings; the classes only store and print these values.
 */
package com.talvirio.center.sdk.http.response;

import java.util.List;

/**
 * 菜单栏初始化
 */
@Deprecated
public class MenuInitResponse extends BaseResponse {

    /**
     * Null until setData is called, so callers must check it before reading the menu list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Prints data through the nested toString methods, so the output lists every menu entry in
     * full.
     */
    @Override
    public String toString() {
        return "MenuInitResponse{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * getMenuList returns the stored list itself, so changes made through it are seen by this
     * object.
     */
    public static class DataBean {

        private String floatingWindowLogoUrl;
        private List<MenuListBean> menuList;

        public String getFloatingWindowLogoUrl() {
            return floatingWindowLogoUrl;
        }

        public List<MenuListBean> getMenuList() {
            return menuList;
        }

        public void setFloatingWindowLogoUrl(String floatingWindowLogoUrl) {
            this.floatingWindowLogoUrl = floatingWindowLogoUrl;
        }

        public void setMenuList(List<MenuListBean> menuList) {
            this.menuList = menuList;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "floatingWindowLogoUrl='" + floatingWindowLogoUrl + '\'' +
                    ", menuList=" + menuList +
                    '}';
        }

        /**
         * One menu item; none of the four strings is checked, so any of them may be null or empty.
         */
        public static class MenuListBean {

            private String menuId;
            private String menuName;
            private String menuIconUrl;
            private String menuJumpUrl;

            public String getMenuIconUrl() {
                return menuIconUrl;
            }

            public String getMenuId() {
                return menuId;
            }

            public String getMenuJumpUrl() {
                return menuJumpUrl;
            }

            public String getMenuName() {
                return menuName;
            }

            public void setMenuIconUrl(String menuIconUrl) {
                this.menuIconUrl = menuIconUrl;
            }

            public void setMenuId(String menuId) {
                this.menuId = menuId;
            }

            public void setMenuJumpUrl(String menuJumpUrl) {
                this.menuJumpUrl = menuJumpUrl;
            }

            public void setMenuName(String menuName) {
                this.menuName = menuName;
            }

            @Override
            public String toString() {
                return "MenuListBean{" +
                        "menuId='" + menuId + '\'' +
                        ", menuName='" + menuName + '\'' +
                        ", menuIconUrl='" + menuIconUrl + '\'' +
                        ", menuJumpUrl='" + menuJumpUrl + '\'' +
                        '}';
            }
        }
    }
}
