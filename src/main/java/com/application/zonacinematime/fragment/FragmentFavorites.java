/*
 * Lists the films stored as favourites in the shared film grid and opens FilmActivity for a tapped
 * one. The view and the adapter are built once in onCreateView. On resume the adapter's list is
 * emptied and refilled from Realm, so films added or removed on other screens appear on return.
 * With no favourites, the grid is hidden and the no-item layout shows the no-favourites text.
 */
package com.application.zonacinematime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.FilmActivity;
import com.application.zonacinematime.adapter.AdapterFilms;
import com.application.zonacinematime.bd.RealmController;
import com.application.zonacinematime.model.Film;
import com.application.zonacinematime.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored favourites, read again each time the screen resumes.
 */
public class FragmentFavorites extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private View rootView;
    private AdapterFilms adapterFilms;
    /**
     * Owned here and handed to the adapter, which changes it in place; it is final so the adapter
     * always works on this same list.
     */
    private final List<Object> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, rootView);
        Tools.getScreenOrientation(getActivity(), recyclerView, list);
        adapterFilms = new AdapterFilms(getActivity(), list, recyclerView);
        recyclerView.setAdapter(adapterFilms);
        adapterFilms.setOnItemClickListener(new AdapterFilms.OnItemClickListener() {
            @Override
            public void onItemClick(Film obj) {
                // The cast assumes the host activity is an AppCompatActivity.
                FilmActivity.goFilmActivity((AppCompatActivity) getActivity(), obj);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Newest first, each film once, as RealmController returns them.
        List<Film> favorites = RealmController.with(this).getFavoritesList();
        // Emptying before inserting keeps the list from doubling across resumes; insertData also
        // clears the adapter's loading state.
        adapterFilms.resetListData();
        adapterFilms.insertData(favorites);
        boolean empty = favorites.isEmpty();
        ((TextView) rootView.findViewById(R.id.no_item_message)).setText(R.string.no_favorite_found);
        // Exactly one of the grid and the empty layout ends up visible.
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.lyt_no_item_later).setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
