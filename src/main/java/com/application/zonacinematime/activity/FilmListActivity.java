/*
 * Base screen for paged film lists. A subclass supplies createCall for a given page and must call
 * request itself, since nothing here starts loading. Later pages come from the adapter's load-more
 * callback. numberPage and totalPages track the last page received and decide whether another
 * exists. A new request cancels the one in flight, so only one call is live, and show switches
 * between the list, the no-item view and the failure view.
 */
package com.application.zonacinematime.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.R;
import com.application.zonacinematime.adapter.AdapterFilms;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.api.RestAdapter;
import com.application.zonacinematime.callback.VideoList;
import com.application.zonacinematime.model.Film;
import com.application.zonacinematime.netutils.NetworkCheck;
import com.application.zonacinematime.tools.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A paged list of films that a search answers: the search screens say which request a page is.
 */
public abstract class FilmListActivity extends AppCompatActivity implements AdapterFilms.OnItemClickListener, AdapterFilms.OnLoadMoreListener {

    protected RecyclerView recyclerView;
    /**
     * This same list object is given to Tools and to the adapter; request checks whether it is
     * empty after insertData to choose the no-item view.
     */
    private final List<Object> listFilms = new ArrayList<>();
    private AdapterFilms adapterFilms;
    /**
     * The one request in flight, kept so that a newer request or onDestroy can cancel it.
     */
    private Call<VideoList> call;
    private int numberPage = 1;
    /**
     * Zero until the first answer arrives, so onLoadMore asks for nothing before then.
     */
    private int totalPages = 0;

    /**
     * Builds the request for the given 1-based page against api.
     */
    protected abstract Call<VideoList> createCall(Api api, int page);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        recyclerView = findViewById(R.id.recyclerView);
        Tools.getScreenOrientation(this, recyclerView, listFilms);
        adapterFilms = new AdapterFilms(this, listFilms, recyclerView);
        recyclerView.setAdapter(adapterFilms);
        adapterFilms.setOnItemClickListener(this);
        adapterFilms.setOnLoadMoreListener(this);
    }

    @Override
    public void onItemClick(Film obj) {
        FilmActivity.goFilmActivity(this, obj);
    }

    @Override
    public void onLoadMore() {
        // Clears the adapter's loading flag first so it can ask again later. A next page is
        // requested only while one exists: with totalPages 3 and numberPage 3, nothing is sent.
        adapterFilms.setLoaded();
        if (totalPages > numberPage) {
            request(numberPage + 1);
        }
    }

    /** Asks for a page; page 1 starts the list again. */
    protected void request(final int page) {
        // The replaced call reaches onFailure with isCanceled true and returns quietly.
        if (call != null) {
            call.cancel();
        }
        show(R.id.recyclerView);
        // Page 1 clears the list and shows the full-screen progress bar; later pages use the
        // adapter's own loading state instead.
        if (page == 1) {
            adapterFilms.resetListData();
            findViewById(R.id.progressfilms).setVisibility(View.VISIBLE);
        } else {
            adapterFilms.setLoading();
        }
        call = createCall(RestAdapter.createAPI(), page);
        call.enqueue(new Callback<VideoList>() {
            @Override
            public void onResponse(Call<VideoList> call, Response<VideoList> response) {
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                // numberPage moves only on success, so after a failure the same page number is
                // requested again.
                numberPage = page;
                totalPages = response.body().countPages.getCountPages();
                adapterFilms.insertData(response.body().getItemsVideo());
                show(listFilms.isEmpty() ? R.id.lyt_no_item : R.id.recyclerView);
            }

            @Override
            public void onFailure(Call<VideoList> call, Throwable t) {
                // A call cancelled by a newer request or by onDestroy must not show the failure
                // view.
                if (call.isCanceled()) {
                    return;
                }
                adapterFilms.setLoaded();
                ((TextView) findViewById(R.id.failed_message)).setText(NetworkCheck.failedMessage(FilmListActivity.this));
                // Retry asks again for exactly the page that failed.
                findViewById(R.id.failed_retry).setOnClickListener(v -> request(page));
                show(R.id.lyt_failed);
            }
        });
    }

    /** Shows one of the list, the no-item view and the failed view, and hides the progress. */
    private void show(int id) {
        findViewById(R.id.progressfilms).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.no_item_message)).setText(R.string.msg_no_news);
        for (int each : new int[]{R.id.recyclerView, R.id.lyt_no_item, R.id.lyt_failed}) {
            findViewById(each).setVisibility(each == id ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here means the callbacks reach only onFailure's cancelled branch and touch no
        // views of the destroyed screen.
        if (call != null) {
            call.cancel();
        }
    }
}
