/*
 * Turns the paged film list of FilmListActivity into a search screen by showing its search bar and
 * calling request(1) with the typed text. The keyboard's search action and the search button both
 * go through the same blank check, and the filter button opens FilterSearchActivity instead.
 */
package com.application.zonacinematime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.application.zonacinematime.R;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.callback.VideoList;

import retrofit2.Call;

/**
 * Films and serials whose name matches the text typed.
 */
public class SearchActivity extends FilmListActivity {

    private EditText edtSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.title_search);
        findViewById(R.id.search_bar).setVisibility(View.VISIBLE);
        edtSearch = findViewById(R.id.edt_search);
        // Only the keyboard's search action is consumed; any other action returns false so the
        // default handling still runs.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        findViewById(R.id.btn_search).setOnClickListener(v -> search());
        findViewById(R.id.btn_filter).setOnClickListener(v -> startActivity(new Intent(this, FilterSearchActivity.class)));
    }

    private void search() {
        // Blank or whitespace-only text sends nothing; for example "   " trims to length 0.
        if (edtSearch.getText().toString().trim().length() > 0) {
            request(1);
        }
    }

    @Override
    protected Call<VideoList> createCall(Api api, int page) {
        // The field is read on every call, so each page uses whatever text is in the box at that
        // moment, trimmed like the check in search().
        return api.search(edtSearch.getText().toString().trim(), page);
    }
}
