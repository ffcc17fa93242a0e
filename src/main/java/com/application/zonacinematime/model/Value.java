/*
 * Carries two strings, value and message, read back through getters.
 */
package com.application.zonacinematime.model;

public class Value {
    public String value;
    public String message;

    public String getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }
}
