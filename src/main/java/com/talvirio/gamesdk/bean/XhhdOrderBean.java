/*
 * Plain mutable holder for seven String values, each exposed by an unchecked getter and setter;
 * nothing here reads or derives them.
 */
package com.talvirio.gamesdk.bean;

public class XhhdOrderBean {
    /**
     * The spelling proudctId is carried into the getter and setter names, so renaming the field
     * also changes the public accessors.
     */
    private String proudctId;
    private String flag;
    private String extension;
    private String order;
    private String others;
    private String checkY;
    private String boss;


    /**
     * Leaves every field null.
     */
    public XhhdOrderBean() {
    }

    /**
     * Sets only others; the other six fields start null.
     */
    public XhhdOrderBean(String others) {
        this.others = others;
    }

    public String getBoss() {
        return boss;
    }

	public String getCheckY() {
		return checkY;
	}

    public String getExtension() {
        return extension;
    }

    public String getFlag() {
        return flag;
    }

    public String getOrder() {
        return order;
    }

    public String getOthers() {
        return others;
    }

    public String getProudctId() {
        return proudctId;
    }

    public void setBoss(String boss) {
		this.boss = boss;
	}

	public void setCheckY(String checkY) {
		this.checkY = checkY;
	}

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public void setProudctId(String proudctId) {
        this.proudctId = proudctId;
    }


}
