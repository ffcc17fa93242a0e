/*
 * Binds films to a RecyclerView grid and supports paging. getItemViewType gives null entries the
 * progress layout, and every other entry is cast to Film and bound with its title, year and cover.
 * A scroll listener calls the load-more callback once when the last row shows, and the loading
 * flag blocks repeats until setLoaded or insertData clears it. The expected order is setLoading
 * before a fetch and insertData after it, because insertData removes the loading row before
 * appending.
 */
package com.application.zonacinematime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Film;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid of films. The list is the caller's own and is changed in place; a null entry at its end is
 * the loading row shown while the next page loads.
 */
public class AdapterFilms extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; VIEW_PROG goes with a null entry.
     */
    private static final int VIEW_ITEM = 1;
    private static final int VIEW_PROG = 0;

    private final List<Object> list;
    /**
     * True from the moment a load is asked for, or setLoading runs, until setLoaded; while true,
     * reaching the end asks for nothing.
     */
    private boolean loading;
    private OnItemClickListener onItemClickListener;
    private OnLoadMoreListener onLoadMoreListener;

    public interface OnItemClickListener {
        void onItemClick(Film obj);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public AdapterFilms(Context context, List<Object> list, RecyclerView recyclerView) {
        this.list = list;
        // Asks for more when the last row comes into view; posted, since the list may not change
        // inside a scroll callback.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView view, int dx, int dy) {
                // The cast accepts a LinearLayoutManager or a subclass such as GridLayoutManager;
                // any other layout manager fails here.
                LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                // Example: with 20 rows and last visible position 19, which equals 20 - 1, one
                // load is asked for, and later scroll events return early because loading is now
                // true. An empty list never triggers, so the first page has to be requested some
                // other way.
                if (!loading && onLoadMoreListener != null && getItemCount() > 0
                        && layoutManager.findLastVisibleItemPosition() == getItemCount() - 1) {
                    loading = true;
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            onLoadMoreListener.onLoadMore();
                        }
                    });
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The null loading entry gets its own type, so it never reaches the Film cast in
        // onBindViewHolder.
        return list.get(position) == null ? VIEW_PROG : VIEW_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_PROG) {
            // An anonymous holder is enough, since the loading row has nothing to bind.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.lsv_item_loading, parent, false)) {
            };
        }
        return new ViewHolder(inflater.inflate(R.layout.lsv_item_film, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Loading rows have the plain holder and skip binding entirely.
        if (!(holder instanceof ViewHolder)) {
            return;
        }
        final Film film = (Film) list.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.name.setText(film.getNameRus());
        viewHolder.year.setText(film.getYear());
        String cover = film.getCover();
        if (cover != null && !cover.equals("")) {
            // When Constants.changeUrlImage is set, every "https" in the address becomes "http"
            // before loading; the placeholder shows until the image arrives.
            Picasso.get().load(Constants.changeUrlImage ? cover.replace("https", "http") : cover)
                    .placeholder(R.drawable.ic_thumbnail).into(viewHolder.image);
        }
        // Captures this position's film, so a recycled view opens the film it now shows; the
        // listener field is read at click time, so one set later still applies.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(film);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** Appends a page, in place of the loading row. */
    public void insertData(List<Film> items) {
        // Clearing the loading row first makes positionStart count only films: 20 films plus the
        // loading row become 20, and a 10-film page is then announced at positions 20 to 29.
        setLoaded();
        int positionStart = getItemCount();
        list.addAll(items);
        // An empty page still clears loading and announces a range of zero rows.
        notifyItemRangeInserted(positionStart, items.size());
    }

    /** Shows the loading row at the end. */
    public void setLoading() {
        loading = true;
        // The loading row is added only when the list is empty or ends in a film, so repeated
        // calls never stack two nulls.
        if (getItemCount() == 0 || list.get(getItemCount() - 1) != null) {
            list.add(null);
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /** Removes the loading row, and lets the end of the list ask for more again. */
    public void setLoaded() {
        loading = false;
        int last = getItemCount() - 1;
        // Only a trailing null is removed; a list that ends in a film is left as it is.
        if (last >= 0 && list.get(last) == null) {
            list.remove(last);
            notifyItemRemoved(last);
        }
    }

    /** Empties the list in place. */
    public void resetListData() {
        list.clear();
        // A full refresh, because every row is gone; the loading flag keeps whatever value it had.
        notifyDataSetChanged();
    }

    /**
     * Holds one film row's views; ButterKnife fills the three fields from the film row layout in
     * the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.year)
        TextView year;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
