/*
 * Binds Message objects to rows in the comment item layout, styled by role. "user" messages are
 * marked as the viewer's own and show their avatar. "admin" messages show "Administrator" and a
 * fixed admin.jpg avatar. Each bind also shows the time relative to now and the message text. A
 * row click goes to the optional OnItemClickListener. setListData swaps the list reference, while
 * resetListData clears the held list in place.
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
import com.application.zonacinematime.activity.MyApplication;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Message;
import com.application.zonacinematime.tools.Tools;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class AdapterMessages extends RecyclerView.Adapter<AdapterMessages.ViewHolder> {

    private List<Message> list;
    private Context context;
    private OnItemClickListener onItemClickListener;
    MyApplication myApplication;

    public AdapterMessages (Context context, List<Message> list) {

        this.list = list;
        this.context = context;
    }

    public interface OnItemClickListener{

        void onItemClick(View view, Message obj, int position, Context context);
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {

        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        myApplication = MyApplication.getInstance();

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_comments, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final Message message = list.get(position);

        // Role selects the row style. A recycled row starts from the sender's name and the default
        // avatar, which a role other than "user" or "admin" keeps.
        holder.nameUser.setText(message.getName());
        Picasso.get().cancelRequest(holder.imageUser);
        holder.imageUser.setImageResource(R.drawable.ic_people);
        // getRole must be non-null or equals throws NullPointerException; the match is
        // case-sensitive, so "Admin" takes the default style.
        if (message.getRole().equals("user")) {

            holder.nameUser.setText(message.getName() + " (" + context.getResources().getString(R.string.txt_you) +")");

            if (message.getImage() != null) {

                // Spaces in the image name become %20, e.g. "a b.jpg" gives mediaUrl +
                // "/upload/avatar/a%20b.jpg".
                String urlImage = Constants.mediaUrl + "/upload/avatar/" + message.getImage().replace(" ", "%20");

                Picasso.get().load(urlImage).resize(200, 200).centerCrop().placeholder(R.drawable.ic_people).into(holder.imageUser);
            }

        } else if (message.getRole().equals("admin")) {

            holder.nameUser.setText("Administrator");
            if (message.getImage() != null) {

                // The message's image is only tested for null here; the URL itself is fixed,
                // mediaUrl + "/upload/avatar/admin.jpg".
                String urlImage = Constants.mediaUrl + "/upload/avatar/" + "admin.jpg";

                Picasso.get().load(urlImage).resize(200, 200).centerCrop().placeholder(R.drawable.ic_people).into(holder.imageUser);
            }
        }

        final PrettyTime prettyTime = new PrettyTime();
        // Same relative formatting as comments: PrettyTime renders the parsed millisecond time
        // against now, e.g. "5 minutes ago".
        long timestamp = Tools.timeStringtoMilis(message.getDate_time());
        holder.dateMessage.setText(prettyTime.format(new Date(timestamp)));

        holder.textMessage.setText(message.getMessage_text());

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (onItemClickListener != null) {

                    // The callback receives this bind's message and position.
                    onItemClickListener.onItemClick(v, message, position, context);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    public void setListData (List<Message> listData) {

        // The new list is held by reference, so resetListData later clears this same list.
        this.list = listData;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_image)
        ImageView imageUser;

        @BindView(R.id.user_name)
        TextView nameUser;

        @BindView(R.id.comment_date)
        TextView dateMessage;

        @BindView(R.id.edt_comment_message)
        TextView textMessage;

        @BindView(R.id.lyt_parent)
        LinearLayout linearLayout;

        public ViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void resetListData() {

        // Clearing in place also empties the list passed to the constructor or setListData, since
        // the adapter holds that list itself.
        this.list.clear();
        notifyDataSetChanged();
    }
}
