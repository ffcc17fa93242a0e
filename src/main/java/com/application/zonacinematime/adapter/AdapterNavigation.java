/*
 * Binds Navigation items to drawer rows with icon and name, and highlights one selected row. The
 * index field holds the selected position and changes either on a row click or through
 * setSelected. Both trigger a full rebind so the old and new rows repaint. Clicks are forwarded to
 * the optional OnNavigationItemClick as the row position.
 */
package com.application.zonacinematime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.model.Navigation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterNavigation extends RecyclerView.Adapter<AdapterNavigation.ViewHolder> {

    private Context context;
    /**
     * The selected position; Java's default of 0 means the first row is highlighted before any
     * selection.
     */
    private int index;
    private OnNavigationItemClick onNavigationItemClick;
    private ArrayList<Navigation> list;

    public AdapterNavigation(Context context, ArrayList<Navigation> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnNavigationItemClick(OnNavigationItemClick onNavigationItemClick) {

        this.onNavigationItemClick = onNavigationItemClick;
    }

    public interface OnNavigationItemClick {

        void navclick(int index);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final Navigation navigation = list.get(position);

        Picasso.get().load(navigation.getIconRes()).into(holder.iconNavigation);

        holder.textNavigation.setText(navigation.getName());

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // index is set before the callback, so a callback that calls setSelected with
                // another value overrides it, and either way notifyDataSetChanged repaints every
                // row.
                index = position;

                if (onNavigationItemClick != null) {
                    onNavigationItemClick.navclick(position);
                }
                notifyDataSetChanged();
            }
        });

        // Each branch sets background, text colour and icon tint, so a recycled row always drops
        // the previous row's highlight. The selected row gets a toolbar-coloured background with
        // white text and icon, and the others get white with black text and a toolbar-tinted icon.
        if (index == position) {

            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.toolbar));
            holder.textNavigation.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.iconNavigation.setColorFilter(context.getResources().getColor(R.color.colorWhite));
        } else {

            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            holder.textNavigation.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.iconNavigation.setColorFilter(context.getResources().getColor(R.color.toolbar));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_nav_title)
        TextView textNavigation;

        @BindView(R.id.image_nav_icon)
        ImageView iconNavigation;

        @BindView(R.id.linearLayout_main_adapter)
        LinearLayout linearLayout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * After row 0 was selected, setSelected(2) rebinds all rows, so row 0 reverts and row 2 is
     * highlighted; an index outside the list highlights no row.
     */
    public void setSelected(int index) {

        this.index = index;
        notifyDataSetChanged();
    }
}
