package com.application.zonacinematime.utils.validation;

/**
 * One check of a value. The failure message is the one given by the annotation, or the rule's
 * default when the annotation gives none.
 */
public abstract class Rule<T> {

    private final String failureMessage;

    protected Rule(String message, String defaultMessage) {
        failureMessage = message == null || message.isEmpty() ? defaultMessage : message;
    }

    public String getFailureMessage() {
        return failureMessage;
    }

    /** Whether the value passes this rule. Must not touch views: it runs off the UI thread. */
    public abstract boolean isValid(T value);
}
