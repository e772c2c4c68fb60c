package com.prirolia.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * User names of shared accounts: risky operations by these accounts first ask for the main-account
 * password. Read both as the field and through the getter.
 */
public class OverLayerVerificationCode {
    public static List<String> verificationCodeAccount = new ArrayList<>();

    public static List<String> getVerificationCodeAccount() {
        return verificationCodeAccount;
    }
}
