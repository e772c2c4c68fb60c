/*
 * Checks a phone number or e-mail address, then sends one verification request carrying it and a
 * code through the shared PublicConnectServer instance. Platform type 0 sends a registration
 * command, and types 1 to 3 send a check command, over "sms" or, for type 3, "email". The target
 * and the code travel joined by "%", so "12345678901" with code "1234" becomes "12345678901%1234".
 */
package com.prirolia.sdk.cmd.user;

import com.prirolia.protocol.cmd.client.CMD48_RegisterWithMethod;
import com.prirolia.protocol.cmd.client.CMD4C_CheckEmailOrPhone;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class ReceiveCodeGet {

	public void send(String phone, int languageType, String code, int platfromType) {
		if (phone == null || "".equals(phone)) {
			Tool_Log4Trace.showInformation("phone null");
			return;
		}
		// A phone must have 11 characters; an e-mail address (platfromType 3) is sent as it is.
		if (platfromType != 3 && phone.length() != 11) {
			Tool_Log4Trace.showInformation("phone format errer");
			return;
		}
		// This check runs after the length check, so a type above 3 with a phone that is not 11
		// characters long logs the format error instead.
		if (platfromType > 3) {
			Tool_Log4Trace.showInformation("platfromType errer");
			return;
		}
		String language = "zh_cn";
		// Only 1 selects en_us; 0 and every other value keep zh_cn.
		switch (languageType) {
		case 0:
			language = "zh_cn";
			break;
		case 1:
			language = "en_us";
			break;
		}
		// A negative platfromType passes both checks above but matches no case here, so nothing is
		// sent.
		switch (platfromType) {
		case 0:
			PublicConnectServer.getInstance().send(new CMD48_RegisterWithMethod(language, phone + "%" + code, "", phone, "sms", ""));
			break;
		case 1:
			PublicConnectServer.getInstance().send(new CMD4C_CheckEmailOrPhone(language, phone + "%" + code, "", phone, "sms"));
			break;
		case 2:
			PublicConnectServer.getInstance().send(new CMD4C_CheckEmailOrPhone(language, phone + "%" + code, "", phone, "sms"));
			break;
		case 3:
			PublicConnectServer.getInstance().send(new CMD4C_CheckEmailOrPhone(language, phone + "%" + code, "", phone, "email"));
			break;
		}
	}

}
