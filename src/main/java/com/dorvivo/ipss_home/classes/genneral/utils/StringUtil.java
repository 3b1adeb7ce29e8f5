/*
 * Checks typed-in text for emptiness and for mobile, email and resident ID formats. The three
 * format checks return false on null instead of throwing.
 */
package com.dorvivo.ipss_home.classes.genneral.utils;

import java.util.regex.Pattern;

public class StringUtil {

    /**
     * The second digit must be 3 to 9, so a number starting "12" fails even with 11 digits.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECKS = "10X98765432";

    /** Null, empty, only blanks, or the text "null". */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str.trim());
    }

    /** An 11-digit mainland mobile number. */
    public static boolean checkMobileNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /** An 18-character resident ID number whose last character is its check digit. */
    public static boolean checkIdCard(String id) {
        // A lower-case x is allowed as the last character.
        if (id == null || !id.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // sum % 11 indexes ID_CHECKS, so a remainder of 2 expects 'X', in either case.
        return Character.toUpperCase(id.charAt(17)) == ID_CHECKS.charAt(sum % 11);
    }
}
