/*
 * Builds, by reflection, one check per validation annotation on each field declared by the
 * controller's own class, and sorts the checks once by order. validateAsync snapshots each checked
 * view's text on the calling thread and runs the rules on a pool thread. It then posts the first
 * failure, or success, to the main looper, where report passes it to whichever listener is set at
 * that moment. A field with several annotations yields several checks, and each of them reads the
 * same view.
 */
package com.application.zonacinematime.utils.validation;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.application.zonacinematime.utils.validation.annotation.Email;
import com.application.zonacinematime.utils.validation.annotation.Password;
import com.application.zonacinematime.utils.validation.annotation.Required;
import com.application.zonacinematime.utils.validation.annotation.TextRule;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Checks the annotated view fields of a controller (the fields declared by its class). All rules
 * of all fields run in their order values; the first that fails is reported, else success.
 */
public class Validator {

    /**
     * Both callbacks arrive on the main thread, because report is only reached through the
     * main-looper handler.
     */
    public interface ValidationListener {
        void onValidationSucceeded();

        void onValidationFailed(View failedView, Rule<?> failedRule);
    }

    /** One rule on one field. */
    private static final class Check {
        final Field field;
        final int order;
        final Rule<String> rule;

        Check(Field field, int order, Rule<String> rule) {
            this.field = field;
            this.order = order;
            this.rule = rule;
        }
    }

    private final Object controller;
    private final List<Check> checks = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read when the result is posted, not when validation starts, so the listener set last before
     * the report receives it.
     */
    private volatile ValidationListener listener;

    public Validator(Object controller) {
        this.controller = controller;
        // For one field, checks are added in the fixed sequence Required, Email, Password,
        // TextRule, and that sequence settles ties of equal order within the field.
        for (Field field : controller.getClass().getDeclaredFields()) {
            Required required = field.getAnnotation(Required.class);
            if (required != null) {
                add(field, required.order(), new RequiredRule(required.message()));
            }
            Email email = field.getAnnotation(Email.class);
            if (email != null) {
                add(field, email.order(), new EmailRule(email.message()));
            }
            Password password = field.getAnnotation(Password.class);
            if (password != null) {
                add(field, password.order(), new PasswordRule(password.message()));
            }
            TextRule text = field.getAnnotation(TextRule.class);
            if (text != null) {
                add(field, text.order(), new TextLengthRule(text.message(), text.minLength(),
                        text.maxLength(), text.trim()));
            }
        }
        // A stable sort: equal orders keep the order of the fields.
        Collections.sort(checks, (a, b) -> Integer.compare(a.order, b.order));
    }

    private void add(Field field, int order, Rule<String> rule) {
        // Without setAccessible, field.get on a private field throws IllegalAccessException, and
        // viewOf would return null for it.
        field.setAccessible(true);
        checks.add(new Check(field, order, rule));
    }

    public void setValidationListener(ValidationListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the fields' text now (on the UI thread), checks it in the background and reports on
     * the UI thread.
     */
    public void validateAsync() {
        final List<View> views = new ArrayList<>();
        final List<String> texts = new ArrayList<>();
        // The views and texts lists are filled in the order of checks, so index i in the
        // background loop names the same check, view and text.
        for (Check check : checks) {
            View view = viewOf(check.field);
            views.add(view);
            // A null field, or a view that is not a TextView, is checked as empty text.
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
            texts.add(text == null ? "" : text.toString());
        }
        // The rules see only the snapshot strings, never the views, because they run off the UI
        // thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            int failed = -1;
            // Stops at the first failing check. With three checks where the second fails, failed
            // becomes 1 and the third rule never runs.
            for (int i = 0; i < checks.size() && failed < 0; i++) {
                if (!checks.get(i).rule.isValid(texts.get(i))) {
                    failed = i;
                }
            }
            final int index = failed;
            // An index of -1 means every check passed, or there were none, so report receives a
            // null rule and signals success.
            mainHandler.post(() -> report(index < 0 ? null : views.get(index),
                    index < 0 ? null : checks.get(index).rule));
        });
    }

    private View viewOf(Field field) {
        try {
            Object value = field.get(controller);
            // Null for a field that holds null or a non-View value.
            return value instanceof View ? (View) value : null;
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    private void report(View failedView, Rule<?> failedRule) {
        ValidationListener target = listener;
        // With no listener set, the result is dropped.
        if (target == null) {
            return;
        }
        if (failedRule == null) {
            target.onValidationSucceeded();
        } else {
            target.onValidationFailed(failedView, failedRule);
        }
    }
}
