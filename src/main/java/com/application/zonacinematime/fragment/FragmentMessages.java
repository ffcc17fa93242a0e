/*
 * Loads the logged-in user's messages from the server into a list. request turns the progress bar
 * on, hides the failure view and starts the fetch; its callback passes the outcome to show, which
 * also stops the progress bar and the refresh spinner. Swipe to refresh, the retry button and the
 * creation of the view all call request.
 */
package com.application.zonacinematime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.MyApplication;
import com.application.zonacinematime.adapter.AdapterMessages;
import com.application.zonacinematime.api.RestAdapter;
import com.application.zonacinematime.model.Message;
import com.application.zonacinematime.netutils.NetworkCheck;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The logged-in user's messages with the administration.
 */
public class FragmentMessages extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout_home)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.progressfilms)
    ProgressBar progressBar;
    private View view;
    private AdapterMessages adapterMessages;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the fragment_video layout, which carries the list, the swipe layout, the progress
        // bar and the no-item and failure views this screen toggles.
        view = inflater.inflate(R.layout.fragment_video, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with an empty list; setListData hands it the reply's messages later.
        adapterMessages = new AdapterMessages(getActivity(), new ArrayList<Message>());
        recyclerView.setAdapter(adapterMessages);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                request();
            }
        });
        view.findViewById(R.id.failed_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });
        // The first load runs as soon as the view exists; every view it touches is bound above.
        request();
        return view;
    }

    private void request() {
        progressBar.setVisibility(View.VISIBLE);
        view.findViewById(R.id.lyt_failed_home).setVisibility(View.GONE);
        // The user id is read on every request, so a change of login is picked up on the next
        // refresh or retry.
        RestAdapter.createAPI().getMessages(MyApplication.getInstance().getLoginUserId()).enqueue(new Callback<List<Message>>() {
            @Override
            public void onResponse(Call<List<Message>> call, Response<List<Message>> response) {
                // A reply with no body, such as an error status, is treated as a network failure;
                // onFailure then gets a null Throwable, which it never reads.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                // An empty list shows the no-item view and any other list shows the list; the
                // adapter is filled either way.
                show(response.body().isEmpty() ? R.id.lyt_no_item_home : R.id.recyclerView);
                ((TextView) view.findViewById(R.id.no_item_message)).setText(R.string.msg_no_messages);
                adapterMessages.setListData(response.body());
            }

            @Override
            public void onFailure(Call<List<Message>> call, Throwable t) {
                // Skipped once the fragment is no longer added, since getActivity would then give
                // no context for the message.
                if (isAdded()) {
                    ((TextView) view.findViewById(R.id.failed_message)).setText(NetworkCheck.failedMessage(getActivity()));
                    show(R.id.lyt_failed_home);
                }
            }
        });
    }

    /** Shows one of the list, the no-item view and the failed view. */
    private void show(int id) {
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        // Example: show(R.id.lyt_failed_home) hides the list and the no-item view and shows only
        // the failure view.
        for (int each : new int[]{R.id.recyclerView, R.id.lyt_no_item_home, R.id.lyt_failed_home}) {
            view.findViewById(each).setVisibility(each == id ? View.VISIBLE : View.GONE);
        }
    }
}
