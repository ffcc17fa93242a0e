/*
 * Shows one film or serial passed in as a Film extra. onCreate records the film in history, then
 * starts two independent Retrofit requests, one for the details (a Serial) and one for the
 * comments. The Serial that showDetails stores is what play and the trailer read. A serial instead
 * fetches its seasons, lets the user pick an episode, and fetches that episode's own Serial for
 * its links. Favourites go through RealmController keyed by the film's mobiLinkId, and the chosen
 * video URL reaches the players through the static Constants.linkVideoUrl.
 */
package com.application.zonacinematime.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.players.ExoVideoPlayerActivity;
import com.application.zonacinematime.activity.players.WebViewPlayer;
import com.application.zonacinematime.adapter.AdapterActors;
import com.application.zonacinematime.adapter.AdapterComment;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.api.RestAdapter;
import com.application.zonacinematime.bd.RealmController;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Comment;
import com.application.zonacinematime.model.Film;
import com.application.zonacinematime.model.Seasons;
import com.application.zonacinematime.model.Serial;
import com.application.zonacinematime.netutils.NetworkCheck;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The page of a film or serial: its details from the server, actors, comments, play, trailer and
 * favourites. Opening it records the film in history.
 */
public class FilmActivity extends AppCompatActivity {

    /**
     * Key of the intent extra that goFilmActivity writes and onCreate reads back with
     * getSerializableExtra.
     */
    public static final String EXTRA_OBJC = "key.EXTRA_OBJC";

    /**
     * These views are filled by ButterKnife.bind in onCreate, so none of them may be used before
     * that call.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.progressfilms) ProgressBar progressBar;
    @BindView(R.id.film_backdrop) ImageView backdrop;
    @BindView(R.id.film_name) TextView name;
    @BindView(R.id.film_name_original) TextView nameOriginal;
    @BindView(R.id.film_info) TextView info;
    @BindView(R.id.film_ratings) TextView ratings;
    @BindView(R.id.film_description) TextView description;
    @BindView(R.id.btn_play) Button buttonPlay;
    @BindView(R.id.btn_trailer) Button buttonTrailer;
    @BindView(R.id.btn_favorite) Button buttonFavorite;
    @BindView(R.id.recyclerViewActors) RecyclerView recyclerViewActors;
    @BindView(R.id.recyclerViewComments) RecyclerView recyclerViewComments;

    /**
     * Set once in onCreate from the intent and read by every request, since each one is keyed by
     * its mobiLinkId.
     */
    private Film film;
    /**
     * Null until loadDetails succeeds; it then holds the links and trailer that the play and
     * trailer handlers read.
     */
    private Serial serial;
    private RealmController realmController;
    private final Api api = RestAdapter.createAPI();

    /**
     * Opens this screen for film. The Film travels as an intent extra and is read back in
     * onCreate.
     */
    public static void goFilmActivity(AppCompatActivity activity, Film film) {
        Intent intent = new Intent(activity, FilmActivity.class);
        intent.putExtra(EXTRA_OBJC, film);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film);
        ButterKnife.bind(this);
        // Everything below dereferences film, and getSerializableExtra gives null when the extra
        // is absent, so this screen must be started with it, as goFilmActivity does.
        film = (Film) getIntent().getSerializableExtra(EXTRA_OBJC);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(film.getNameRus());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        realmController = RealmController.with(this);
        // Runs on every onCreate, so a recreated activity records the film again.
        realmController.addHistory(film.getHistoryRealm());
        // Sets the favourite button's label and icon from the stored state before the user can
        // click it.
        showFavorite();

        name.setText(film.getNameRus());
        recyclerViewActors.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewComments.setLayoutManager(new LinearLayoutManager(this));

