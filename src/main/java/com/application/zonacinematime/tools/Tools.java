package com.application.zonacinematime.tools;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class Tools {

    /**
     * Sets a grid of 3 columns in portrait and 5 in landscape. A null entry of the list (the
     * loading row) spans the whole width.
     */
    public static void getScreenOrientation(Activity activity, RecyclerView recyclerView, final List<Object> list) {
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        final int columns = landscape ? 5 : 3;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, columns);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return list.get(position) == null ? columns : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /** Milliseconds as "H:MM:SS", or "M:SS" under an hour. */
    public static String milliSecondsTimer(long milliseconds) {
        long totalSeconds = milliseconds / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /** A server time "yyyy-MM-dd HH:mm:ss" in milliseconds; 0 when it can't be read. */
    public static long timeStringtoMilis(String time) {
        if (time == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
