/*
 * Checked exception carrying a reason and a detail string, both replaceable through setters.
 * Nothing is passed to Exception's constructor, so getMessage returns null and callers read
 * getReason and getDetail instead.
 */
package com.galtarel.answersheet.exception;

public class ResponseException extends Exception {
    private static final long serialVersionUID = -496296277635057011L;
    private String reason = null;
    private String detail = null;

    public ResponseException(String reason, String detail) {
        this.reason = reason;
        this.detail = detail;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
