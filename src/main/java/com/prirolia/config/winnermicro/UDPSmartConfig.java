/*
 * Sends a Wi-Fi password, or another string, to listening devices by UDP broadcast, encoding each
 * data byte in the lengths of datagrams rather than in their contents. startConfig and
 * sendData(String) both split the bytes from PackManager into small framed packets with
 * preparePack, then push each frame through sendPack, sendByte and the private sendData, which
 * does the actual socket write. The socket is created lazily on the first send after construction
 * or after stopConfig, and stopConfig closes it, which makes any send in progress return false.
 * The ConfigProperty comes from PestConfig, so its scanning flag and errorId can pause or abort
 * sending.
 */
package com.prirolia.config.winnermicro;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

public class UDPSmartConfig implements ISmartConfig{
	private DatagramSocket clientSocket = null;
	/**
	 * Milliseconds slept after every datagram in the private sendData.
	 */
	private static final int SLEEP_TIME = 1;
	/**
	 * True until the socket is created; stopConfig sets it back so the next send opens a fresh
	 * socket after the old one was closed.
	 */
	private boolean isFirst = true;
	private PestConfig pConfig = null;
	private ConfigProperty property = null;
	private Context context = null;
	/**
	 * Cleared by stopConfig; the scan wait loop in the private sendData checks it, so a stop ends
	 * the wait.
	 */
	private boolean isWorking = false;
	
    /**
     * Maximum payload bytes per frame; a frame is this many bytes plus two header bytes and one
     * CRC byte.
     */
    private static final int PACKAGE_SIZE = 4;
	
	public UDPSmartConfig(Context context) {
		this.context = context;
		pConfig = new PestConfig(this.context);
		property = pConfig.getProperty();
	}
	
	@Override
	public boolean startConfig(String wifiPwd) throws OneShotException {
		// errorId is reset so an error left from a previous run does not abort this one.
		this.isWorking = true;
		property.errorId = 0;
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager == null) {
			return false;
		}

