package com.application.zonacinematime.utils.validation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The field's text must be an email address. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Email {
    /** Position of this check among all checks of the controller (lower runs first). */
    int order();

    /** Message reported when the check fails; empty means the rule's default. */
    String message() default "";
}
