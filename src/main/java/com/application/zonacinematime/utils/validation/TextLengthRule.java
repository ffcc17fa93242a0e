/*
 * Checks a text's length against inclusive bounds and builds its default failure message from
 * those bounds.
 */
package com.application.zonacinematime.utils.validation;

/** Passes when the text length lies within minLength and maxLength, trimmed first if asked. */
public class TextLengthRule extends Rule<String> {

    private final int minLength;
    private final int maxLength;
    private final boolean trim;

    public TextLengthRule(String message, int minLength, int maxLength, boolean trim) {
        // When maxLength is Integer.MAX_VALUE, the TextRule default, the default message names
        // only the minimum; bounds of 3 and 20 give the range form instead.
        super(message, maxLength == Integer.MAX_VALUE
                ? "Не менее " + minLength + " символов"
                : "От " + minLength + " до " + maxLength + " символов");
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.trim = trim;
    }

    @Override
    public boolean isValid(String value) {
        // Null counts as empty text, so it passes only when minLength is 0 or less.
        String text = value == null ? "" : trim ? value.trim() : value;
        return text.length() >= minLength && text.length() <= maxLength;
    }
}
