/*
 * Binds AppsPlus entries to rows with name, icon and description, and passes row clicks, along
 * with the entry's link and name, to an optional OnItemClickListener. A row is shown only when the
 * entry's show flag is set, and for an entry with a non-empty name it is also hidden when
 * Constants.language is "en". insertData appends items to the held list and notifies only the new
 * range.
 */
package com.application.zonacinematime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.MyApplication;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.AppsPlus;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterAppsPlus extends RecyclerView.Adapter<AdapterAppsPlus.UserViewHolder> {

    private List<AppsPlus> dataList;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    MyApplication myApplication;

    public interface OnItemClickListener {

        void onItemClick(View view, AppsPlus appItem, int position, String linkapp, String nameapp);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {

        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterAppsPlus(Context context, List<AppsPlus> dataList) {

        this.dataList = dataList;
        this.context = context;
    }

    @Override

    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With a null root the item layout's own layout_width and layout_height attributes are not
        // applied to the inflated view.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.lsv_item_apps, null);

        UserViewHolder userViewHolder = new UserViewHolder(view);

        myApplication = MyApplication.getInstance();

        return userViewHolder;
    }

    @Override
    public void onBindViewHolder(UserViewHolder userViewHolder, int position) {


        final AppsPlus data = dataList.get(position);
        // A recycled row may have been hidden for another entry.
        userViewHolder.relativeLayout.setVisibility(View.VISIBLE);
        // Entries with show false are hidden whole, and their fields are not bound.
        if (data.show) {

            if (data.nameapp != null && !data.nameapp.equals("")) {

                // The language check sits inside the name branch, so with language "en" an entry
                // named "X" is hidden while one with an empty name stays visible with its title
                // gone.
                if (Constants.language.equals("en")) {

                    userViewHolder.relativeLayout.setVisibility(View.GONE);
                }

                userViewHolder.title.setText(data.nameapp);
                userViewHolder.title.setVisibility(View.VISIBLE);

            } else {
                userViewHolder.title.setVisibility(View.GONE);
            }
            if (data.iconapp != null && !data.iconapp.equals("")) {

                // The ic_thumbnail placeholder shows until Picasso finishes loading the icon URL.
                Picasso.get().load(data.iconapp)
                        .placeholder(R.drawable.ic_thumbnail)
                        .into(userViewHolder.image);
                userViewHolder.image.setVisibility(View.VISIBLE);
            } else {
                // Each missing field hides only its own view; a present one shows it again.
                userViewHolder.image.setVisibility(View.GONE);
            }
            if (data.description != null && !data.description.equals("")) {

                userViewHolder.sub_title.setText(data.description);
                userViewHolder.sub_title.setVisibility(View.VISIBLE);
            } else {
                userViewHolder.sub_title.setVisibility(View.GONE);
            }

        } else {

            userViewHolder.relativeLayout.setVisibility(View.GONE);
        }

        // The listener is set again on each bind and captures this bind's data and position, so a
        // click reports the entry the row currently shows.
        userViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (mOnItemClickListener != null) {

                    mOnItemClickListener.onItemClick(view, data, position, data.linkapp, data.nameapp);
                }
            }
        });
    }

    public void insertData(List<AppsPlus> items) {

        // Read before addAll: with 5 items and 3 inserted, positionStart is 5 and rows 5 to 7 are
        // notified; reading it afterwards would give 8.
        int positionStart = getItemCount();

        int itemCount = items.size();

        dataList.addAll(items);

        notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lyt_parent)
        RelativeLayout relativeLayout;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.sub_title)
        TextView sub_title;

        @BindView(R.id.image)
        ImageView image;

        public UserViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
