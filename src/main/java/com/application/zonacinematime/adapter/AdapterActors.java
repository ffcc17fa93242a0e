/*
 * Binds a list of Serial.Actors to rows that show each actor's photo, loaded through Glide, and
 * name. The list is typed as Object, so every element must be a Serial.Actors or the cast in
 * onBindViewHolder throws ClassCastException. When Constants.changeUrlImage is set, the cover URL
 * is rewritten from https to http before loading.
 */
package com.application.zonacinematime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Serial;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AdapterActors extends RecyclerView.Adapter<AdapterActors.ViewHolder> {

    private List<Object> list;
    private Context context;

    public AdapterActors (Context context, List<Object> list) {

        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_actors, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Each element is cast on bind, so a non-actor element fails here, at display time, rather
        // than when the list is built.
        Serial.Actors actors = (Serial.Actors) list.get(position);

        String urlImages;

        if(Constants.changeUrlImage && actors.getCover() != null) {

            urlImages = actors.getCover().replace("https", "http");
        } else {
            urlImages = actors.getCover();
        }

        // A null or empty URL skips Glide and shows no_foto, not a recycled row's photo.
        if (urlImages != null && !urlImages.equals("")) {

            Glide.with(context)
                    .load(urlImages)
                    .apply(new RequestOptions().placeholder(R.drawable.no_foto).error(R.drawable.no_foto))
                    .into(holder.fotoActor);
        } else {
            Glide.with(context).clear(holder.fotoActor);
            holder.fotoActor.setImageResource(R.drawable.no_foto);
        }

        // Only a non-empty name is written; otherwise the text view keeps what it held, which on a
        // recycled row is the previous actor's name.
        if (actors.getName() != null && !actors.getName().equals("")) {

            holder.nameActor.setText(actors.getName());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView nameActor;

        @BindView(R.id.image)
        ImageView fotoActor;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
