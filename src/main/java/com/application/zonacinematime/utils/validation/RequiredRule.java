package com.application.zonacinematime.utils.validation;

/** Passes when the text is not empty once trimmed. */
public class RequiredRule extends Rule<String> {

    public RequiredRule(String message) {
        super(message, "Заполните это поле");
    }

    @Override
    public boolean isValid(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
