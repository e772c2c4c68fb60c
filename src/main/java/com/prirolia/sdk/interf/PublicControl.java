/*
 * Dispatches a device bean to the control object for its kind. A chain of instanceof checks picks
 * the bean class, then the bean's controlType or model chooses the command, and the default is
 * power. Plain BaseBean instances are told apart by their type number (32, 36, 39, 40), and their
 * on state comes from power channel 0. Any other non-null bean is converted to a protocol Device
 * and sent through a PublicDeviceControl made on first use. The curtain, timer-plug and remote
 * methods call their controls directly.
 */
package com.prirolia.sdk.interf;

import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.*;
import com.prirolia.sdk.control.*;
import com.prirolia.sdk.means.PublicDeviceControl;
import com.prirolia.sdk.means.PublicDeviceConvert;

import java.util.ArrayList;

/**
 * The app's one entry for device control: picks the control of the bean's class and sends what the
 * bean asks for (its controlType, else its power state). Beans with no control of their own are
 * sent as they are.
 */
public class PublicControl {

	/**
	 * There is one control object per kind of device, built with this PublicControl and reused on
	 * every call.
	 */
	private final Air5Control air5Control = new Air5Control();
	private final AirAControl airAControl = new AirAControl();
	private final Air2AControl air2AControl = new Air2AControl();
	private final LightCControl lightCControl = new LightCControl();
	private final LightCWControl lightCWControl = new LightCWControl();
	private final LightRGBControl lightRGBControl = new LightRGBControl();
	private final LightRGBCControl lightRGBCControl = new LightRGBCControl();
	private final LightRGBCWControl lightRGBCWControl = new LightRGBCWControl();
	private final LightStationControl lightStationControl = new LightStationControl();
	private final CurtainControl curtainControl = new CurtainControl();
	private final CurtainPercentBingShenControl curtainPercentBingShenControl = new CurtainPercentBingShenControl();
	private final AirCentralPanasonicControl airCentralPanasonicControl = new AirCentralPanasonicControl();
	private final AirCentralCorondeControl airCentralCorondeControl = new AirCentralCorondeControl();
	private final AirCentralHotelControl airCentralHotelControl = new AirCentralHotelControl();
	private final AirCentralZHControl airCentralZHControl = new AirCentralZHControl();
	private final SmartControllerControl smartControllerControl = new SmartControllerControl();
	private final TimerPlugOrdinaryControl timerPlugOrdinaryControl = new TimerPlugOrdinaryControl();
	private final SafeCenterControl safeCenterControl = new SafeCenterControl();
	private final FloorHeaterOrdinaryControl floorHeaterOrdinaryControl = new FloorHeaterOrdinaryControl();
	private final BathHeaterOrdinaryControl bathHeaterOrdinaryControl = new BathHeaterOrdinaryControl();
	private final RobotIcvacuumControl robotIcvacuumControl = new RobotIcvacuumControl();
	/**
	 * This is created the first time a bean matches no branch, then reused.
	 */
	private PublicDeviceControl publicDeviceControl;

