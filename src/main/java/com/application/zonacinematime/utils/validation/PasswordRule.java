package com.application.zonacinematime.utils.validation;

/** Passes when a password is given (any non-empty text, spaces included). */
public class PasswordRule extends Rule<String> {

    public PasswordRule(String message) {
        super(message, "Введите пароль");
    }

    @Override
    public boolean isValid(String value) {
        return value != null && !value.isEmpty();
    }
}