        // Toggles the stored state, then redraws the button from the store rather than from the
        // click, so the button always shows what Realm holds.
        buttonFavorite.setOnClickListener(v -> {
            if (realmController.isFavorite(film.getMobiLinkId())) {
                realmController.removeFavorite(film.getMobiLinkId());
            } else {
                realmController.addFavorite(film.getObjectRealm());
            }
            showFavorite();
        });
        // A serial has no single link, so its episodes are listed first. A film plays from the
        // Serial that loadDetails stored, under the film's own id and name.
        buttonPlay.setOnClickListener(v -> {
            if (film.getSerial()) {
                chooseEpisode();
            } else {
                play(serial, film.getMobiLinkId(), film.getNameRus());
            }
        });
        buttonTrailer.setOnClickListener(v -> {
            // The URL is handed over through a static field because WebViewPlayer gets no extras.
            // showDetails shows this button only when the details include a trailer.
            Constants.linkVideoUrl = serial.getTrailer().getUrlTrailer();
            startActivity(new Intent(this, WebViewPlayer.class));
        });
        // Retry reloads the details only; the comments are not requested again.
        findViewById(R.id.failed_retry).setOnClickListener(v -> loadDetails());

        // The two requests are independent, and their callbacks may arrive in either order.
        loadDetails();
        loadComments();
    }

    private void showFavorite() {
        boolean favorite = realmController.isFavorite(film.getMobiLinkId());
        buttonFavorite.setText(favorite ? R.string.favorite_remove : R.string.favorite_add);
        buttonFavorite.setCompoundDrawablesWithIntrinsicBounds(favorite ? R.drawable.icon_fav_on : R.drawable.icon_fav, 0, 0, 0);
    }

    /**
     * Shows the progress bar and hides the failure layout before each attempt, so a retry starts
     * from a clean screen.
     */
    private void loadDetails() {
        progressBar.setVisibility(View.VISIBLE);
        findViewById(R.id.lyt_failed).setVisibility(View.GONE);
        api.getFilm(film.getMobiLinkId()).enqueue(new Callback<Serial>() {
            @Override
            public void onResponse(Call<Serial> call, Response<Serial> response) {
                // Retrofit gives a null body for a non-2xx status, which is treated like a network
                // failure with no throwable.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                progressBar.setVisibility(View.GONE);
                showDetails(response.body());
            }

            @Override
            public void onFailure(Call<Serial> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                ((TextView) findViewById(R.id.failed_message)).setText(NetworkCheck.failedMessage(FilmActivity.this));
                findViewById(R.id.lyt_failed).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Stores the details for play and the trailer, then builds the info line: the film's year
     * first, then the countries, genres and runtime, skipping any that are missing. For example,
     * year 2010, countries A and B, no genres and no runtime give "2010, A, B".
     */
    private void showDetails(Serial serial) {
        this.serial = serial;
        nameOriginal.setText(serial.getNameOriginal());
        List<String> parts = new ArrayList<>();
        parts.add(film.getYear());
        if (serial.getCountry() != null) {
            for (Serial.Country country : serial.getCountry()) {
                parts.add(country.getCountry());
            }
        }
        if (serial.getGenres() != null) {
            for (Serial.Genre genre : serial.getGenres()) {
                parts.add(genre.getName());
            }
        }
        if (serial.getRuntime() != null) {
            parts.add(serial.getRuntime().getConvert());
        }
        info.setText(TextUtils.join(", ", parts));
        Serial.Ratings rating = serial.getRatings();
        if (rating != null) {
            // Fills the three ratings into film_ratings; a missing value shows as "-".
            ratings.setText(getString(R.string.film_ratings, rating(rating.getRating()),
                    rating(rating.getRatingKinopoisk()), rating(rating.getRatingImdb())));
        }
        description.setText(serial.getDescription());
        // The backdrop is loaded only for a non-empty URL; otherwise the image view keeps whatever
        // the layout gives it.
        if (serial.getBackdrops() != null && !TextUtils.isEmpty(serial.getBackdrops().getScreen())) {
            Picasso.get().load(serial.getBackdrops().getScreen()).placeholder(R.drawable.ic_thumbnail).into(backdrop);
        }
        // The actors row gets an adapter only when both the persons and the actors list are
        // present; otherwise it stays empty.
        if (serial.getPersons() != null && serial.getPersons().getActors() != null) {
            recyclerViewActors.setAdapter(new AdapterActors(this, new ArrayList<Object>(serial.getPersons().getActors())));
        }
        // Play becomes usable here, at the point where serial has just been set.
        buttonPlay.setEnabled(true);
        buttonTrailer.setVisibility(serial.getTrailer() != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Formats one rating: null gives "-", and 7.5 gives "7.5".
     */
    private static String rating(Double value) {
        return value == null ? "-" : String.valueOf(value);
    }

    private void loadComments() {
        // A null comments body leaves the list empty without any message; only a failed call shows
        // the toast.
        api.getComments(film.getMobiLinkId()).enqueue(new Callback<List<Comment>>() {
            @Override
            public void onResponse(Call<List<Comment>> call, Response<List<Comment>> response) {
                if (response.body() != null) {
                    recyclerViewComments.setAdapter(new AdapterComment(FilmActivity.this, response.body()));
                }
            }

            @Override
            public void onFailure(Call<List<Comment>> call, Throwable t) {
                toastFailed();
            }
        });
    }

    /** Offers the episodes of every season; the chosen one plays its own link. */
    private void chooseEpisode() {
        api.getSeasons(film.getMobiLinkId()).enqueue(new Callback<List<Seasons>>() {
            @Override
            public void onResponse(Call<List<Seasons>> call, Response<List<Seasons>> response) {
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                // Both lists are filled in the same order, so the index the dialog returns also
                // picks the matching episode.
                final List<Seasons.EpisodesList> episodes = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                for (Seasons season : response.body()) {
                    // Season order, then episode order, as the server returns them, make up the
                    // dialog's order.
                    for (Seasons.EpisodesList episode : season.getEpisodes().getEpisodesLists()) {
                        episodes.add(episode);
                        titles.add(getString(R.string.film_episode, episode.getSeasonNumber(),
                                episode.getEpisodeNumber(), episode.getTitleEpisode()));
                    }
                }
                new AlertDialog.Builder(FilmActivity.this)
                        .setTitle(R.string.film_episodes)
                        .setItems(titles.toArray(new String[0]), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the index of the tapped title and therefore of its
                                // episode in episodes.
                                playEpisode(episodes.get(which));
                            }
                        })
                        .show();
            }

            @Override
            public void onFailure(Call<List<Seasons>> call, Throwable t) {
                toastFailed();
            }
        });
    }

    private void playEpisode(final Seasons.EpisodesList episode) {
        // Each episode has its own mobilink, and that id's Serial carries the episode's mp4 links.
        api.getFilm(episode.getMobilinkEpisode()).enqueue(new Callback<Serial>() {
            @Override
            public void onResponse(Call<Serial> call, Response<Serial> response) {
                if (response.body() != null) {
                    // The player is titled with the film name plus the episode title, and is keyed
                    // by the episode's id rather than the film's.
                    play(response.body(), episode.getMobilinkEpisode(), film.getNameRus() + " " + episode.getTitleEpisode());
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<Serial> call, Throwable t) {
                toastFailed();
            }
        });
    }

    private void toastFailed() {
        Toast.makeText(this, NetworkCheck.failedMessage(this), Toast.LENGTH_SHORT).show();
    }

    /** Plays the HD link, or the LQ one when the playback setting asks for it and there is one. */
    private void play(Serial links, String mobiLinkId, String title) {
        // With lqVideo on and an LQ link present, the LQ link is used. With lqVideo on but no LQ
        // link, or with lqVideo off, the HD link is used.
        Constants.linkVideoUrl = Constants.lqVideo && links.getLinkMp4Lq() != null ? links.getLinkMp4Lq() : links.getLinkMp4Hd();
        Intent intent = new Intent(this, ExoVideoPlayerActivity.class);
        // The player reads these two extras for the video's id and title.
        intent.putExtra("mobiLinkId", mobiLinkId);
        intent.putExtra("nameRus", title);
        startActivity(intent);
    }
}
