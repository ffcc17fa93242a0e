package com.application.zonacinematime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.activity.FilmActivity;
import com.application.zonacinematime.activity.MainActivity;
import com.application.zonacinematime.activity.MyApplication;
import com.application.zonacinematime.activity.PrivacyPolicy;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Film;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

public class SettingsTest extends AppTestBase {

    private MainActivity main;

    private RecyclerView openSettings() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("settings", () -> MyApplication.getInstance().getAppSettings() != null);
        // Position 5 of the drawer opens the settings.
        click(main.findViewById(R.id.nav_recycler), 5);
        waitFor("rows", () -> "Настройки".equals(main.getSupportActionBar().getTitle())
                && laidOut(main.findViewById(R.id.recyclerView)).getChildCount() == 5);
        return main.findViewById(R.id.recyclerView);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // OR-ing 1000 with the mode flag gives the same spec as makeMeasureSpec(1000, EXACTLY),
        // since the size sits in the low bits and the mode in the top two.
        int spec = 1000 | View.MeasureSpec.EXACTLY;
        list.measure(spec, spec);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    private static void click(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which is why
        // the list is laid out first.
        laidOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String shownNames(RecyclerView list, int id) {
        List<CharSequence> names = new ArrayList<>();
        for (int i = 0; i < laidOut(list).getChildCount(); i++) {
            // Hidden rows are skipped, and the list prints as "[A, B]".
            if (list.getChildAt(i).isShown()) {
                names.add(((TextView) list.getChildAt(i).findViewById(id)).getText());
            }
        }
        return names.toString();
    }

    @Test
    public void showsRowsAndPlaybackChoiceOutlivesRestartAndPlaysLq() {
        RecyclerView rows = openSettings();
        assertEquals("[Настройки воспроизведения, Политика и правила, Правообладателям, Поделиться, О приложении]",
                shownNames(rows, R.id.text_nav_title));
        click(rows, 0);
        AlertDialog dialog = (AlertDialog) getLatestDialog();
        ListView choices = dialog.getListView();
        // Both choices are ticked, then the positive button saves them.
        choices.performItemClick(null, 0, 0);
        choices.performItemClick(null, 1, 1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MyApplication app = MyApplication.getInstance();
        // The choice is kept in the "user" preferences, read here as lqVideo.
        waitFor("kept", () -> app.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("lqVideo", false));

        Constants.cacheVideo = Constants.lqVideo = false;
        // Resetting the statics and running onCreate again acts as a restart; both flags must come
        // back true from the preferences.
        app.onCreate();
        assertTrue(Constants.cacheVideo && Constants.lqVideo);
        Film film = new Film();
        film.mobiLinkId = "f101";
        film.nameRus = "Тихая гавань";
        // The page is built directly from a bare Film with just an id and a name; its links come
        // from the server.
        FilmActivity page = Robolectric.buildActivity(FilmActivity.class,
                new Intent().putExtra(FilmActivity.EXTRA_OBJC, film)).setup().get();
        waitFor("links", () -> page.findViewById(R.id.btn_play).isEnabled());
        page.findViewById(R.id.btn_play).performClick();
        assertEquals("f101", nextStarted().getStringExtra("mobiLinkId"));
        // With the low-quality choice on, the link is the _lq file.
        assertTrue(Constants.linkVideoUrl.endsWith("f101_lq.mp4"));
    }

    @Test
    public void privacyCopyrightAndShareUseServerSettings() {
        RecyclerView rows = openSettings();
        click(rows, 1);
        PrivacyPolicy privacy = Robolectric.buildActivity(PrivacyPolicy.class, nextStarted()).setup().get();
        assertTrue(((TextView) privacy.findViewById(R.id.privacy_text)).getText().toString()
                .startsWith("Политика конфиденциальности."));
        click(rows, 2);
        TextView mail = getLatestDialog().findViewById(android.R.id.message);
        assertTrue(mail.getText().toString().endsWith(" dev@zonacinematime.example"));
        click(rows, 3);
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does, and its
        // text is the store link.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.example/store/apps/details?id=com.application.zonacinematime",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @Config(qualifiers = "ru")
    public void aboutListsShownAppsAndOpensOne() {
        click(openSettings(), 4);
        Dialog dialog = getLatestDialog();
        assertEquals("Zona Cinema Time 1.0", ((TextView) dialog.findViewById(R.id.about_text)).getText().toString());
        RecyclerView apps = dialog.findViewById(R.id.recyclerViewApps);
        // Three rows are laid out, but only two are shown: the third entry is hidden.
        waitFor("apps", () -> laidOut(apps).getChildCount() == 3);
        assertEquals("[Зона Музыки, Зона Книг]", shownNames(apps, R.id.title));
        // The hidden entry's row, bound again to a shown entry, shows it.
        ((RecyclerView.Adapter) apps.getAdapter()).onBindViewHolder(apps.findViewHolderForAdapterPosition(2), 0);
        assertEquals("[Зона Музыки, Зона Книг, Зона Музыки]", shownNames(apps, R.id.title));
        // Position 1 is the second shown app; its row opens the store page with ACTION_VIEW.
        click(apps, 1);
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.example/store/apps/details?id=com.application.zonabooks", open.getDataString());
    }
}
