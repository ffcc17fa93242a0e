package com.application.zonacinematime.utils.validation;

import android.util.Patterns;

/** Passes when the whole text is an email address. */
public class EmailRule extends Rule<String> {

    public EmailRule(String message) {
        super(message, "Неверный адрес электронной почты");
    }

    @Override
    public boolean isValid(String value) {
        return value != null && Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }
}
