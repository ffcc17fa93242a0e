/*
 * Robolectric tests of a film's page and what it leads to: details, actors and comments, history
 * and favourites in MainActivity, playback in ExoVideoPlayerActivity, a serial's episode choice,
 * the trailer in WebViewPlayer, and playing from the video cache. open builds MainActivity into
 * the main field and waits for the film named F to head the list. It can switch to serials, then
 * clicks the first row and builds FilmActivity from the recorded intent. nav and first work on
 * that same main, so open must run first. playFor runs a player for a set number of looper
 * seconds, then takes it through destruction before the next step reads the result.
 */
package com.application.zonacinematime;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.activity.FilmActivity;
import com.application.zonacinematime.activity.MainActivity;
import com.application.zonacinematime.activity.MyApplication;
import com.application.zonacinematime.activity.players.ExoVideoPlayerActivity;
import com.application.zonacinematime.activity.players.WebViewPlayer;
import com.application.zonacinematime.adapter.AdapterActors;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Film;
import com.application.zonacinematime.model.Serial;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

public class FilmTest extends AppTestBase {

    /**
     * Name of the film expected at the top of the film list; it is both the film opened and the
     * row looked for in history and favourites.
     */
    private static final String F = "Тихая гавань";
    /**
     * Set by open; nav and first use it and throw NullPointerException if open has not run.
     */
    private MainActivity main;

