/*
 * Holds a tree of plain public-field settings: ConfigureBean owns one instance of each of eight
 * inner bean types, and some of those own further inner beans. All of them are built by field
 * initializers, so a fresh ConfigureBean has no null branches. Values are filled in by assigning
 * the public fields; nothing here parses or validates them. Each toString prints its own fields
 * and calls the nested beans' toString, so printing the root renders the whole tree, with unset
 * strings shown as null.
 */
package com.talvirio.plugin_framework.beab;

public class ConfigureBean {

    /**
     * Concatenating each branch invokes that branch's own toString, so a branch later set to null
     * prints as the text null instead of throwing.
     */
    @Override
    public String toString() {
        return "ConfigureBean{" +
                "privacyBean=" + privacyBean +
                ", updateBean=" + updateBean +
                ", announcementBean=" + announcementBean +
                ", activationCodeBean=" + activationCodeBean +
                ", guestLoginBean=" + guestLoginBean +
                ", customerServiceBean=" + customerServiceBean +
                ", onlineReportBean=" + onlineReportBean +
                ", antiAddictionBean=" + antiAddictionBean +
                '}';
    }

    /**
     * Every branch is created eagerly here, and because the bean types are non-static inner
     * classes each instance is tied to this ConfigureBean; building one elsewhere needs an outer
     * instance, as in config.new PrivacyBean().
     */
    public PrivacyBean privacyBean = new PrivacyBean();
    public UpdateBean updateBean = new UpdateBean();
    public AnnouncementBean announcementBean = new AnnouncementBean();
    public ActivationCodeBean activationCodeBean = new ActivationCodeBean();
    public GuestLoginBean guestLoginBean = new GuestLoginBean();
    public CustomerServiceBean customerServiceBean = new CustomerServiceBean();;
    public OnlineReportBean onlineReportBean = new OnlineReportBean();;
    public AntiAddictionBean antiAddictionBean = new AntiAddictionBean();;

    /**
     * PrivacyBean holds five string fields that start as null and one nested PersInforDowBean that
     * is created along with it.
     */
    public class PrivacyBean {

        public String user_agreement;
        public String privacy_policy;
        public String children_privacy_policy;
        public String information_sharing;
        public String personal_information;
        public PersInforDowBean persInforDowBean = new PersInforDowBean();

        /**
         * Wraps each string field in single quotes, so a null field prints as 'null', and appends
         * the nested bean's own text at the end.
         */
        @Override
        public String toString() {
            return "PrivacyBean{" +
                    "user_agreement='" + user_agreement + '\'' +
                    ", privacy_policy='" + privacy_policy + '\'' +
                    ", children_privacy_policy='" + children_privacy_policy + '\'' +
                    ", information_sharing='" + information_sharing + '\'' +
                    ", personal_information='" + personal_information + '\'' +
                    ", persInforDowBean=" + persInforDowBean +
                    '}';
        }

        /**
         * The two int status fields, one for the information entry and one for download, read 0
         * until assigned; download has separate open and close title and url strings, all null at
         * first.
         */
        public class PersInforDowBean{
            public int information_status;

            public String information_icon;

            public int download_status;
            public String download_open_title;
            public String download_close_title;

            public String download_open_url;
            public String download_close_url;

            @Override
            public String toString() {
                return "PersInforDowBean{" +
                        "information_status=" + information_status +
                        ", information_icon='" + information_icon + '\'' +
                        ", download_status=" + download_status +
                        ", download_open_title='" + download_open_title + '\'' +
                        ", download_close_title='" + download_close_title + '\'' +
                        ", download_open_url='" + download_open_url + '\'' +
                        ", download_close_url='" + download_close_url + '\'' +
                        '}';
            }
        }

    }

    /**
     * UpdateBean mixes types: status is an int defaulting to 0, while the version code and
     * is_tap_update are strings, so a caller comparing them numerically or as flags must parse
     * them first.
     */
    public class UpdateBean {

        public int status;
        public String game_server_version_code;
        public String update_url;
        public String is_tap_update;
        public String update_dec;

        @Override
        public String toString() {
            return "UpdateBean{" +
                    "status=" + status +
                    ", game_server_version_code='" + game_server_version_code + '\'' +
                    ", update_url='" + update_url + '\'' +
                    ", is_tap_update=" + is_tap_update +
                    ", update_dec='" + update_dec + '\'' +
                    '}';
        }
    }

    /**
     * AnnouncementBean pairs an int status, 0 unless set, with a picture url, a title and a jump
     * url.
     */
    public class AnnouncementBean {

        public int status;
        public String popups_picture_url;
        public String popups_title;
        public String popups_jump_url;

        @Override
        public String toString() {
            return "AnnouncementBean{" +
                    "status=" + status +
                    ", popups_picture_url='" + popups_picture_url + '\'' +
                    ", popups_title='" + popups_title + '\'' +
                    ", popups_jump_url='" + popups_jump_url + '\'' +
                    '}';
        }
    }

    /**
     * ActivationCodeBean carries only an int status, 0 by default, and a message string.
     */
    public class ActivationCodeBean {

        public int status;
        public String message;

        @Override
        public String toString() {
            return "ActivationCodeBean{" +
                    "status=" + status +
                    ", message='" + message + '\'' +
                    '}';
        }
    }

    /**
     * GuestLoginBean has just one status int, which reads 0 until assigned.
     */
    public class GuestLoginBean {

        public int status;

        @Override
        public String toString() {
            return "GuestLoginBean{" +
                    "status=" + status +
                    '}';
        }
    }

    /**
     * CustomerServiceBean owns seven nested entry beans, each created with it, so none of them is
     * null on a new instance.
     */
    public class CustomerServiceBean {

