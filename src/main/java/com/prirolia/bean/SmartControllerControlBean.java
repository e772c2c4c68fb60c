package com.prirolia.bean;

import java.util.ArrayList;
import java.util.List;

/** One named control of a smart controller, with its named sub-keys. */
public class SmartControllerControlBean {
    public int index;
    public String control_name;
    public List<SmartControllerSubControlBean> subs = new ArrayList<>();
}
