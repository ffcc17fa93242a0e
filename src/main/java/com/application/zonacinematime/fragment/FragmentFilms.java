/*
 * Shows a paged grid of films or serials loaded over Retrofit. request(page) clears the error and
 * empty views, shows progress and posts getListApi(page) on the handler; getListApi picks an
 * endpoint by Constants.serial, stores the call and, on success, inserts the items and records
 * totalPage. The adapter's load-more callback advances numberPage while it is below totalPage. A
 * failure stores failedPage and shows a retry button for that page. Refresh and onDestroy share
 * the call and handler fields to cancel the running call and drop a waiting request.
 */
package com.application.zonacinematime.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.FilmActivity;
import com.application.zonacinematime.adapter.AdapterFilms;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.api.RestAdapter;
import com.application.zonacinematime.callback.VideoList;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Film;
import com.application.zonacinematime.netutils.NetworkCheck;
import com.application.zonacinematime.tools.AdsBlocks;
import com.application.zonacinematime.tools.Tools;
import com.github.ybq.android.spinkit.style.Wave;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentFilms extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout_home)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.progressfilms)
    ProgressBar progressBar;
    private View view;
    private AdapterFilms adapterFilms;
    private GridLayoutManager gridLayoutManager;
    private List<Object> listFilms = new ArrayList<>();
    private Call<VideoList> call = null;
    /**
     * Last page requested; it starts at 1 and is set back to 1 on refresh.
     */
    private int numberPage = 1;
    /**
     * Page count from the last successful response; at 0 no load-more can fire before the first
     * page arrives.
     */
    private int totalPage = 0;
    /**
     * Page that failed last, reused by the retry button.
     */
    private int failedPage = 0;
    private final Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video, container, false);
        ButterKnife.bind(this, view);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorOrange, R.color.colorGreen, R.color.colorBlue, R.color.colorRed);
        // Static counter in Constants, reset each time this view is created, so every user of
        // Constants sees the reset.
        Constants.countAdsStartPosition = 0;

        // No layout manager is set in this method; the recycler view and list go to
        // Tools.getScreenOrientation before the adapter is attached.
        Tools.getScreenOrientation(getActivity(), recyclerView, listFilms);
        recyclerView.setHasFixedSize(true);
        // The empty check after insertData reads listFilms, so it depends on the adapter working
        // on this same list.
        adapterFilms = new AdapterFilms(getActivity(), listFilms, recyclerView);
        recyclerView.setAdapter(adapterFilms);

        Wave wave = new Wave();
        progressBar.setIndeterminateDrawable(wave);

        adapterFilms.setOnItemClickListener(new AdapterFilms.OnItemClickListener() {
            @Override
            public void onItemClick(Film obj) {
                FilmActivity.goFilmActivity((AppCompatActivity) getActivity(), obj);
                // The interstitial is shown on every click, after the film screen is started.
                new AdsBlocks(getActivity()).showInter();
            }
        });

        adapterFilms.setOnLoadMoreListener(new AdapterFilms.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                adapterFilms.setLoaded();
                // Example: totalPage 5 and numberPage 2 gives numberPage 3 and request(3); at
                // numberPage 5 nothing is requested.
                if (totalPage > numberPage && numberPage != 0) {
                    numberPage++;
                    request(numberPage);
                } else {
                    adapterFilms.setLoaded();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancel the in-flight call and drop a request still waiting before clearing the
                // list, so a late response cannot insert into it. onFailure ignores canceled calls,
                // so no error view appears.
                if (call !=null) {
                    if(call.isExecuted()){
                        call.cancel();
                    }
                }
                handler.removeCallbacksAndMessages(null);

                // Page counter goes back to 1 with the list, so load-more starts from page 2
                // again.
                adapterFilms.resetListData();
                numberPage = 1;
                request(1);
            }
        });

        request(1);

        return view;
    }

    private void request(final int page) {
        // Both views are hidden first, so a retry or refresh removes an earlier error or empty
        // message.
        failedView(false, "");
        noFilms(false);

        // Page 1 uses the full progress bar; later pages use the adapter's loading state instead.
        if(page == 1) {
            swipeProgress(true);
        } else {
            adapterFilms.setLoading();
        }

        // The request starts 1000 ms later on the main thread, unless refresh or onDestroy drops it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getListApi(page);
            }
        }, 1000);
    }

    private void getListApi(final int page) {
        // A service is made through RestAdapter on every request.
        Api service = RestAdapter.createAPI();
        if(Constants.serial){
            // The call field is replaced each time, so refresh and onDestroy can only cancel the
            // latest call.
            call =  service.getLoadSerial(page, Constants.dynamicParametr);

        }else{
            call =  service.getLoadFilms(page, Constants.dynamicParametr);
        }
        call.enqueue(new Callback<VideoList>() {
            @Override
            public void onResponse(Call<VideoList> call, Response<VideoList> response) {
                if (response.isSuccessful() && response != null) {
                    adapterFilms.insertData(response.body().getItemsVideo());
                    // Taken from every successful page, so the load-more limit follows the
                    // server's latest count.
                    totalPage = response.body().countPages.getCountPages();
                    swipeProgress(false);
                    // The list stays empty only when the first page brings no items, which shows
                    // the empty layout.
                    if (listFilms.size() == 0) {
                        noFilms(true);
                    }
                } else {
                    // A non-success HTTP status takes the same failure path as a network error,
                    // with the same page.
                    onFailRequest(page);
                }
            }

            @Override
            public void onFailure(Call<VideoList> call, Throwable t) {
                if (!call.isCanceled()) onFailRequest(page);
            }
        });
    }

    /**
     * Showing only makes the bar visible; hiding also stops the swipe spinner, which the layout
     * starts itself on a pull.
     */
    private void swipeProgress(final boolean show) {
        if (!show) {
            swipeRefreshLayout.setRefreshing(show);
            progressBar.setVisibility(View.GONE);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    private void noFilms(boolean show) {
        View lyt_no_item = view.findViewById(R.id.lyt_no_item_home);
        ((TextView) view.findViewById(R.id.no_item_message)).setText(R.string.msg_no_news);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    private void onFailRequest(int page) {
        failedPage = page;
        // Clears the adapter's loading state so a failed later page does not leave it loading.
        adapterFilms.setLoaded();
        swipeProgress(false);
        // The message depends on NetworkCheck.isConnect.
        if (NetworkCheck.isConnect(getActivity())) {
            failedView(true, getString(R.string.msg_no_network));
        } else {
            failedView(true, getString(R.string.msg_offline));
        }
    }

    private void failedView(boolean show, String message) {
        View lyt_failed = view.findViewById(R.id.lyt_failed_home);
        ((TextView) view.findViewById(R.id.failed_message)).setText(message);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_failed.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_failed.setVisibility(View.GONE);
        }
        // The retry listener is set on every call, even when hiding, replacing the one before; it
        // requests failedPage, so a failed page 3 is retried as page 3 while numberPage is
        // unchanged.
        view.findViewById(R.id.failed_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                request(failedPage);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hide progress, drop a waiting request and cancel any running call so its callback does
        // not touch this fragment's views.
        handler.removeCallbacksAndMessages(null);
        swipeProgress(false);
        if (call !=null) {
            if(call.isExecuted()){
                call.cancel();
            }
        }
    }
}
