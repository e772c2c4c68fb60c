/*
 * Maps a TranDevice to and from an AirCentralHotelBean by encoding the bean's state as a
 * 20-character hex string in devdata. getBean copies the shared identity fields, fixes the range
 * at 5 to 35 and reads devdata at fixed offsets: child type, versions, room temperature, power,
 * mode, speed, valve and target temperature. getDevice appends the same fields in the same order.
 * The two methods must share one layout and one set of code tables, or a round trip changes the
 * values.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.AirCentralHotelBean;

public class AirCentralHotelConvert
{

    public AirCentralHotelConvert()
    {

    }

    /**
     * Returns null for null input. A non-TranDevice argument throws ClassCastException, and
     * non-hex text in a 20-character string throws NumberFormatException from Integer.parseInt.
     */
    public BaseBean getBean(Device device)
    {
        if (device == null)
        {
            return null;
        }

        TranDevice trandevice = (TranDevice) device;
        AirCentralHotelBean bean = new AirCentralHotelBean();

        bean.setSn(device.getId());
        bean.setPid(device.getPid());
        bean.setType(device.getType());
        bean.setIscenter(device.isIscenter());
        bean.setOnline(device.isOnline());
        bean.setName(device.getName());
        bean.setGroupid(device.getGroupid());
        bean.setPlace(device.getPlace());
        bean.setSubtype(device.getSubtype());
        bean.setMaxTemp(35);
        bean.setMinTemp(5);

        String devdata = trandevice.getDevdata();
        // Only an exact 20-character string is decoded. Anything else, null included, yields
        // defaults: child type 0003, off, mode 1, speed 2, valve closed and target 26.
        if (TextUtils.isEmpty(devdata) || "00000000".equals(devdata) || devdata.length() != 20)
        {
            bean.setChildType("0003");
            bean.setVersions("0001");
            bean.setRoomTemp(0);
            bean.setOn(false);
            bean.setMode(1);
            bean.setSpeed(2);
            bean.setValve(false);
            bean.setTemp(26);
            return bean;
        }

        bean.setChildType(devdata.substring(0, 4));
        bean.setVersions(devdata.substring(4, 8));
        int roomTemp = Integer.parseInt(devdata.substring(8, 10), 16);
        // The byte 0x7f is turned into room temperature 0. Example: "0003000118A1B1A2B11A" gives
        // room 24, on, mode 1, speed 2, valve true and target 26.
        bean.setRoomTemp(roomTemp == 127 ? 0 : roomTemp);//0x7f
        bean.setOn(devdata.substring(10, 12).equals("A1"));

        // This table differs from the other air-central converters: B0, B1 and B2 map to modes 4,
        // 1 and 3. An unlisted byte, including the 00 written for an unknown mode, reads as mode
        // 1.
        switch (Integer.parseInt(devdata.substring(12, 14), 16))
        {
            case 0xb0:
                bean.setMode(4);
                break;
            case 0xb1:
                bean.setMode(1);
                break;
            case 0xb2:
                bean.setMode(3);
                break;
            default:
                bean.setMode(1);
                break;
        }

        // Speed codes are inverted against the numbers: A1 is 3 and A3 is 1. An unlisted byte
        // reads as 0.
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

        // Only an exact uppercase B0 means closed. Any other two characters, such as B1 or 00, set
        // the valve to true.
        if (devdata.substring(16, 18).equals("B0"))
        {
            bean.setValve(false);
        }
        else
        {
            bean.setValve(true);
        }
        bean.setTemp(Integer.parseInt(devdata.substring(18, 20), 16));

        return bean;
    }

    public Device getDevice(BaseBean bean)
    {
        if (bean == null)
        {
            return null;
        }

        AirCentralHotelBean detail = (AirCentralHotelBean) bean;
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
        // The value is padded to two hex digits so the fields after it keep their offsets. The
        // slot stays two characters only for values 0 to 255.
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
        // This is the inverse of the decode table in getBean. A mode it does not list is written
        // as 00, which decodes back as mode 1, not as the original value.
        switch (detail.getMode())
        {
            case 4:
                builder.append("B0");
                break;
            case 1:
                builder.append("B1");
                break;
            case 3:
                builder.append("B2");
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
        // B1 and B0 are the only values written here. getBean treats anything except B0 as open,
        // so this pair round-trips.
        if (detail.isValve())
        {
            builder.append("B1");
        }
        else
            builder.append("B0");
        // The padding is decided by the length of the hex text, which for values 0 to 255 gives
        // the same result as the room temperature check. For example, 9 is written as "09" and 26
        // as "1a".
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
