/*
 * Converts between a TranDevice, whose state travels as an 18-character hex string in devdata, and
 * an AirCentralCorondeBean with typed fields. getBean copies the shared identity fields, fixes the
 * range at 5 to 35 and decodes devdata by fixed character offsets, or fills defaults when the
 * string has the wrong shape. getDevice writes the same fields in the same order, so an offset,
 * code table or padding rule changed in one method must change in the other.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.AirCentralCorondeBean;

public class AirCentralCorondeConvert
{

    public AirCentralCorondeConvert()
    {

    }

    /**
     * Returns null for null input. A Device that is not a TranDevice fails the cast with
     * ClassCastException, and a non-hex character in an 18-character string makes Integer.parseInt
     * throw NumberFormatException.
     */
    public BaseBean getBean(Device device)
    {
        if (device == null)
        {
            return null;
        }

        TranDevice trandevice = (TranDevice) device;
        AirCentralCorondeBean bean = new AirCentralCorondeBean();

        bean.setSn(device.getId());
        bean.setPid(device.getPid());
        bean.setType(device.getType());
        bean.setIscenter(device.isIscenter());
        bean.setOnline(device.isOnline());
        bean.setName(device.getName());
        bean.setGroupid(device.getGroupid());
        bean.setPlace(device.getPlace());
        bean.setSubtype(device.getSubtype());
        bean.setIscenter(device.isIscenter());
        bean.setMaxTemp(35);
        bean.setMinTemp(5);

        String devdata = trandevice.getDevdata();
        // Only an exact 18-character string is decoded. Null, empty or any other length yields a
        // fixed default state instead of reaching substring with too few characters.
        if (TextUtils.isEmpty(devdata) || "00000000".equals(devdata) || devdata.length() != 18)
        {
            bean.setChildType("0002");
            bean.setVersions("0001");
            bean.setRoomTemp(0);
            bean.setOn(false);
            bean.setMode(1);
            bean.setSpeed(2);
            bean.setTemp(26);
            return bean;
        }

        bean.setChildType(devdata.substring(0, 4));
        bean.setVersions(devdata.substring(4, 8));
        // Each field after the two four-character prefixes is one byte written as two hex
        // characters, and 0x7f in this slot is read as room temperature 0. Example:
        // "0002000119A1B2A21A" gives child type 0002, versions 0001, room 25, on, mode 1, speed 2
        // and target 26.
        int roomTemp = Integer.parseInt(devdata.substring(8, 10), 16);
        bean.setRoomTemp(roomTemp == 127 ? 0 : roomTemp);//0x7f
        // The comparison is case-sensitive, so only uppercase A1 means on, which is what getDevice
        // writes.
        bean.setOn(devdata.substring(10, 12).equals("A1"));

        // An unlisted code reads as mode 3, including the 00 that getDevice writes for a mode it
        // has no code for.
        switch (Integer.parseInt(devdata.substring(12, 14), 16))
        {
            case 0xb1:
                bean.setMode(4);
                break;
            case 0xb2:
                bean.setMode(1);
                break;
            case 0xb4:
                bean.setMode(3);
                break;
            default:
                bean.setMode(3);
                break;
        }

        // Speed numbers run opposite to the codes: A1 is 3 and A3 is 1. An unlisted byte reads as
        // 0.
        switch (Integer.parseInt(devdata.substring(14, 16), 16))
        {
            case 0xa0:

                bean.setSpeed(0);
                break;
            case 0xa1:

                bean.setSpeed(3);
                break;
            case 0xa2:

                bean.setSpeed(2);
                break;
            case 0xa3:

                bean.setSpeed(1);
                break;
            default:
                bean.setSpeed(0);
                break;
        }

        bean.setTemp(Integer.parseInt(devdata.substring(16, 18), 16));

        return bean;
    }

    public Device getDevice(BaseBean bean)
    {
        if (bean == null)
        {
            return null;
        }

        AirCentralCorondeBean detail = (AirCentralCorondeBean) bean;
        TranDevice device = new TranDevice();
        device.setId(bean.getSn());
        device.setPid(bean.getPid());
        device.setType(bean.getType());
        device.setIscenter(bean.isIscenter());
        device.setOnline(bean.isOnline());
        device.setName(bean.getName());
        device.setGroupid(bean.getGroupid());
        device.setPlace(bean.getPlace());
        device.setSubtype(bean.getSubtype());
        device.setIscenter(bean.isIscenter());
        StringBuilder builder = new StringBuilder();

        builder.append(detail.getChildType());
        builder.append(detail.getVersions());
        // Padding to two hex digits keeps the later fields at their offsets. The slot stays two
        // characters only for values 0 to 255, and a room temperature of 0 is sent as 00, not 7f.
        if (detail.getRoomTemp() < 0x10)
        {
            builder.append("0" + Integer.toHexString(detail.getRoomTemp()));
        }
        else
        {
            builder.append(Integer.toHexString(detail.getRoomTemp()));
        }
        if (detail.isOn())
            builder.append("A1");
        else
            builder.append("A0");
        switch (detail.getMode())
        {
            case 4:
                builder.append("B1");
                break;
            case 1:
                builder.append("B2");
                break;
            case 3:
                builder.append("B4");
                break;
            default:
                builder.append("00");
                break;
        }

        switch (detail.getSpeed())
        {
            case 0:
                builder.append("A0");
                break;
            case 3:
                builder.append("A1");
                break;
            case 2:
                builder.append("A2");
                break;
            case 1:
                builder.append("A3");
                break;
            default:
                builder.append("00");
                break;
        }
        // The padding is chosen by the length of the hex text. For example, 26 becomes "1a";
        // lowercase hex parses the same way in getBean.
        if (Integer.toHexString(detail.getTemp()).length() == 1)
        {
            builder.append("0" + Integer.toHexString(detail.getTemp()));
        }
        else
        {
            builder.append(Integer.toHexString(detail.getTemp()));
        }
        device.setDevdata(builder.toString());
        return device;
    }
}
