/*
 * Robolectric tests of searching by name in SearchActivity and by genre and decade in
 * FilterSearchActivity, whose search button starts SearchByFilterActivity; they also cover the
 * toolbar and drawer entries that open the search. search types a query and presses the button,
 * and select picks a spinner item by its label in a string array. filterResult presses search,
 * checks the started intent's target and builds the result activity from it. names lays the result
 * list out on a tall screen so all its rows are read at once, and the no-item and failed views are
 * checked with shown.
 */
package com.application.zonacinematime;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.activity.FilterSearchActivity;
import com.application.zonacinematime.activity.MainActivity;
import com.application.zonacinematime.activity.SearchActivity;
import com.application.zonacinematime.activity.SearchByFilterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class SearchTest extends AppTestBase {

    /** Row names, the list laid out on a tall screen. */
    private static List<String> names(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // At 480 by 4000 pixels all 13 rows of the paging test fit; a phone-height layout would
        // bind only the first few, and names would miss the rest.
        list.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(4000, EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            // Rows without a name view are left out.
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    private static void search(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.edt_search)).setText(text);
        activity.findViewById(R.id.btn_search).performClick();
    }

    private static void select(Activity activity, int spinner, int array, String label) {
        ((Spinner) activity.findViewById(spinner)).setSelection(
                Arrays.asList(activity.getResources().getStringArray(array)).indexOf(label));
    }

    private static Activity filterResult(FilterSearchActivity filter) {
        filter.findViewById(R.id.buttonSearch).performClick();
        Intent intent = nextStarted();
        assertEquals(SearchByFilterActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchByFilterActivity.class, intent).setup().get();
    }

    @Test
    public void nameSearchListsJustTheMatch() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "Гавань");
        waitFor("the match", () -> !names(activity).isEmpty());
        // The capitalised query "Гавань" still matches "Тихая гавань", and it is the only row.
        assertEquals(Arrays.asList("Тихая гавань"), names(activity));
    }

    @Test
    public void noMatchShowsNoItemAndErrorOffersRetry() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "нет такого");
        waitFor("the no-item view", () -> shown(activity, R.id.lyt_no_item));
        // With no match the list is hidden, not just empty.
        assertFalse(shown(activity, R.id.recyclerView));
        server.setFailing(true);
        search(activity, "гавань");
        waitFor("the failed view", () -> shown(activity, R.id.lyt_failed));
        // A failed request hides the no-item view left by the previous search.
        assertFalse(shown(activity, R.id.lyt_no_item));
        server.setFailing(false);
        // Retry repeats the last query, "гавань", brings the match back and hides the failed view.
        activity.findViewById(R.id.failed_retry).performClick();
        waitFor("the retried list", () -> !names(activity).isEmpty());
        assertEquals(Arrays.asList("Тихая гавань"), names(activity));
        assertFalse(shown(activity, R.id.lyt_failed));
    }

    @Test
    public void drama90sListsJustItsFilms() {
        FilterSearchActivity filter = Robolectric.buildActivity(FilterSearchActivity.class).setup().get();
        select(filter, R.id.spinnerGenre, R.array.genrelist, "драма");
        select(filter, R.id.spinnerYear, R.array.yearlist, "90-е");
        Activity result = filterResult(filter);
        waitFor("the films", () -> !names(result).isEmpty());
        // Only the two dramas of the 90s, in this order.
        assertEquals(Arrays.asList("Тихая гавань", "Последний поезд"), names(result));
    }

    @Test
    public void anyFiltersListAllPages() {
        Activity result = filterResult(Robolectric.buildActivity(FilterSearchActivity.class).setup().get());
        // 13 items, 4 a page; the list end asks for the next
        waitFor("all 4 pages", () -> names(result).size() == 13);
        // A set of the same 13 names proves no page was loaded twice.
        assertEquals(13, new HashSet<>(names(result)).size());
    }

    @Test
    public void toolbarAndDrawerOpenSearch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String search = SearchActivity.class.getName();
        // Both the toolbar's search item and drawer entry 4 start SearchActivity.
        shadowOf(activity).clickMenuItem(R.id.search);
        assertEquals(search, nextStarted().getComponent().getClassName());
        activity.navclick(4);
        assertEquals(search, nextStarted().getComponent().getClassName());
    }
}
