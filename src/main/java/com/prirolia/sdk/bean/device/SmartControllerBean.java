package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * Remote-control bridge, type 43 subtypes 3 and 4. control is the key group, subControl the key (0: whole group).
 */
public class SmartControllerBean extends BaseBean {

	private String childType;
	private int control;
	private int subControl;

	public String getChildType() { return childType; }
	public void setChildType(String childType) { this.childType = childType; }
	public int getControl() { return control; }
	public void setControl(int control) { this.control = control; }
	public int getSubControl() { return subControl; }
	public void setSubControl(int subControl) { this.subControl = subControl; }
}
