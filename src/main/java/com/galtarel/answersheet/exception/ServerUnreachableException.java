/*
 * Checked exception whose getErrorMessage always returns a fixed user-facing text saying the
 * server cannot be reached and asking the user to check the network.
 */
package com.galtarel.answersheet.exception;

public class ServerUnreachableException extends Exception {

    private static final long SERIAL_VERSION_UID = 5960351707182935183L;

    private String errorMessage = "无法连接到服务器，请检查网络！";

    public String getErrorMessage() {
        return errorMessage;
    }
}
