/*
 * Binds Comment objects to rows showing avatar, name, relative posting time and text, with an
 * optional click listener. The holder extends the expandable-recyclerview library's
 * ChildViewHolder while the adapter is a plain RecyclerView.Adapter. onBindViewHolder casts each
 * holder and hands it to the public onBind. The MyApplication singleton, fetched in
 * onCreateViewHolder, supplies login state so the current user's own comments are marked.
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
import com.application.zonacinematime.model.Comment;
import com.application.zonacinematime.tools.Tools;
import com.squareup.picasso.Picasso;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import java.util.Date;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class AdapterComment extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Comment> commentList;
    private OnItemClickListener mOnItemClickListener;
    MyApplication myApplication;

    public interface OnItemClickListener {

        void onItemClick(View view, Comment obj, int position, Context context);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {

        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterComment(Context context, List<Comment> commentList) {
        this.context = context;
        this.commentList = commentList;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // onBind reads this field, so it must be set, by creating at least one holder here, before
        // onBind runs, or onBind throws NullPointerException.
        myApplication = MyApplication.getInstance();
        return new CommentsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_comments, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Comment comment = commentList.get(position);
        // The cast holds because onCreateViewHolder only ever builds CommentsViewHolder.
        CommentsViewHolder commentsViewHolder = (CommentsViewHolder) holder;
        onBind(comment, commentsViewHolder, position);
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    public class CommentsViewHolder extends ChildViewHolder {

        @BindView(R.id.user_image)
        ImageView iconUser;

        @BindView(R.id.user_name)
        TextView nameUser;

        @BindView(R.id.comment_date)
        TextView comment_date;

        @BindView(R.id.edt_comment_message)
        TextView content;

        @BindView(R.id.lyt_parent)
        LinearLayout linearLayout;

        public CommentsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Fills one comment row. A null image shows the default avatar, not a recycled row's.
     */
    public void onBind(Comment comment, CommentsViewHolder holder, int position) {

        if (comment.getImage() != null) {

            // Only spaces are escaped: image "my pic.jpg" gives Constants.mediaUrl +
            // "/upload/avatar/my%20pic.jpg".
            String urlImage = Constants.mediaUrl + "/upload/avatar/" + comment.getImage().replace(" ", "%20");
            // Picasso scales the image to fill a 200 by 200 square and crops the overflow from the
            // centre.
            Picasso.get().load(urlImage).resize(200, 200).centerCrop().placeholder(R.drawable.ic_people).into(holder.iconUser);
        } else {
            Picasso.get().cancelRequest(holder.iconUser);
            holder.iconUser.setImageResource(R.drawable.ic_people);
        }

        // The login check short-circuits, so the user id is compared only when logged in; login id
        // "7" and comment user "7" show the name followed by the txt_you string in parentheses.
        if (myApplication.getIsLogin() && myApplication.getLoginUserId().equals(comment.getUserId())) {

            holder.nameUser.setText(comment.getName() + " (" + context.getResources().getString(R.string.txt_you) + ")");
        } else {

            holder.nameUser.setText(comment.getName());
        }

        final PrettyTime prettyTime = new PrettyTime();
        // The millisecond value from Tools.timeStringtoMilis is wrapped in a Date and formatted by
        // PrettyTime relative to now in the default locale, e.g. a comment three hours old reads
        // "3 hours ago".
        long timestamp = Tools.timeStringtoMilis(comment.getDateTime());
        holder.comment_date.setText(prettyTime.format(new Date(timestamp)));

        holder.content.setText(comment.getContent());

        // A new listener per bind captures this comment and position, so a click reports the row's
        // current comment.
        holder.linearLayout.setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mOnItemClickListener != null) {

                    mOnItemClickListener.onItemClick(v, comment, position, context);
                }
            }
        }));
    }
}