	public void control(BaseBean bean) {
		if (bean instanceof Air5Bean) {
			Air5Bean b = (Air5Bean) bean;
			// controlType picks the one setting sent: 1 mode, 2 speed, 3 temperature, 4 automatic
			// sweep, 5 manual sweep. 0 and any other value send power from isOn.
			switch (b.getControlType()) {
			case 1: air5Control.setModel(b, b.getMode()); break;
			case 2: air5Control.setSpeed(b, b.getSpeed()); break;
			case 3: air5Control.setTemp(b, b.getTemp()); break;
			case 4: air5Control.setSweepAuto(b); break;
			case 5: air5Control.setSweepManual(b); break;
			default: air5Control.setPower(b, b.isOn()); break;
			}
		} else if (bean instanceof AirABean) {
			AirABean b = (AirABean) bean;
			// This uses the same controlType mapping as the Air5 branch.
			switch (b.getControlType()) {
			case 1: airAControl.setModel(b, b.getMode()); break;
			case 2: airAControl.setSpeed(b, b.getSpeed()); break;
			case 3: airAControl.setTemp(b, b.getTemp()); break;
			case 4: airAControl.setSweepAuto(b); break;
			case 5: airAControl.setSweepManual(b); break;
			default: airAControl.setPower(b, b.isOn()); break;
			}
		} else if (bean instanceof Air2ABean) {
			// Each Air2A command carries the whole state, sweep included.
			Air2ABean b = (Air2ABean) bean;
			// Here 3 and 5 have no case and fall through to power. 4 sends the sweep value, and
			// both 6 and 7 send the temperature.
			switch (b.getControlType()) {
			case 1: air2AControl.setModel(b, b.getMode()); break;
			case 2: air2AControl.setSpeed(b, b.getSpeed()); break;
			case 4: air2AControl.setSweep(b, b.getSweep()); break;
			case 6: case 7: air2AControl.setTemp(b, b.getTemp()); break;
			default: air2AControl.setPower(b, b.isOn()); break;
			}
		} else if (bean instanceof LightCBean) {
			lightCControl.setPower(bean, ((LightCBean) bean).isON());
		} else if (bean instanceof LightCWBean) {
			lightCWControl.setPower(bean, ((LightCWBean) bean).isOn());
		} else if (bean instanceof LightRGBBean) {
			lightRGBControl.setPower(bean, ((LightRGBBean) bean).isOn());
		} else if (bean instanceof LightRGBCBean) {
			// The argument order is the RGB flag, then the C flag.
			lightRGBCControl.setPower(bean, ((LightRGBCBean) bean).isRGBON(), ((LightRGBCBean) bean).isCON());
		} else if (bean instanceof LightRGBCWBean) {
			// The argument order is the RGB flag, then the CW flag.
			lightRGBCWControl.setPower(bean, ((LightRGBCWBean) bean).isRGBON(), ((LightRGBCWBean) bean).isCWON());
		} else if (bean instanceof LightStationBean) {
			LightStationBean b = (LightStationBean) bean;
			// 0 and any unknown model value close the station.
			switch (b.getModel()) {
			case 1: lightStationControl.modelWhite(b); break;
			case 2: lightStationControl.modelMonochrome(b, b.getR(), b.getG(), b.getB()); break;
			case 3: lightStationControl.modelDiscoloration(b); break;
			default: lightStationControl.close(b); break;
			}
		} else if (bean instanceof CurtainOrdinaryBean) {
			// Channel 0 on opens, channel 1 on closes, otherwise stop.
			if (isOn(bean, 0)) curtainControl.setOpen(bean, true);
			else if (isOn(bean, 1)) curtainControl.setClose(bean, true);
			else curtainControl.setStop(bean, true);
		} else if (bean instanceof AirCentralPanasonicBean) {
			airCentralPanasonicControl.setPower(bean, ((AirCentralPanasonicBean) bean).isOn());
		} else if (bean instanceof AirCentralCorondeBean) {
			airCentralCorondeControl.setPower(bean, ((AirCentralCorondeBean) bean).isOn());
		} else if (bean instanceof AirCentralHotelBean) {
			airCentralHotelControl.setPower(bean, ((AirCentralHotelBean) bean).isOn());
		} else if (bean instanceof AirCentralZHBean) {
			airCentralZHControl.setPower(bean, ((AirCentralZHBean) bean).isOn());
		} else if (bean instanceof SmartControllerBean) {
			// Key of the new remote (12): the whole group, or one key of it.
			SmartControllerBean b = (SmartControllerBean) bean;
			// For example, subControl 0 with control 3 sends key 3, while subControl 5 sends 5 and
			// ignores control.
			smartControllerControl.openLight(b, 12, b.getSubControl() == 0 ? b.getControl() : b.getSubControl());
		} else if (bean.getClass() == BaseBean.class && bean.getType() == 32) {
			// For the security centre, type 32, channel 0 on arms it. Anything else disarms it,
			// including a bean with no power list.
			if (isOn(bean, 0)) safeCenterControl.arming(bean);
			else safeCenterControl.disarm(bean);
		} else if (bean.getClass() == BaseBean.class && bean.getType() == 36) {
			// For the floor heater, type 36, channel 0's state is sent as power, and a missing
			// channel counts as off.
			floorHeaterOrdinaryControl.setPower(bean, isOn(bean, 0));
		} else if (bean.getClass() == BaseBean.class && bean.getType() == 39) {
			// For the bath heater, type 39, channel 0's state goes to warmTwo.
			bathHeaterOrdinaryControl.warmTwo(bean, isOn(bean, 0));
		} else if (bean.getClass() == BaseBean.class && bean.getType() == 40) {
			// For the robot vacuum, type 40, power is called with no on or off argument, so the
			// bean's channels are not read.
			robotIcvacuumControl.power(bean);
		} else if (bean != null) {
			if (publicDeviceControl == null) publicDeviceControl = new PublicDeviceControl();
			// This is the fallback for every other non-null bean, the heater and BingShen curtain
			// beans among them. Each is converted to a protocol Device and handed to
			// PublicDeviceControl.
			publicDeviceControl.controlDevice(PublicDeviceConvert.getInstance().convertDevice(bean));
		}
	}

	/**
	 * control() has no branch for the BingShen curtain bean, so open and close for it are only
	 * available through these two methods.
	 */
	public void curtainPercentBingShenOpen(BaseBean bean) {
		curtainPercentBingShenControl.open(bean);
	}

	public void curtainPercentBingShenClose(BaseBean bean) {
		curtainPercentBingShenControl.close(bean);
	}

	/**
	 * control() also has no branch for TimerPlugOrdinaryBean; these methods switch it directly.
	 */
	public void timerPlugOpen(BaseBean bean) {
		timerPlugOrdinaryControl.powerOpen(bean);
	}

	public void timerPlugClose(BaseBean bean) {
		timerPlugOrdinaryControl.powerClose(bean);
	}

	/**
	 * isOpen true pairs the remote for switching on, false for switching off.
	 */
	public void timerPlugAddRemote(BaseBean bean, boolean isOpen, String remoteSn, ArrayList<Boolean> operatorList) {
		timerPlugOrdinaryControl.addRemote(bean, isOpen, remoteSn, operatorList);
	}

	/**
	 * This is true only when the power list exists, has an entry at index way, and that entry is
	 * on. With a one-entry list, way 1 gives false.
	 */
	private static boolean isOn(BaseBean bean, int way) {
		return bean.getPower() != null && bean.getPower().size() > way && bean.getPower().get(way).isOn();
	}
}
