/*
 * Drives the account screens in Robolectric against the StubServer that AppTestBase starts. It
 * covers login and logout through MainActivity's drawer, the field errors and server refusals of
 * the login, register and forgot-password forms, and the messages list together with its adapter's
 * avatar binding. Tests type into fields and click through submit, then poll with waitFor, because
 * requests travel over a real network. nextStarted reads the application's queue of started
 * activities, so each assertStarted consumes one intent, in order. Helpers measure and lay out
 * lists to a 720 by 2000 box before they count children.
 */
package com.application.zonacinematime;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.activity.*;
import com.application.zonacinematime.adapter.AdapterMessages;
import com.application.zonacinematime.fragment.FragmentMessages;
import com.application.zonacinematime.model.Message;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.*;

import java.util.Arrays;

public class AccountTest extends AppTestBase {

    private static final String EMAIL = "test@example.com", ANNA = "anna@example.com";

    @Test
    public void loginShowsProfileAndLogoutForgetsIt() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        // Waits for a fragment in content_frame before using the drawer.
        waitFor("films", () -> content(activity) != null);
        activity.navclick(8);
        assertStarted(UserLoginActivity.class, activity);
        UserLoginActivity login = login(EMAIL, "secret1");
        waitFor("login", login::isFinishing);
        // Login stores the user id that the server returned, and the test expects "1".
        assertEquals("1", MyApplication.getInstance().getLoginUserId());
        main.pause().resume();
        assertEquals(10, drawer(activity));
        assertEquals(0, highlighted(activity));
        activity.navclick(8);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Иван Петров", text(dialog.findViewById(R.id.alertTitle)));
        assertEquals(EMAIL, text(dialog.findViewById(android.R.id.message)));
        activity.navclick(9);
        assertFalse(MyApplication.getInstance().getIsLogin());
        assertEquals(9, drawer(activity));
    }

    @Test
    public void loginRefusesBadFieldsAndWrongPassword() {
        UserLoginActivity login = login("", "");
        errorOn(login, R.id.edt_email, "Заполните это поле");
        submit(login, R.id.btn_update, R.id.edt_email, "test@example");
        errorOn(login, R.id.edt_email, "Введите правильный адрес электронной почты");
        submit(login, R.id.btn_update, R.id.edt_email, EMAIL, R.id.edt_password, "abc");
        errorOn(login, R.id.edt_password, "Введите пароль правильно");
        // No toast yet, because the three refusals came from the form checks and not from a
        // request.
        assertNull(ShadowToast.getTextOfLatestToast());
        submit(login, R.id.btn_update, R.id.edt_password, "secret9");
        waitFor("refusal", () -> "Неверный email или пароль".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh MainActivity still shows the logged-out drawer of 9 rows.
        assertEquals(9, drawer(open(MainActivity.class)));
        upFinishes(login, "Вход");
    }

    @Test
    public void registerRefusesTakenEmailThenLoginAndTermsOpen() {
        UserRegisterActivity register = open(UserRegisterActivity.class);
        submit(register, R.id.btn_update, R.id.edt_user, "  Ан  ", R.id.edt_email, EMAIL,
                R.id.edt_password, "pass&12");
        errorOn(register, R.id.edt_user, "Enter Valid Full Name");
        submit(register, R.id.btn_update, R.id.edt_user, "Анна Смирнова");
        errorOn(register, R.id.edt_email, "Этот email уже зарегистрирован");
        submit(register, R.id.btn_update, R.id.edt_email, ANNA);
        waitFor("register", register::isFinishing);
        assertStarted(UserLoginActivity.class, register);
        UserLoginActivity login = login(ANNA, "pass&12");
        waitFor("login", login::isFinishing);
        assertEquals("Анна Смирнова", MyApplication.getInstance().getUserName());
        UserRegisterActivity again = open(UserRegisterActivity.class);
        again.findViewById(R.id.txt_terms).performClick();
        // The started intent is built into a real activity, so the policy text can be awaited.
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class,
                assertStarted(PrivacyPolicy.class, again)).setup().get();
        waitFor("policy", () -> text(policy.findViewById(R.id.privacy_text)).startsWith("Политика"));
        upFinishes(again, "Регистрация");
    }

    @Test
    public void forgotPasswordRefusesUnknownAndAnswersKnownEmail() {
        PausedExecutorService requests = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(requests);
        upFinishes(open(ForgotPasswordActivity.class), "Восстановление пароля");
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class);
        submit(forgot, R.id.btnForgot, R.id.etUserName, "nobody@example.com");
        waitFor("progress", () -> shown(forgot, R.id.progressBar) && !shown(forgot, R.id.view));
        requests.runAll();
        errorOn(forgot, R.id.etUserName, "Пользователь с таким email не найден");
        assertTrue(shown(forgot, R.id.view) && !shown(forgot, R.id.progressBar));
        // Null restores the normal executor, so the second request completes on its own.
        ShadowPausedAsyncTask.overrideExecutor(null);
        submit(forgot, R.id.btnForgot, R.id.etUserName, EMAIL);
        waitFor("answer", forgot::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Готово: инструкции по сбросу"));
    }

    @Test
    public void messagesListedWhenLoggedInElseLoginOpens() {
        MainActivity activity = open(MainActivity.class);
        waitFor("films", () -> content(activity) != null);
        activity.navclick(6);
        assertStarted(UserLoginActivity.class, activity);
        MyApplication.getInstance().saveLogin("1", "Иван Петров", EMAIL);
        activity.navclick(6);
        waitFor("messages", () -> content(activity) instanceof FragmentMessages && rows(activity) == 3);
        // A row that showed an avatar, bound again to a message without one or of another role.
        Gson gson = new Gson();
        AdapterMessages adapter = new AdapterMessages(activity, Arrays.asList(
                gson.fromJson("{role:'user',name:'Иван',image:'ivan.png',date_time:'2023-08-01 10:15:00'}", Message.class),
                gson.fromJson("{role:'user',name:'Иван',date_time:'2023-08-01 10:15:00'}", Message.class),
                gson.fromJson("{role:'moderator',name:'Ольга',image:'olga.png',date_time:'2023-08-01 10:15:00'}", Message.class)));
        AdapterMessages.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        ImageView avatar = row.itemView.findViewById(R.id.user_image);
        // One holder is reused. Each pass binds the first message, waits until the avatar is no
        // longer ic_people, then binds message i and expects ic_people back. Message 1 has no
        // image, and message 2 has an image but a different role.
        for (int i = 1; i < 3; i++) {
            adapter.onBindViewHolder(row, 0);
            waitFor("avatar", () -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.ic_people);
            adapter.onBindViewHolder(row, i);
            assertEquals(R.drawable.ic_people, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        }
        // The holder ends bound to the last message, so that message's name shows.
        assertEquals("Ольга", text(row.itemView.findViewById(R.id.user_name)));
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup drives the activity through its lifecycle until it is visible.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static UserLoginActivity login(String email, String password) {
        UserLoginActivity login = open(UserLoginActivity.class);
        submit(login, R.id.btn_update, R.id.edt_email, email, R.id.edt_password, password);
        return login;
    }

    /**
     * idsAndTexts alternates a view id and its text; for example, edt_email, text, edt_password,
     * text fills two fields before the button is clicked.
     */
    private static void submit(Activity activity, int button, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        activity.findViewById(button).performClick();
    }

    private static void errorOn(Activity activity, int id, String message) {
        EditText field = activity.findViewById(id);
        // Polls because the validator reports asynchronously. String.valueOf turns a null error
        // into "null", which never matches.
        waitFor(message, () -> message.equals(String.valueOf(field.getError())));
    }

    /** The window's bar shows the screen's title, and its up button closes the screen. */
    private static void upFinishes(AppCompatActivity activity, String title) {
        assertEquals(title, activity.getSupportActionBar().getTitle().toString());
        // The up arrow is looked for as a visible ImageButton among the action bar's children.
        ViewGroup bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton && bar.getChildAt(i).isShown()) {
                bar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    private static Intent assertStarted(Class<?> type, Activity from) {
        // Consumes the next started intent and checks its target class. The intent is returned so
        // a test can build the started activity from it.
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static int drawer(MainActivity activity) {
        // Counts the drawer adapter's items, not the laid-out rows.
        return ((RecyclerView) activity.findViewById(R.id.nav_recycler)).getAdapter().getItemCount();
    }

    /** The drawer row drawn highlighted, or -1. */
    private static int highlighted(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.nav_recycler);
        // Only rows that fit in the laid-out height are examined, and each must have a
        // ColorDrawable background for the cast to hold.
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            ColorDrawable background = (ColorDrawable) list.getChildAt(i).findViewById(R.id.linearLayout_main_adapter).getBackground();
            if (background.getColor() == activity.getColor(R.color.toolbar)) {
                return i;
            }
        }
        return -1;
    }

    private static Fragment content(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static int rows(MainActivity activity) {
        // Counts laid-out children, not adapter items, so the result is bounded by what fits in
        // 720 by 2000.
        RecyclerView list = content(activity).getView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        return list.getChildCount();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