		// Disabled Wi-Fi or missing connection info are raised as OneShotException carrying the
		// error id, while a missing manager or an empty BSSID just return false.
		if (!wifiManager.isWifiEnabled()) {
			property.errorId = 101;
			throw new OneShotException(property.errorId);
		}

		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifiInfo == null) {
			property.errorId = 102;
			throw new OneShotException(property.errorId);
		}
		
		
		String bssid = wifiInfo.getBSSID();
		if (bssid == null || "".equals(bssid)) {
			return false;
		}
		// pConfig is started only after the connection checks pass and before any UDP frame is
		// sent.
		pConfig.startP(wifiManager, wifiPwd);
		
		
		String ssid = wifiInfo.getSSID();
		if (getAndroidSDKVersion() > 16 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			ssid = ssid.substring(1,  ssid.length() - 1);
		}
        
        ArrayList<byte []> list = new ArrayList<byte []>();
    	try {	    		
    		// Prefix 1 is multiplied by 16 into every frame's head byte, marking these frames
    		// apart from those of sendData(String), which uses 2.
    		list.addAll(preparePack((byte)1, wifiPwd));
	                
    		if (isFirst) {
    			isFirst = false;
    			clientSocket = new DatagramSocket();
    		}
	    	for (byte []arry : list) {
	    		sendPack(arry);		
			}	 
        	
		} catch (OneShotException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}		

		return true;
	}
	
	@Override
	public void stopConfig() {
		isWorking = false;
		isFirst = true;
		// Closing the socket makes a send in progress fail with SocketException, which the private
		// sendData turns into false.
		if (clientSocket != null) {
			clientSocket.close();
		}
		pConfig.stopConfig();		
	}

	
	private List<byte []> preparePack(byte prefix, final String psd)
			 {
		// PackManager, built with the shared property, turns the string into the payload bytes.
		PackManager pack = new PackManager(property);
		byte []data = pack.getBytes(psd);
		return preparePack(prefix, data);
	}
	
	/**
	 * Splits data into frames of head byte, index/size byte, up to four payload bytes and a CRC8
	 * of everything before it. Example: 10 bytes with prefix 1 give pkgNum 3 and head 16 + 3 - 1 =
	 * 18; the frames carry 4, 4 and 2 bytes, with second bytes 4, 20 and 34 and lengths 7, 7 and
	 * 5. Empty data still yields one 3-byte frame, since the count formula gives 1 when the length
	 * is 0.
	 */
	private List<byte []> preparePack(byte prefix, byte []data)
			 {

		PackManager pack = new PackManager(property);
		List<byte []>list = new ArrayList<byte []>();
		int pkgCount = data.length;
        int pkgNum = (pkgCount % PACKAGE_SIZE == 0 && pkgCount > 0) ? 
            (pkgCount / PACKAGE_SIZE) : (pkgCount / PACKAGE_SIZE + 1);
        // The frame count is kept to five bits, and only that many frames are built from the data.
        pkgNum &= 0x1f;
        byte head = (byte) ((prefix * 16) + pkgNum - 1);
        int packed = 0;
        byte crc;
        int offset;
        for (int i = 0; i < pkgNum; ++i) {
            int currPkgSize = pkgCount - packed;
            if (currPkgSize > PACKAGE_SIZE) {
                currPkgSize = PACKAGE_SIZE;
            }
            byte []buff = new byte[currPkgSize + 3];
            buff[0] = head;
            // Frame index goes in the high nibble and this frame's payload size in the low nibble.
            buff[1] = (byte) ((i * 16) + (currPkgSize & 0xf));
            int prefLen = 2;
            offset = packed;
            for (int j = 0; j < currPkgSize; ++j) {
                buff[prefLen + j] = data[offset + j];
            }
            packed += currPkgSize;
            offset = prefLen + currPkgSize;
            // The CRC covers the two header bytes and the payload and is written in the last slot.
            crc = (byte) pack.calCRC8(buff, offset);
            buff[offset] = crc;
            
            list.add(buff);
        }					
		return list;
	}
	
	/**
	 * Each frame is preceded by 32 one-byte pause packets and a 20 ms sleep, then each byte goes
	 * out as two length-coded packets, then another 20 ms sleep. A false from either helper means
	 * a stop and is turned into an exception so the caller's loop ends.
	 */
	private void sendPack(byte []buff) throws Exception {
		if (!sendPause(32)) {
			throw new Exception("user stopped!");
		}
        java.lang.Thread.sleep((10 + 10) * 1);
		for (byte chr : buff) {
	        if (!sendByte(chr)) {
	        	throw new Exception("user stopped!");
	        }
		}
		java.lang.Thread.sleep((10 + 10) * 1);
	}
	
	private boolean sendByte(byte chr) throws Exception {
        InetAddress addr = InetAddress.getByAddress(new byte[] {(byte) 0xff,
    			(byte) 0xff, (byte) 0xff, (byte) 0xff });
        
        // 每个半字节以数据包长度（值 + 2）编码，先发高四位
        for (int i = 1; i >= 0; --i) {
            // Shifting the sign-extended byte and masking with 0xf keeps the nibble in 0..15, so
            // lengths run 2..17; for 0xA3 the packets are 12 then 5 bytes long.
            byte []buff = new byte[2 + (chr >> (i * 4) & 0xf)];
            for (int j = 0; j < buff.length; ++j) {
                // Only the packet length carries data; the filler byte is fixed.
                buff[j] = 'A';				
            }
            if (!sendData(buff, addr)) {
            	return false;
            }
        }
        return true;
	}
	
	/**
	 * Sends packetCount one-byte packets, each followed by a SLEEP_TIME ms wait.
	 */
	private boolean sendPause(int packetCount) throws Exception {
		 byte [] b = "1".getBytes();
	        InetAddress addr = InetAddress.getByAddress(new byte[] {(byte) 0xff,
	    			(byte) 0xff, (byte) 0xff, (byte) 0xff });
	        for (int i = 0; i < packetCount; ++i) {
	        	if (!sendData(b, addr)) {
	            	return false;
	            }
	        }
			return true;
	}
	
	/**
	 * Waits in 10 ms steps while property.scanning is set. Returns false once isWorking is cleared
	 * or the socket fails, and throws once errorId is set. Each send goes to port 9876 and is
	 * followed by a 1 ms sleep.
	 */
	private boolean sendData(byte[] buff, InetAddress addr) throws Exception {
		// 发送UDP广播
		while (property.scanning) {
			if (!isWorking) {
				return false;
			}
			if (property.errorId > 0) {
				throw new OneShotException(property.errorId);
			}
			System.out.println("UDP Waiting SCAN END");
			java.lang.Thread.sleep((10 + 0) * 1);				
		}	
		if (property.errorId > 0) {
			throw new OneShotException(property.errorId);
		}
		try {
			// The target host is the system property prirolia.smartconfig.target when set,
			// otherwise the address passed in, which both callers give as 255.255.255.255.
			DatagramPacket connectPacket = new DatagramPacket(buff,
					buff.length, InetAddress.getByName(System.getProperty("prirolia.smartconfig.target", addr.getHostAddress())), 9876);
			clientSocket.send(connectPacket);
		} catch (SocketException e) {
			// closed by stopConfig, or no network: nothing went out
			return false;
		}
		java.lang.Thread.sleep((SLEEP_TIME + 0) * 1);
		return true;
	}
	
	/**
	 * Returns Build.VERSION.SDK_INT, or 0 if the conversion throws.
	 */
	private int getAndroidSDKVersion() { 
	    int version = 0; 
	    try {
	        version = Integer.valueOf(Build.VERSION.SDK_INT);  
	    } catch (NumberFormatException e) {  
	        Log.e(e.toString(), e.getMessage());  
	    }  
	    return version;
	}
	
 
	//发送码组
	@Override
	public boolean sendData(String data) {
		// Unlike startConfig, every failed check here returns false instead of throwing, and
		// pConfig is not started; any exception while sending, OneShotException included, also
		// gives false.
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager == null) {
			return false;
		}

		if (!wifiManager.isWifiEnabled()) {
			return false;
		}

		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifiInfo == null) {
			return false;
		}	
		
		ArrayList<byte []> list = new ArrayList<byte []>();
    	try {	    		
    		// Prefix 2 marks these frames apart from the password frames sent with prefix 1.
    		list.addAll(preparePack((byte) 2, data));
    		// Shares the socket and isFirst with startConfig, so a socket opened by either is
    		// reused by the other until stopConfig.
    		if (isFirst) {
    			isFirst = false;
    			clientSocket = new DatagramSocket();
    		}
	    	for (byte []arry : list) {
	    		sendPack(arry);		
			}	 
        	
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
