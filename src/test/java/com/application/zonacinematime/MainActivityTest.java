/*
 * Checks MainActivity straight after setup: an action bar titled Фильмы, a drawer list of 9
 * entries, and a film list that is shown and holds at least one row.
 */
package com.application.zonacinematime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startsWithToolbarDrawerAndFilms() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.getSupportActionBar());
        RecyclerView drawer = activity.findViewById(R.id.nav_recycler);
        // The drawer is counted with no wait, so its 9 entries are in place as soon as setup
        // returns; the films need waitFor.
        assertEquals(9, drawer.getAdapter().getItemCount());
        waitFor("the films", () -> {
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter().getItemCount() > 0;
        });
        assertEquals("Фильмы", activity.getSupportActionBar().getTitle().toString());
        assertTrue(shown(activity, R.id.recyclerView));
    }
}
