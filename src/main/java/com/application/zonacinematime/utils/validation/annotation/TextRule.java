package com.application.zonacinematime.utils.validation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The field's text length must lie within minLength and maxLength (inclusive). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TextRule {
    /** Position of this check among all checks of the controller (lower runs first). */
    int order();

    /** Message reported when the check fails; empty means the rule's default. */
    String message() default "";

    int minLength() default 0;

    int maxLength() default Integer.MAX_VALUE;

    /** Whether the text is trimmed before its length is measured. */
    boolean trim() default false;
}
