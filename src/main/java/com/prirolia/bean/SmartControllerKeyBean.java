package com.prirolia.bean;

import java.util.ArrayList;
import java.util.List;

/** The names of the controls of one smart controller (sn), for voice matching. */
public class SmartControllerKeyBean {
    public String sn;
    public List<SmartControllerControlBean> datas = new ArrayList<>();
}
