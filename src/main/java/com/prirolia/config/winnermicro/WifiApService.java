/*
 * Reads the Wi-Fi access-point state and configuration by calling WifiManager methods through
 * reflection, mapping the state number onto WIFI_AP_STATE by position and falling back to
 * WIFI_AP_STATE_FAILED or null on any error.
 */
package com.prirolia.config.winnermicro;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

class WifiApService {
	static boolean isWifiApEnabled(WifiManager manager) {  
        return getWifiApState(manager) == WIFI_AP_STATE.WIFI_AP_STATE_ENABLED;  
    }
	private static WIFI_AP_STATE getWifiApState(WifiManager manager) {  
        try {  
            Method method = manager.getClass().getMethod("getWifiApState");  
            int stateNumber = ((Integer) method.invoke(manager));  
            // Values of 10 and above are offset by 10
            if (stateNumber >= 10) {  
                stateNumber = stateNumber - 10;  
            }  
            // The number is used as an ordinal, so 13 becomes 3 and maps to WIFI_AP_STATE_ENABLED;
            // an out-of-range number throws and lands in the catch as WIFI_AP_STATE_FAILED.
            return WIFI_AP_STATE.class.getEnumConstants()[stateNumber];  
        } catch (Exception e) {  
            e.printStackTrace();  
            return WIFI_AP_STATE.WIFI_AP_STATE_FAILED;  
        }  
   }
	static WifiConfiguration getWifiApConfiguration(WifiManager manager) {  
        try {    
            Method method = manager.getClass().getMethod("getWifiApConfiguration");    
            return (WifiConfiguration) method.invoke(manager);    
        } catch (Exception e) {    
            e.printStackTrace();   
            return null;
        }    
	}
	
}
