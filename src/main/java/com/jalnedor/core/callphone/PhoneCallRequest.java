package com.jalnedor.core.callphone;

/**
 * A phone number to call, the title to show while asking, and the class that asked.
 */
public class PhoneCallRequest {

    private final String phoneNumber;
    /**
     * The dialog title; the number itself is shown as the dialog message.
     */
    private final String title;
    /**
     * Goes into the log entry CallPhoneManager writes for each call.
     */
    private final String sourceClassName;

    public PhoneCallRequest(String phoneNumber, String title, String sourceClassName) {
        this.phoneNumber = phoneNumber;
        this.title = title;
        this.sourceClassName = sourceClassName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getSourceClassName() {
        return sourceClassName;
    }
}
