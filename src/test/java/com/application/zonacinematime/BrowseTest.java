/*
 * Robolectric tests of the browsing screens of MainActivity and JenresFilmsActivity: paging of the
 * film list, the serial and genre lists, the drawer's history entry, pull-to-refresh, and the
 * offline and failed views with their retry buttons. Each test starts an activity and uses rows to
 * wait until a list's adapter holds an exact count, then reads the screen through names and
 * failedMessage. The tests flip two pieces of shared state between steps: the server's failing
 * switch and the connectivity shadow. online keeps the real network in a field, so online(false)
 * has to run before online(true).
 */
package com.application.zonacinematime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.application.zonacinematime.activity.JenresFilmsActivity;
import com.application.zonacinematime.activity.MainActivity;
import com.application.zonacinematime.activity.MyApplication;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.fragment.FragmentHistory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

public class BrowseTest extends AppTestBase {

    /**
     * The active NetworkInfo saved by online(false) and put back by online(true); it stays null
     * until online(false) has run once.
     */
    private NetworkInfo network;

    private static MainActivity start() {
        // Waiting for the app settings after setup means each test that uses start begins on a
        // screen that has them loaded.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("settings", () -> MyApplication.getInstance().getAppSettings() != null);
        return activity;
    }

    /** Waits for the list to hold count rows and show some. */
    private static RecyclerView rows(Activity activity, int id, int count) {
        // The count must match exactly and a row must be laid out, so a list past the count never
        // passes: rows(..., 8) would keep waiting once page 2 made it 10.
        waitFor(count + " rows", () -> {
            RecyclerView list = activity.findViewById(id);
            return list != null && list.getAdapter().getItemCount() == count && list.getChildCount() > 0;
        });
        // The view is looked up again because the list found inside the condition is local to it.
        return activity.findViewById(id);
    }

