package com.dorvivo.ipss_home.classes.module.main.bean;

/**
 * The result string of the Alipay PayTask, "resultStatus={9000};result={...};memo={...}", split
 * into its parts. A part that is missing reads as null.
 */
public class PayResultBean {

    private String resultStatus;//9000 paid, 8000 being confirmed, 6001 cancelled
    private String result;

    public PayResultBean(String rawResult) {
        resultStatus = valueOf(rawResult, "resultStatus");
        result = valueOf(rawResult, "result");
    }

    /** The text between the braces of "key={text}", a part of raw; null when raw has no such part. */
    private static String valueOf(String raw, String key) {
        if (raw == null) {
            return null;
        }
        String prefix = key + "={";
        int start;
        if (raw.startsWith(prefix)) {
            start = prefix.length();
        } else {
            int i = raw.indexOf(";" + prefix);
            if (i < 0) {
                return null;
            }
            start = i + 1 + prefix.length();
        }
        int end = raw.indexOf("};", start);
        if (end < 0) {
            end = raw.lastIndexOf('}');
        }
        return end < start ? null : raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
