/*
 * Loads all categories once, without paging, and shows them in a two-column grid. request() clears
 * the error and empty views, shows progress and posts getListApi on the handler. getListApi builds
 * a service, stores the call and, when the body says "ok", appends the categories and hands them
 * to the adapter; anything else shows a failure view whose retry runs request() again. Refresh and
 * onDestroy use the shared call and handler fields to cancel the running call and drop a waiting
 * request. A click opens the category's film list, with an interstitial only when
 * Constants.INTER_CLICK_CATEGORY is set.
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
import com.application.zonacinematime.activity.JenresFilmsActivity;
import com.application.zonacinematime.adapter.AdapterJenres;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.callback.CatList;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Category;
import com.application.zonacinematime.netutils.NetworkCheck;
import com.application.zonacinematime.tools.AdsBlocks;
import com.github.ybq.android.spinkit.style.Wave;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentJenres extends Fragment {

    @BindView(R.id.recyclerViewCategory)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout_category)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.progressfilms)
    ProgressBar progressBar;
    private View view;
    private GridLayoutManager gridLayoutManager;
    private AdapterJenres adapterJenres;
    private List<Object> catList = new ArrayList<>();
    private Call<CatList> call = null;
    private final Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jenres, container, false);
        ButterKnife.bind(this, view);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorOrange, R.color.colorGreen, R.color.colorBlue, R.color.colorRed);
        // Fixed at two columns, unlike the films screen, which hands layout setup to Tools.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);

        adapterJenres = new AdapterJenres(getActivity(), catList);
        recyclerView.setAdapter(adapterJenres);

        Wave wave = new Wave();
        progressBar.setIndeterminateDrawable(wave);

        adapterJenres.setOnItemClickListener(new AdapterJenres.OnItemClickListener() {
            @Override
            public void onItemClick(Category obj, int position) {
                JenresFilmsActivity.navigate((AppCompatActivity) getActivity(), obj);
                if (Constants.INTER_CLICK_CATEGORY) {
                    new AdsBlocks(getActivity()).showInter();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancel the in-flight call and drop a waiting request so no response is appended
                // after the reset. onFailure skips canceled calls.
                if (call !=null) {
                    if(call.isExecuted()){
                        call.cancel();
                    }
                }
                handler.removeCallbacksAndMessages(null);
                // Clears the adapter before reloading so the next response fills the list from the
                // start.
                adapterJenres.resetListData();
                request();
            }
        });

        request();
        return view;
    }

    private void request() {
        failedView(false, "");
        noCat(false);
        // Progress is always shown here, because the whole list is reloaded on each request.
        swipeProgress(true);
        // Delayed by 1000 ms on the main thread, the same as the films screen; refresh and
        // onDestroy drop it while it waits.
        handler.postDelayed(() -> getListApi(), 1000);
    }


    private void getListApi() {
        // Builds its own Retrofit instance on Constants.cinemaApiUrl on every request instead of using
        // RestAdapter.
        Api service = new Retrofit.Builder()
                .baseUrl(Constants.cinemaApiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class);

        // The call field is replaced each time, so only the latest call can be cancelled.
        call =  service.getAllCategories();
        call.enqueue(new Callback<CatList>() {
            @Override
            public void onResponse(Call<CatList> call, Response<CatList> response) {
                CatList body = response.body();
                // A null body, as with an error status, or a status other than "ok" goes to
                // onFailRequest.
                if (body != null && body.getStatus().equals("ok")) {
                    // The new categories are appended to catList, then catList itself goes to
                    // setListData rather than only the new items.
                    catList.addAll(body.getCategories());
                    adapterJenres.setListData(catList);
                    swipeProgress(false);
                    // The empty layout appears only when catList is still empty after the append.
                    if (catList.size() == 0) {
                        noCat(true);
                    }
                } else {
                    onFailRequest();
                }
            }

            @Override
            public void onFailure(Call<CatList> call, Throwable t) {
                if (!call.isCanceled()) onFailRequest();
            }
        });
    }

    /**
     * Showing only makes the bar visible; hiding also stops the swipe spinner.
     */
    private void swipeProgress(final boolean show) {
        if (!show) {
            swipeRefreshLayout.setRefreshing(show);
            progressBar.setVisibility(View.GONE);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    private void noCat(boolean show) {
        View lyt_no_item = view.findViewById(R.id.lyt_no_item_category);
        ((TextView) view.findViewById(R.id.no_item_message)).setText(R.string.msg_no_category);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    /**
     * No page is kept here; a retry reloads the whole category list.
     */
    private void onFailRequest() {
        swipeProgress(false);
        // The message depends on NetworkCheck.isConnect.
        if (NetworkCheck.isConnect(getActivity())) {
            failedView(true, getString(R.string.msg_no_network));
        } else {
            failedView(true, getString(R.string.msg_offline));
        }
    }

    private void failedView(boolean show, String message) {
        View lyt_failed = view.findViewById(R.id.lyt_failed_category);

        ((TextView) view.findViewById(R.id.failed_message)).setText(message);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_failed.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_failed.setVisibility(View.GONE);
        }
        // The retry listener is set again on every call, replacing the one before.
        view.findViewById(R.id.failed_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                request();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The parent's onDestroy runs first, then the handler and call are cleared, as in the
        // films screen.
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
