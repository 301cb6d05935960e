package com.galtarel.answersheet.util;

/**
 * 功能：手机号校验
 */
public class PhoneValidator {

    /**
     * 11 digits without dashes, starting with 1 and a second digit from 3 to 9.
     */
    public static boolean isValid(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
