/*
 * Holds a light station's charg flag, its model and an r, g, b colour. In PublicControl.control,
 * model 1 selects white, 2 selects monochrome with the r, g and b fields, and 3 selects
 * colour-changing. Model 0 and any other value close the station.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * Light station, type 41. model: 0 off, 1 white, 2 monochrome, 3 colour-changing.
 */
public class LightStationBean extends BaseBean {

	private boolean charg;
	private int model;
	private int r;
	private int g;
	private int b;

	public boolean isCharg() { return charg; }
	public void setCharg(boolean charg) { this.charg = charg; }
	public int getModel() { return model; }
	public void setModel(int model) { this.model = model; }
	public int getR() { return r; }
	public void setR(int r) { this.r = r; }
	public int getG() { return g; }
	public void setG(int g) { this.g = g; }
	public int getB() { return b; }
	public void setB(int b) { this.b = b; }
}
