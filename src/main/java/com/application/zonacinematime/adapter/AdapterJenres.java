/*
 * Binds Category objects to rows with an HTML-decoded name and an optional icon, and reports
 * clicks with the category and its position. The list is typed as Object, so each element must be
 * a Category or the cast on bind throws. setListData swaps in a new list and resetListData empties
 * the current one, and both are followed by a full refresh.
 */
package com.application.zonacinematime.adapter;

import android.content.Context;
import android.text.Html;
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
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Category;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterJenres extends RecyclerView.Adapter<AdapterJenres.ViewHolder> {

    private List<Object> list;
    private OnItemClickListener mOnItemClickListener;
    private Context context;

    public AdapterJenres (Context context, List<Object> list) {

        this.list = list;
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(Category category, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_category, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final Category category = (Category) list.get(position);

        // The name is parsed as HTML, so "Action &amp; Adventure" is displayed as "Action &
        // Adventure".
        holder.nameCategory.setText(Html.fromHtml(category.getCategory_name()));

        // The icon URL is mediaUrl + "/upload/category/" + the image name with spaces escaped,
        // e.g. "sci fi.png" becomes ".../upload/category/sci%20fi.png"; getCategory_image must be
        // non-null while icons are on.
        if(Constants.showIconCat) {

            Picasso.get().load(Constants.mediaUrl + "/upload/category/" + category.getCategory_image().replace(" ","%20"))
                    .placeholder(R.drawable.ic_thumbnail).into(holder.iconCategory);
        } else {

            // With icons off the view is hidden, so the name takes up the row.
            holder.iconCategory.setVisibility(View.GONE);
        }

        // The listener captures this bind's category and position.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mOnItemClickListener != null) {

                    mOnItemClickListener.onItemClick(category, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setListData(List<Object> items) {

        // Only the reference changes; the previous list is left as it was, unlike resetListData,
        // which empties the list in place.
        this.list = items;
        notifyDataSetChanged();

    }

    /**
     * Clears the held list in place, so the caller's list (FragmentJenres' catList) is emptied too.
     */
    public void resetListData() {
        list.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lyt_parent)
        LinearLayout linearLayout;

        @BindView(R.id.category_image)
        ImageView iconCategory;

        @BindView(R.id.name)
        TextView nameCategory;

        public ViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