    @Test
    public void filmPageShowsDetailsAndGoesToHistory() {
        FilmActivity film = open(false);
        assertEquals("Quiet Harbor", text(film.findViewById(R.id.film_name_original)));
        assertEquals("1994, США, Драма, 1 ч 52 мин", text(film.findViewById(R.id.film_info)));
        assertTrue(text(film.findViewById(R.id.film_ratings)).contains("8.1"));
        assertTrue(text(film.findViewById(R.id.film_description)).startsWith("Рыбак"));
        assertEquals(2, count(film, R.id.recyclerViewActors));
        // An actor without a photo, with the image switch on.
        Constants.changeUrlImage = true;
        Serial.Actors actor = new Serial().new Actors();
        AdapterActors actors = new AdapterActors(film, Arrays.asList(actor));
        actors.onBindViewHolder(actors.onCreateViewHolder(new FrameLayout(film), 0), 0);
        // Nothing is asserted on the actor row: the bind above only has to not throw. After it,
        // the page's two comments must arrive.
        waitFor("comments", () -> count(film, R.id.recyclerViewComments) == 2);
        nav(7);
        first(F);
        // History holds just the film opened above, as a single row.
        assertEquals(1, count(main, R.id.recyclerView));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void favouriteAddedAndRemovedShowsInFavourites() {
        FilmActivity film = open(false);
        View button = film.findViewById(R.id.btn_favorite);
        button.performClick();
        assertEquals(film.getString(R.string.favorite_remove), text(button));
        // The looper clock moves one second on before the label's line count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Native graphics and the 360dp-wide screen set by the annotations give real text
        // measuring, so this checks the remove label fits in one line at that width.
        assertEquals(1, ((TextView) button).getLineCount());
        nav(3);
        // The favourites row opens a FilmActivity whose Film extra carries the same mobiLinkId.
        first(F).performClick();
        assertEquals("f101", ((Film) nextStarted().getSerializableExtra(FilmActivity.EXTRA_OBJC)).getMobiLinkId());
        // The button still belongs to the first film page; clicking it again removes the film, and
        // favourites then show the empty view.
        button.performClick();
        nav(3);
        assertTrue(shown(main, R.id.lyt_no_item_later));
    }

    @Test
    public void playReachesReadyAndOffersResumeOnlyOver4s() {
        Intent play = play(open(false));
        assertEquals("f101", play.getStringExtra("mobiLinkId"));
        // Pressing play sets the static linkVideoUrl to the server's video file for the film's
        // mobiLinkId.
        assertTrue(Constants.linkVideoUrl.endsWith("video/f101.mp4"));
        playFor(play, 2);
        // After 2 s of play there is no dialog at all, not even from the second player; after 5 s
        // a newly built player opens with a resume question naming the film.
        assertNull(ShadowDialog.getLatestDialog());
        playFor(play, 5);
        Robolectric.buildActivity(ExoVideoPlayerActivity.class, play).setup();
        assertTrue(message().startsWith("Продолжить просмотр " + F));
    }

    @Test
    public void unreachableLinkShowsErrorDialog() {
        FilmActivity film = open(false);
        // Stopping the server before the player is built makes the video link unreachable from the
        // start.
        server.stop();
        Robolectric.buildActivity(ExoVideoPlayerActivity.class, play(film)).setup();
        waitFor("error", () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(message().startsWith("Не удалось загрузить видео"));
    }

    @Test
    public void serialPlaysTheChosenEpisodesOwnLink() {
        // Playback is saved with the second flag on, and the chosen episode's link below ends in
        // _lq.mp4.
        MyApplication.getInstance().savePlayback(false, true);
        FilmActivity film = open(true);
        server.setFailing(true);
        film.findViewById(R.id.btn_play).performClick();
        // The first press, with the server failing, only shows a toast; the second, after
        // recovery, opens the episode list.
        waitFor("the message", () -> film.getString(R.string.msg_no_network).equals(ShadowToast.getTextOfLatestToast()));
        server.setFailing(false);
        film.findViewById(R.id.btn_play).performClick();
        waitFor("episodes", () -> ShadowDialog.getLatestDialog() != null);
        ListView episodes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(4, episodes.getCount());
        // Position 2, the third of the 4 episodes, with a null view and id 2.
        episodes.performItemClick(null, 2, 2);
        waitFor("the episode", () -> Constants.linkVideoUrl.endsWith("video/sr201-2-1_lq.mp4"));
        // The recorded intent carries the episode's own id, not the serial's.
        assertEquals("sr201-2-1", nextStarted().getStringExtra("mobiLinkId"));
    }

    @Test
    public void trailerOpensInWebViewPlayer() {
        FilmActivity film = open(false);
        film.findViewById(R.id.btn_trailer).performClick();
        WebViewPlayer player = Robolectric.buildActivity(WebViewPlayer.class, nextStarted()).setup().get();
        WebView web = player.findViewById(R.id.webViewPlayer);
        assertEquals(server.url() + "trailer/f101.html", shadowOf(web).getLastLoadedUrl());
        // Called directly on the chrome client, as when a page asks for full-screen video; after
        // it, target_view must be shown.
        shadowOf(web).getWebChromeClient().onShowCustomView(new View(player), null);
        assertTrue(shown(player, R.id.target_view));
    }

    @Test
    public void cachedVideoPlaysFromCacheWithServerGone() {
        MyApplication.getInstance().savePlayback(true, false);
        // Playback is saved with the first flag on, and the app's proxy is then asked whether the
        // link below is cached.
        Constants.sng = true;
        Intent play = play(open(false));
        // Zero seconds: the player only has to reach ready once before the cache is checked.
        playFor(play, 0);
        waitFor("the cache", () -> MyApplication.getProxy(main).isCached(Constants.linkVideoUrl));
        // With the server gone, the second player can only reach ready by reading the cached copy.
        server.stop();
        Activity exo = Robolectric.buildActivity(ExoVideoPlayerActivity.class, play).setup().get();
        waitFor("ready from the cache", () -> !shown(exo, R.id.progressExo));
    }

    private FilmActivity open(boolean serial) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for F first means the film list has loaded before nav(1) swaps it for serials.
        first(F);
        if (serial) nav(1);
        first(serial ? "Тайны Приморска" : F).performClick();
        FilmActivity film = Robolectric.buildActivity(FilmActivity.class, nextStarted()).setup().get();
        // The play button is enabled once the page's details have loaded, so callers can press it
        // at once.
        waitFor("details", () -> film.findViewById(R.id.btn_play).isEnabled());
        return film;
    }

    private static Intent play(FilmActivity film) {
        film.findViewById(R.id.btn_play).performClick();
        return nextStarted();
    }

    private static void playFor(Intent play, int seconds) {
        ActivityController<ExoVideoPlayerActivity> c = Robolectric.buildActivity(ExoVideoPlayerActivity.class, play).setup();
        // Ready means the progress view progressExo is no longer shown.
        waitFor("ready", () -> !shown(c.get(), R.id.progressExo));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // Pausing, stopping and destroying runs the player's leaving steps before the next player
        // is built.
        c.pause().stop().destroy();
    }

    private void nav(int index) {
        main.navclick(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View first(String name) {
        // A one-element array lets the condition, which can only capture effectively final locals,
        // hand back the row it found.
        View[] row = new View[1];
        waitFor(name, () -> {
            RecyclerView list = main.findViewById(R.id.recyclerView);
            // The list can be absent while the screen changes; then no row is taken and the wait
            // goes on.
            row[0] = list == null ? null : list.getChildAt(0);
            return row[0] != null && text(row[0].findViewById(R.id.name)).equals(name);
        });
        return row[0];
    }

    private static int count(Activity activity, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(id)).getAdapter();
        // A list with no adapter yet counts as 0, e.g. the comments before they load.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static String message() {
        // The latest dialog must still be showing, so a dismissed one fails here instead of having
        // its text read.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
