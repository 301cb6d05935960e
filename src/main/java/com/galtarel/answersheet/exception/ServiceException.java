/*
 * Checked exception holding an error message and a detail, both changeable after construction. The
 * message lives in its own field and is not passed to Exception, so getMessage returns null and
 * getErrorMessage is the one to read.
 */
package com.galtarel.answersheet.exception;

public class ServiceException extends Exception {
	private static final long serialVersionUID = -496296277635057011L;
	private String errorMessage = null;
	private String detail = null;

	public ServiceException(String errorMessage, String detail) {
		this.errorMessage = errorMessage;
		this.detail = detail;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
