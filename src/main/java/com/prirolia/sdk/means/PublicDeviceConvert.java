/*
 * Converts between the app's device beans and the protocol's Device objects, both ways, through a
 * single shared instance from getInstance. newDevice picks the Device class a bean's control
 * needs, and copy moves the bean's own fields into Device.data by reflection. convertDevice hands
 * four central-air and detector beans to their sdk/convert classes; for the rest it builds the
 * device with newDevice and adds the common BaseBean fields and power list. convertBean picks a
 * bean class by type, subtype and childType, fills the common fields and power, and reads the
 * remaining fields back from data through copy and value.
 */
package com.prirolia.sdk.means;

import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.device.AirType5Device;
import com.prirolia.protocol.object.device.AirTypeADevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.LightCDevice;
import com.prirolia.protocol.object.device.LightCWDevice;
import com.prirolia.protocol.object.device.LightRGBDevice;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.PowerBean;
import com.prirolia.sdk.bean.device.*;
import com.prirolia.sdk.convert.AirCentralCorondeConvert;
import com.prirolia.sdk.convert.AirCentralHotelConvert;
import com.prirolia.sdk.convert.AirCentralPanasonicConvert;
import com.prirolia.sdk.convert.AirDetetorConvert;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Converts between the app's beans and the devices on the wire. The bean's own state fields travel
 * in Device.data under their field names; a transparent device without data is read through its
 * sdk/convert class.
 */
public class PublicDeviceConvert {

	/**
	 * Created on the first call to getInstance; the class holds no other instance state, since
	 * both lists are static constants.
	 */
	private static PublicDeviceConvert instance;

	/** Bean classes whose controls send a TranDevice. */
	private static final List<Class<?>> TRAN_BEANS = Arrays.<Class<?>>asList(Air2ABean.class, AirCentralPanasonicBean.class,
			AirCentralCorondeBean.class, AirCentralHotelBean.class, AirCentralZHBean.class, AirDetetorBean.class,
			CurtainPercentBingShenBean.class, LightStationBean.class, SmartControllerBean.class, TimerPlugOrdinaryBean.class);
	/** Types with no bean of their own whose controls send a TranDevice: safe centre, floor heater, bath heater, robot. */
	private static final List<Integer> TRAN_TYPES = Arrays.asList(32, 36, 39, 40);

	/**
	 * Synchronized so that two threads making the first call get the same instance.
	 */
	public static synchronized PublicDeviceConvert getInstance() {
		if (instance == null) {
			instance = new PublicDeviceConvert();
		}
		return instance;
	}

	/**
	 * A device of the class the bean's control sends, holding the bean's state in data.
	 */
	public Device newDevice(BaseBean bean) {
		Device device;
		// The instanceof tests also match subclasses, but TRAN_BEANS is checked against the exact
		// class, and TRAN_TYPES applies only to a plain BaseBean: a BaseBean of type 36 gets a
		// TranDevice, one of type 4 a plain Device.
		if (bean instanceof AirABean) device = new AirTypeADevice();
		else if (bean instanceof Air5Bean) device = new AirType5Device();
		else if (bean instanceof LightCBean) device = new LightCDevice();
		else if (bean instanceof LightCWBean) device = new LightCWDevice();
		else if (bean instanceof LightRGBBean || bean instanceof LightRGBCBean || bean instanceof LightRGBCWBean) device = new LightRGBDevice();
		else if (TRAN_BEANS.contains(bean.getClass()) || (bean.getClass() == BaseBean.class && TRAN_TYPES.contains(bean.getType()))) device = new TranDevice();
		else device = new Device();
		// For a plain BaseBean the copy loop runs zero times, so data gets nothing.
		copy(bean, device, false);
		return device;
	}

	/**
	 * Returns null when there is no bean.
	 */
	public Device convertDevice(BaseBean bean) {
		if (bean == null) return null;
		// These four beans skip newDevice and the common-field copy below; the device returned is
		// whatever the convert class builds.
		if (bean instanceof AirCentralPanasonicBean) return new AirCentralPanasonicConvert().getDevice(bean);
		if (bean instanceof AirCentralCorondeBean) return new AirCentralCorondeConvert().getDevice(bean);
		if (bean instanceof AirCentralHotelBean) return new AirCentralHotelConvert().getDevice(bean);
		if (bean instanceof AirDetetorBean) return new AirDetetorConvert().getDevice(bean);
		Device device = newDevice(bean);
		// The bean's sn becomes the device id, and convertBean maps it back the same way.
		device.setId(bean.getSn());
		device.setPid(bean.getPid());
		device.setType(bean.getType());
		device.setSubtype(bean.getSubtype());
		device.setIscenter(bean.isIscenter());
		device.setOnline(bean.isOnline());
		device.setName(bean.getName());
		device.setGroupid(bean.getGroupid());
		device.setPlace(bean.getPlace());
		device.setNetinfo(bean.getNetinfo());
		// With no power list on the bean, the device's power is left as the new Device holds it;
		// otherwise each way and on flag becomes a Power, which convertBean reads back through
		// getIndex and getOn.
		if (bean.getPower() != null) {
			List<Power> list = new ArrayList<Power>();
			for (PowerBean p : bean.getPower()) list.add(new Power(p.getWay(), p.isOn()));
			device.setPower(list);
		}
		return device;
	}

