/*
 * Lists viewed films stored through RealmController and reloads them each time the screen resumes.
 * The adapter is cleared and refilled with the whole stored list, so a film opened from this
 * screen shows up on return. An empty layout with its own message appears when nothing is stored.
 * Item clicks open the film screen and show an interstitial ad.
 */
package com.application.zonacinematime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.FilmActivity;
import com.application.zonacinematime.activity.MainActivity;
import com.application.zonacinematime.adapter.AdapterFilms;
import com.application.zonacinematime.bd.RealmController;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Film;
import com.application.zonacinematime.tools.AdsBlocks;
import com.application.zonacinematime.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class FragmentHistory extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private View root_view;
    private AdapterFilms adapterFilms;
    private GridLayoutManager gridLayoutManager;
    private List<Object> list = new ArrayList<>();

    private MainActivity mainActivity;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Casts the context to MainActivity, so attaching to any other host throws
        // ClassCastException.
        mainActivity = (MainActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, root_view);

        // Resets the shared static counter in Constants, as the films screen does.
        Constants.countAdsStartPosition = 0;
        Tools.getScreenOrientation(getActivity(), recyclerView, list);
        recyclerView.setHasFixedSize(true);
        adapterFilms = new AdapterFilms(getActivity(), list, recyclerView);
        recyclerView.setAdapter(adapterFilms);

        adapterFilms.setOnItemClickListener(new AdapterFilms.OnItemClickListener() {
            @Override
            public void onItemClick(Film obj) {
                FilmActivity.goFilmActivity((AppCompatActivity) getActivity(), obj);
                new AdsBlocks(getActivity()).showInter();
            }
        });

        return root_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        showNoItemView(false);
        // Two store lookups run: the size decides the branch, then the list is fetched for
        // display.
        if (RealmController.with(FragmentHistory.this).getHistoryFilmsSize() > 0) {
            displayData(RealmController.with(FragmentHistory.this).getHistoryFilmsList());
        } else {
            showNoItemView(true);
        }
        super.onResume();
    }

    private void displayData(List<Film> items) {
        // The adapter is cleared before inserting, so repeated resumes replace the list instead of
        // adding to it.
        adapterFilms.resetListData();
        adapterFilms.insertData(items);
        // Covers an empty list even though onResume checks the size first.
        if (items.size() == 0) {
            showNoItemView(true);
        }
    }

    private void showNoItemView(boolean show) {
        View lyt_no_item = root_view.findViewById(R.id.lyt_no_item_later);
        ((TextView) root_view.findViewById(R.id.no_item_message)).setText(R.string.no_history_found);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }
}
