/*
 * Access-point states in order, so an ordinal maps to a constant.
 */
package com.prirolia.config.winnermicro;

enum WIFI_AP_STATE {  
  WIFI_AP_STATE_DISABLING,  
  WIFI_AP_STATE_DISABLED,  
  WIFI_AP_STATE_ENABLING,  
  WIFI_AP_STATE_ENABLED,  
  WIFI_AP_STATE_FAILED  
};
