package com.dorvivo.ipss_home.classes.genneral.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Checks an 18-character resident ID number. */
public class IDCardUtil {

    /**
     * True for an 18-character number whose area code starts with 1 to 8, whose birth date
     * (characters 7 to 14, yyyyMMdd) is a real day from 1900 up to today, and whose last
     * character is the check digit of the first 17 (weights 7 9 10 5 8 4 2 1 6 3 7 9 10 5 8 4 2,
     * sum mod 11 picks from "10X98765432"; a lower-case x is accepted).
     */
    public static boolean isIDCard(String id) {
        if (!StringUtil.checkIdCard(id)) {
            return false;
        }
        char area = id.charAt(0);
        if (area < '1' || area > '8') {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date birth = format.parse(id.substring(6, 14));
            return birth.getTime() >= format.parse("19000101").getTime()
                    && birth.getTime() <= System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }
}