    /** The names of the rows shown. */
    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            // Each name ends in a comma and rows without a name view add nothing, so two films
            // give "A,B," and a footer row leaves the string unchanged.
            names.append(name == null ? "" : name.getText() + ",");
        }
        return names.toString();
    }

    private static String failedMessage(Activity activity) {
        return ((TextView) activity.findViewById(R.id.failed_message)).getText().toString();
    }

    private static void refresh(Activity activity, int id) throws Exception {
        // The listener is read from the layout's private mListener field and called directly. This
        // runs the same refresh a swipe starts, without any touch events; if the field has another
        // name, this throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(id))).onRefresh();
    }

    /** Lets late answers arrive: a second and more, on the clock and in real time. */
    private static void settle() {
        // The deadline is wall-clock time, so the wait lasts at least 1.5 s of real time however
        // fast each check returns.
        long end = System.currentTimeMillis() + 1500;
        waitFor("late answers", () -> System.currentTimeMillis() > end);
    }

    /** Offline: no active network, and requests fail. */
    private void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Going offline first stores the current network, and going online keeps the stored one,
        // so online(false) then online(true) sets null and then the original info back.
        network = on ? network : cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
        // Failing the server as well makes requests fail even where the app does not check
        // connectivity first.
        server.setFailing(!on);
    }

    @Test
    public void mainScreenLoadsSettingsAndFilmsAndLoggedInDrawerActsOnIds() {
        // Logged in before the activity starts, the drawer holds 10 rows, where MainActivityTest,
        // which saves no login, counts 9.
        MyApplication.getInstance().saveLogin("1", "Иван Петров", "test@example.com");
        Constants.dynamicParametr = "";
        MainActivity activity = start();
        // The drawer is read once the 8 films have loaded; its eighth row, index 7, opens the
        // history fragment in content_frame.
        rows(activity, R.id.recyclerView, 8);
        rows(activity, R.id.nav_recycler, 10).getChildAt(7).performClick();
        waitFor("history", () -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FragmentHistory);
    }

    @Test
    public void filmsEndLoadsNextPageAndRetryRepeatsFailedPage() {
        MainActivity activity = start();
        // Page 1 fits the screen, so its end shows and page 2 follows.
        RecyclerView films = rows(activity, R.id.recyclerView, 8);
        assertTrue(names(films).contains("Город огней,Стальной кулак,"));
        // Failing is switched on before the scroll, so the request for page 2 is the one that
        // fails.
        server.setFailing(true);
        films.scrollBy(0, 2000);
        waitFor("failed view", () -> shown(activity, R.id.lyt_failed_home));
        // The network is still active here, so the failed view reads msg_no_network rather than
        // the msg_offline of offlineShowsMessageAndRetryLoads.
        assertEquals(activity.getString(R.string.msg_no_network), failedMessage(activity));
        server.setFailing(false);
        activity.findViewById(R.id.failed_retry).performClick();
        // The retried page adds its 2 films to the 8 of page 1, giving 10.
        rows(activity, R.id.recyclerView, 10);
    }

    @Test
    public void serialsFromDrawer() {
        MainActivity activity = start();
        activity.navclick(1);
        assertEquals("Тайны Приморска,Станция Орбита,Смех в офисе,", names(rows(activity, R.id.recyclerView, 3)));
        assertTrue(Constants.serial);
    }

    @Test
    public void genreOpensItsFilms() throws Exception {
        MainActivity activity = start();
        activity.navclick(2);
        rows(activity, R.id.recyclerViewCategory, 7).getChildAt(0).performClick();
        // Robolectric records the started intent instead of launching it, so the genre activity is
        // built from that intent.
        Intent intent = nextStarted();
        assertEquals(JenresFilmsActivity.class.getName(), intent.getComponent().getClassName());
        JenresFilmsActivity genre = Robolectric.buildActivity(JenresFilmsActivity.class, intent).setup().get();
        // Page 2 follows page 1, and again after a refresh.
        RecyclerView films = genre.findViewById(R.id.recyclerView);
        String both = "Тихая гавань,Последний поезд,Северный ветер,Старый дом,Летние каникулы,";
        waitFor("two pages", () -> names(films).equals(both));
        refresh(genre, R.id.swipe_refresh_layout);
        // Requiring exactly 5 rows shows the refresh replaced both pages; appending them would
        // have given 10.
        waitFor("two pages again", () -> films.getAdapter().getItemCount() == 5 && names(films).equals(both));
        // The genre's name in its own view, and no label drawn beside it.
        assertNull(((Toolbar) genre.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void refreshOrLeavingDropsTheWaitingPageRequest() throws Exception {
        MainActivity activity = start();
        RecyclerView films = rows(activity, R.id.recyclerView, 8);
        films.scrollBy(0, 2000);
        // Idling the looper lets the scroll send its page request before the refresh starts.
        shadowOf(Looper.getMainLooper()).idle();
        refresh(activity, R.id.swipe_refresh_layout_home);
        rows(activity, R.id.recyclerView, 8);
        settle();
        // The count is still 8 after the late answers arrive, so the page 2 answer requested
        // before the refresh was not added.
        assertEquals(8, films.getAdapter().getItemCount());
        films.scrollBy(0, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        // With failing on, any request still pending from the films and genre screens fails during
        // the settle below.
        server.setFailing(true);
        activity.navclick(2);
        shadowOf(Looper.getMainLooper()).idle();
        activity.navclick(3);
        // Requests of screens gone would fail here, and their screens' error views throw.
        settle();
    }

    @Test
    public void offlineShowsMessageAndRetryLoads() {
        online(false);
        // start is not used here, as it waits for the app settings before returning.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("dialog", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.msg_offline), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        online(true);
        // Pressed after online(true) has restored the network, the dialog's positive button loads
        // the 8 films.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        rows(activity, R.id.recyclerView, 8);
        online(false);
        activity.navclick(2);
        // Offline again, the genre screen shows its own failed view with the same msg_offline
        // text.
        waitFor("failed view", () -> shown(activity, R.id.lyt_failed_category));
        assertEquals(activity.getString(R.string.msg_offline), failedMessage(activity));
        online(true);
        activity.findViewById(R.id.failed_retry).performClick();
        rows(activity, R.id.recyclerViewCategory, 7);
    }

    @Test
    public void genresRefreshShowsEachCategoryOnce() throws Exception {
        MainActivity activity = start();
        activity.navclick(2);
        RecyclerView list = rows(activity, R.id.recyclerViewCategory, 7);
        refresh(activity, R.id.swipe_refresh_layout_category);
        waitFor("the refresh", () -> list.getAdapter().getItemCount() > 0);
        // The refresh must leave 7 categories; adding the reloaded list to the old one would give
        // 14.
        assertEquals(7, list.getAdapter().getItemCount());
    }
}
