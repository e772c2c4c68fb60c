package com.prirolia.sdk.bean;

import java.io.Serializable;

/**
 * One entry of the common (favourites) list: the device's sn and, when known, the device.
 */
public class NormalBean implements Serializable {

	private String sn;
	private BaseBean bean;

	public String getSn() { return sn; }
	public void setSn(String sn) { this.sn = sn; }
	public BaseBean getBean() { return bean; }
	public void setBean(BaseBean bean) { this.bean = bean; }
}