	/**
	 * The bean of the device's type and subtype; type 20 by the childType its devdata starts with.
	 */
	public BaseBean convertBean(Device device) {
		if (device == null) return null;
		String devdata = device instanceof TranDevice ? ((TranDevice) device).getDevdata() : null;
		// Read through sdk/convert only when the state came as devdata alone.
		boolean parse = devdata != null && device.getData().isEmpty();
		// Devdata of four or more characters wins over data: devdata "0003..." gives childType
		// "0003" and so the hotel bean; shorter or missing devdata falls back to data's
		// "childType" entry, cast to String.
		String childType = devdata != null && devdata.length() >= 4 ? devdata.substring(0, 4) : (String) device.getData().get("childType");
		int subtype = device.getSubtype();
		BaseBean bean;
		// Types not listed become a plain BaseBean, for which copy reads nothing back from data.
		switch (device.getType()) {
		case 1: case 2: case 3: bean = new RoadBean(); break;
		case 4: bean = new LightCBean(); break;
		case 5: bean = new Air5Bean(); break;
		case 6: case 12: bean = new LightRGBCWBean(); break;
		case 10: bean = new AirABean(); break;
		case 11: bean = new LightRGBCBean(); break;
		case 13: bean = new LightCWBean(); break;
		case 15: bean = new LightRGBBean(); break;
		case 16: bean = new CurtainOrdinaryBean(); break;
		case 18:
			// Subtypes other than 1 and 2 give the detector bean, which is read through its
			// convert class only when parse holds.
			if (subtype == 1) bean = new AirPurifierBean();
			else if (subtype == 2) bean = new AirFreshBean();
			else if (parse) return new AirDetetorConvert().getBean(device);
			else bean = new AirDetetorBean();
			break;
		case 20:
			// "0004" is never read through a convert class, even when parse holds; a childType
			// other than "0001", "0003" or "0004", including null, falls to the Coronde branch.
			if ("0004".equals(childType)) bean = new AirCentralZHBean();
			else if ("0001".equals(childType)) {
				if (parse) return new AirCentralPanasonicConvert().getBean(device);
				bean = new AirCentralPanasonicBean();
			} else if ("0003".equals(childType)) {
				if (parse) return new AirCentralHotelConvert().getBean(device);
				bean = new AirCentralHotelBean();
			} else {
				if (parse) return new AirCentralCorondeConvert().getBean(device);
				bean = new AirCentralCorondeBean();
			}
			break;
		// Each two-way choice from here to type 43 falls back to its second class for any other
		// subtype: type 43 with subtype 1 gives ControlGCBean.
		case 23: bean = subtype == 2 ? new HeaterEnhanceBean() : new HeaterOrdinaryBean(); break;
		case 28: bean = subtype == 5 ? new AirerJuDoctorBean() : new AirerLBestBean(); break;
		case 30: bean = subtype == 1 ? new CurtainPercentBingShenBean() : new CurtainPercentBean(); break;
		case 35: bean = new TimerPlugOrdinaryBean(); break;
		case 41: bean = new LightStationBean(); break;
		case 42: bean = new Air2ABean(); break;
		case 43: bean = subtype == 3 || subtype == 4 ? new SmartControllerBean() : new ControlGCBean(); break;
		default: bean = new BaseBean(); break;
		}
		// Reached only by beans built in the switch; the early returns from convert classes skip
		// these setters and copy.
		bean.setSn(device.getId());
		bean.setPid(device.getPid());
		bean.setType(device.getType());
		bean.setSubtype(subtype);
		bean.setIscenter(device.isIscenter());
		bean.setOnline(device.isOnline());
		bean.setName(device.getName());
		bean.setGroupid(device.getGroupid());
		bean.setPlace(device.getPlace());
		bean.setNetinfo(device.getNetinfo());
		// The bean always gets a list, empty when the device has none; an on flag of null reads as
		// off.
		List<PowerBean> power = new ArrayList<PowerBean>();
		if (device.getPower() != null) {
			for (Power p : device.getPower()) power.add(new PowerBean(p.getIndex(), Boolean.TRUE.equals(p.getOn())));
		}
		bean.setPower(power);
		// Reading back sets only fields whose name is a key in data, so fields missing there keep
		// the bean's defaults.
		copy(bean, device, true);
		return bean;
	}

	/**
	 * Copies the fields the bean's classes below BaseBean declare into device data, or back.
	 */
	private static void copy(BaseBean bean, Device device, boolean toBean) {
		// Walks from the bean's class up to but not including BaseBean, so BaseBean's own fields
		// never travel in data; they go through the setters instead.
		for (Class<?> c = bean.getClass(); c != BaseBean.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
				// Needed so private fields can be read and written.
				f.setAccessible(true);
				try {
					// Writing puts every field, nulls included; when a subclass and a superclass
					// declare the same name, the superclass is visited later and its value
					// overwrites the first in data.
					if (!toBean) device.getData().put(f.getName(), f.get(bean));
					else if (device.getData().containsKey(f.getName())) f.set(bean, value(f.getType(), device.getData().get(f.getName())));
				} catch (IllegalAccessException e) {
					// Rethrown unchecked, so neither direction of conversion declares a checked
					// exception.
					throw new IllegalStateException(e);
				}
			}
		}
	}

	/** Numbers read from elsewhere take the field's own number type. */
	private static Object value(Class<?> type, Object v) {
		// A number from data, such as a Double 26.7 for an int field, becomes 26 through intValue;
		// any non-null value for a String field becomes its text, so 3 gives "3"; other types,
		// boxed ones included, and non-numbers pass unchanged.
		if (type == String.class && v != null) return String.valueOf(v);
		if (!(v instanceof Number)) return v;
		Number n = (Number) v;
		if (type == int.class) return n.intValue();
		if (type == long.class) return n.longValue();
		if (type == double.class) return n.doubleValue();
		return v;
	}
}
