/*
 * Fills the FilmListActivity list with server filter results, requesting page 1 on creation and
 * passing genre, year, rating, geo and sort from the launching intent's string extras with every
 * page.
 */
package com.application.zonacinematime.activity;

import android.os.Bundle;

import com.application.zonacinematime.R;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.callback.VideoList;

import retrofit2.Call;

/**
 * What the server finds for the filters FilterSearchActivity puts as extras ("0" is no filter).
 */
public class SearchByFilterActivity extends FilmListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.title_filter_result);
        request(1);
    }

    @Override
    protected Call<VideoList> createCall(Api api, int page) {
        return api.filter(extra("genre"), extra("year"), extra("rating"), extra("geo"), extra("sort"), page);
    }

    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        // A missing extra becomes "0"; for example an intent carrying only genre sends year=0,
        // rating=0, geo=0 and sort=0.
        return value == null ? "0" : value;
    }
}
