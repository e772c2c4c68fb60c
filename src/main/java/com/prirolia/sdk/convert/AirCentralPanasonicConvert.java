/*
 * Translates between a TranDevice carrying an 18-character hex devdata string and an
 * AirCentralPanasonicBean. getBean copies the shared identity fields, sets the allowed range to 16
 * to 30 and decodes devdata at fixed offsets, or fills defaults when the string is missing or
 * mis-sized. getDevice writes the same fields back in the same order and width. The mode tables in
 * the two methods are inverses of each other and must be kept in step.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.AirCentralPanasonicBean;

public class AirCentralPanasonicConvert
{

    public AirCentralPanasonicConvert()
    {

    }

    /**
     * Returns null for null input. The cast throws ClassCastException for a Device that is not a
     * TranDevice, and non-hex characters throw NumberFormatException when parsed.
     */
    public BaseBean getBean(Device device)
    {
        if (device == null)
        {
            return null;
        }

        TranDevice trandevice = (TranDevice) device;
        AirCentralPanasonicBean bean = new AirCentralPanasonicBean();

        bean.setSn(device.getId());
        bean.setPid(device.getPid());
        bean.setType(device.getType());
        bean.setIscenter(device.isIscenter());
        bean.setOnline(device.isOnline());
        bean.setName(device.getName());
        bean.setGroupid(device.getGroupid());
        bean.setPlace(device.getPlace());
        bean.setSubtype(device.getSubtype());
        bean.setMaxTemp(30);
        bean.setMinTemp(16);

        String devdata = trandevice.getDevdata();
        // Decoding needs exactly 18 characters. Otherwise the bean gets child type 0001, off, mode
        // 1, speed 2 and target 26, so callers always receive a populated bean.
        if (TextUtils.isEmpty(devdata) || "00000000".equals(devdata) || devdata.length() != 18)
        {
            bean.setChildType("0001");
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
        int roomTemp = Integer.parseInt(devdata.substring(8, 10), 16);
        // The byte 0x7f in this slot becomes room temperature 0. Example: "0001000117A1B3A11B"
        // decodes to room 23, on, mode 4, speed 3 and target 27.
        bean.setRoomTemp(roomTemp == 127 ? 0 : roomTemp);//0x7f
        bean.setOn(devdata.substring(10, 12).equals("A1"));

        // This unit has five mode codes. B3 and B4 map to 4 and 3, so mode number and code digit
        // differ for those two. An unlisted byte reads as mode 0.
        switch (Integer.parseInt(devdata.substring(12, 14), 16))
        {
            case 0xb0:
                bean.setMode(0);
                break;
            case 0xb1:
                bean.setMode(1);
                break;
            case 0xb2:
                bean.setMode(2);
                break;
            case 0xb3:
                bean.setMode(4);
                break;
            case 0xb4:
                bean.setMode(3);
                break;
            default:
                bean.setMode(0);
                break;
        }

        // A1 is speed 3 and A3 is speed 1, so the numbering runs opposite to the codes. Unlisted
        // bytes read as 0.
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

        // The target is taken as an unsigned byte, 0 to 255. The 16 to 30 range set above is not
        // applied here.
        bean.setTemp(Integer.parseInt(devdata.substring(16, 18), 16));

        return bean;
    }

    public Device getDevice(BaseBean bean)
    {
        if (bean == null)
        {
            return null;
        }

        AirCentralPanasonicBean detail = (AirCentralPanasonicBean) bean;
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
        StringBuilder builder = new StringBuilder();

        builder.append(detail.getChildType());
        builder.append(detail.getVersions());
        // Padding to two hex digits keeps the power, mode, speed and target fields at their fixed
        // offsets. This holds only for values 0 to 255.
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
        // An unknown mode is written as 00, and getBean reads that back as mode 0. A bean with an
        // out-of-table mode therefore comes back as mode 0.
        switch (detail.getMode())
        {
            case 0:
                builder.append("B0");
                break;
            case 1:
                builder.append("B1");
                break;
            case 2:
                builder.append("B2");
                break;
            case 3:
                builder.append("B4");
                break;
            case 4:
                builder.append("B3");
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
        // The padding is chosen by the hex text length. For example, 16 becomes "10" and 5 becomes
        // "05".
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
