/* Stand-in for the maker's Android framework (cyberwayframework2_0), which no registry serves:
 * only the members the app calls, written from those callers. */
package com.cn.org.cyberwayframework2_0.classes.base;

/** A failed request: the server's error code and message, or a connection failure. */
public class ErrorBean {

    private int errorCode;
    private String errorMessage;

    public ErrorBean(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
