package com.prirolia.bean;

/** One named sub-key of a smart-controller control. */
public class SmartControllerSubControlBean {
    public int index;
    public String sub_control_name;
}