        public JoinQqGroupBean joinQqGroupBean = new JoinQqGroupBean();
        public FaqBean faqBean = new FaqBean();
        public VipBean vipBean = new VipBean();
        public ContactCustomerBean contactCustomerBean = new ContactCustomerBean();
        public QQCustomerBean qqCustomerBean = new QQCustomerBean();
        public SobotBean sobotBean = new SobotBean();
        public H5CustomerBean h5CustomerBean = new H5CustomerBean();

        @Override
        public String toString() {
            return "CustomerServiceBean{" +
                    "joinQqGroupBean=" + joinQqGroupBean +
                    ", faqBean=" + faqBean +
                    ", vipBean=" + vipBean +
                    ", contactCustomerBean=" + contactCustomerBean +
                    ", qqCustomerBean=" + qqCustomerBean +
                    ", sobotBean=" + sobotBean +
                    '}';
        }

        /**
         * JoinQqGroupBean has an int status defaulting to 0, plus key, account, icon and title
         * strings.
         */
        public class JoinQqGroupBean {

            public int status;
            public String join_qq_group_key;
            public String join_qq_group_account;
            public String join_qq_group_icon;
            public String join_qq_group_title;

            @Override
            public String toString() {
                return "JoinQqGroupBean{" +
                        "status=" + status +
                        ", join_qq_group_key='" + join_qq_group_key + '\'' +
                        ", join_qq_group_account='" + join_qq_group_account + '\'' +
                        ", join_qq_group_icon='" + join_qq_group_icon + '\'' +
                        ", join_qq_group_title='" + join_qq_group_title + '\'' +
                        '}';
            }
        }

        /**
         * FaqBean and VipBean share one shape: an int status, then icon, title and url strings.
         */
        public class FaqBean {

            public int status;
            public String faq_icon;
            public String faq_title;
            public String faq_url;

            @Override
            public String toString() {
                return "FaqBean{" +
                        "status=" + status +
                        ", faq_icon='" + faq_icon + '\'' +
                        ", faq_title='" + faq_title + '\'' +
                        ", faq_url='" + faq_url + '\'' +
                        '}';
            }
        }

        public class VipBean {

            public int status;
            public String vip_icon;
            public String vip_title;
            public String vip_url;

            @Override
            public String toString() {
                return "VipBean{" +
                        "status=" + status +
                        ", vip_icon='" + vip_icon + '\'' +
                        ", vip_title='" + vip_title + '\'' +
                        ", vip_url='" + vip_url + '\'' +
                        '}';
            }
        }

        /**
         * contact_customer_qqcode is marked deprecated but is still printed by toString, so any
         * value it holds keeps appearing in the text.
         */
        public class ContactCustomerBean {

            public int status;
            public String contact_customer_icon;
            public String contact_customer_title;
            public String contact_customer_url;
            @Deprecated
            public String contact_customer_qqcode;

            @Override
            public String toString() {
                return "ContactCustomerBean{" +
                        "status=" + status +
                        ", contact_customer_icon='" + contact_customer_icon + '\'' +
                        ", contact_customer_title='" + contact_customer_title + '\'' +
                        ", contact_customer_url='" + contact_customer_url + '\'' +
                        ", contact_customer_qqcode='" + contact_customer_qqcode + '\'' +
                        '}';
            }
        }

        /**
         * QQCustomerBean has no url field; its entry is described by icon, title and code strings.
         */
        public class QQCustomerBean {

            public int status;
            public String qq_customer_icon;
            public String qq_customer_title;
            public String qq_customer_qqcode;

            @Override
            public String toString() {
                return "QQCustomerBean{" +
                        "status=" + status +
                        ", qq_customer_icon='" + qq_customer_icon + '\'' +
                        ", qq_customer_title='" + qq_customer_title + '\'' +
                        ", qq_customer_qqcode='" + qq_customer_qqcode + '\'' +
                        '}';
            }
        }

        /**
         * SobotBean starts with status 1, unlike most status fields here which default to 0, so a
         * ConfigureBean that is never filled in reports 1 for this entry.
         */
        public class SobotBean {

            public int status = 1;

            @Override
            public String toString() {
                return "SobotBean{" +
                        "status=" + status +
                        '}';
            }
        }

        /**
         * H5CustomerBean also starts with status 1, and h5_link stays null until assigned.
         */
        public class H5CustomerBean {

            public int status = 1;
            public String h5_link;

            @Override
            public String toString() {
                return "H5CustomerBean{" +
                        "status=" + status +
                        ", h5_link='" + h5_link + '\'' +
                        '}';
            }
        }

    }

    /**
     * CustomerBean holds a single Customer_url string; ConfigureBean creates no instance of it, so
     * one must be built separately through an outer instance.
     */
    public class CustomerBean {

        @Override
        public String toString() {
            return "CustomerBean{" +
                    "Customer_url='" + Customer_url + '\'' +
                    '}';
        }

        public String Customer_url;

    }

    /**
     * online_report_time is an int defaulting to 0, and the deprecated status field is still
     * included by toString.
     */
    public class OnlineReportBean {

        //暂时没用到
        @Deprecated
        public int status;
        public int online_report_time;

        @Override
        public String toString() {
            return "OnlineReportBean{" +
                    "status=" + status +
                    ", online_report_time=" + online_report_time +
                    '}';
        }
    }

    /**
     * AntiAddictionBean starts with status 2, the only default of 2 in this file; what each value
     * means is decided by the code that reads it.
     */
    public class AntiAddictionBean {

        public int status = 2;

        @Override
        public String toString() {
            return "AntiAddictionBean{" +
                    "status=" + status +
                    '}';
        }
    }


}
