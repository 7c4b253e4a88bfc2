/*
 * Mutable, serializable record of one purchase. The game fills the cp order id, amount, currency,
 * product, role and server fields. Once an order is placed, the SDK order id, returned extension,
 * pay page address and notify address are stored into the same object, so one instance carries the
 * order from request to payment page. roleLevel, vip and payNotifyUrl have setters only and are
 * visible outside just through toString.
 */
package com.talvirio.gamesdk.bean;

import java.io.Serializable;

/**
 * 支付参数：游戏下单时填写的 cp 字段，以及下单接口返回后写入的 SDK 订单号、extension、
 * 支付页地址和通知地址。金额 money 以"元"为单位的文本，如 "6.00"。
 * 会随 Intent 传递，所以可序列化。
 */
public class XHHDPayParams implements Serializable {

    /**
     * Pinned version id for Java serialization: changing it makes instances serialized with the
     * old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String cpOrderId;   //cp订单号
    private String cpExtension; //cp透传参数
    /**
     * Held as text rather than a number, so "6.00" stays exactly as written; code that adds or
     * compares amounts must parse it first, for example with BigDecimal to avoid floating-point
     * rounding.
     */
    private String money;       //金额（元）
    private String currency;    //币种
    private String productId;   //商品id
    private String productName; //商品名称
    private String productDesc; //商品描述
    private String roleId;      //角色id
    private String roleName;    //角色名称
    /**
     * An int here, while UserExtraData keeps roleLevel as a String, so copying between them needs
     * Integer.parseInt or String.valueOf.
     */
    private int roleLevel;      //角色等级
    private String vip;         //vip等级
    private String serverId;    //区服id
    private String serverName;  //区服名称
    /**
     * Like the other order-result fields below, null until the order response is written in;
     * reading it earlier gives null.
     */
    private String orderID;     //SDK订单号
    private String extension;   //下单返回的extension
    private String orderUrl;    //支付页地址
    private String payNotifyUrl;//支付通知地址

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getCpExtension() {
        return cpExtension;
    }

    public void setCpExtension(String cpExtension) {
        this.cpExtension = cpExtension;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    @Override
    public String toString() {
        // Prints all seventeen fields, the setter-only ones included; unset strings appear as null
        // and roleLevel as 0.
        return "XHHDPayParams{" +
                "cpOrderId='" + cpOrderId + '\'' +
                ", cpExtension='" + cpExtension + '\'' +
                ", money='" + money + '\'' +
                ", currency='" + currency + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", vip='" + vip + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", orderID='" + orderID + '\'' +
                ", extension='" + extension + '\'' +
                ", orderUrl='" + orderUrl + '\'' +
                ", payNotifyUrl='" + payNotifyUrl + '\'' +
                '}';
    }
}
