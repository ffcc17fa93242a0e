/*
 * Full-screen video player that plays the address in Constants.linkVideoUrl with ExoPlayer and
 * remembers a resume position for each mobiLinkId. When caching is enabled, the sng flag is set
 * and the URL does not contain "mediaservice", playback goes through the shared
 * HttpProxyCacheServer, and a cloud icon shows whether the file is fully cached. onCreate prepares
 * the player without starting it. Each onResume then either starts playback or, for a saved
 * position over 4 seconds, asks whether to resume. Each onPause writes the position into a map
 * persisted in SharedPreferences as one semicolon-separated string. Playback errors stop the
 * player and offer a retry that recreates the activity.
 */
package com.application.zonacinematime.activity.players;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.MyApplication;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.tools.Tools;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.github.ybq.android.spinkit.style.Wave;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements CacheListener so that the proxy's cache progress for this video updates the cloud
 * icon.
 */
public class ExoVideoPlayerActivity extends AppCompatActivity implements CacheListener {

    @BindView(R.id.exoPlayerView)
    SimpleExoPlayerView exoPlayerView;
    @BindView(R.id.progressExo)
    ProgressBar progressBar;
    @BindView(R.id.cacheStatusImageView)
    ImageView cacheStatusImageView;

    private static final String TAG = "ExoVideoPlayerActivity";

    /**
     * Created in onCreate, paused in onPause and released in onDestroy.
     */
    private SimpleExoPlayer player;
    private String videoUrl;
    private String mobiLinkId;
    private String nameRus;
    /**
     * Maps each mobiLinkId to its last position in milliseconds, stored as a decimal string.
     */
    private Map<String, String> map;
    /**
     * Set only by the "Закрыть плеер" choice. It makes onPause save the offered position instead
     * of the player's position, which has not been moved there yet, so the saved resume point
     * survives.
     */
    private boolean close = false;
    private SharedPreferences preferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exo_player);
        ButterKnife.bind(this);

        map = new HashMap<>();
        Wave wave = new Wave();
        progressBar.setIndeterminateDrawable(wave);

        // The URL comes from a shared static field, while the entry id and display title come from
        // the intent extras.
        videoUrl = Constants.linkVideoUrl;
        mobiLinkId = getIntent().getStringExtra("mobiLinkId");
        nameRus = getIntent().getStringExtra("nameRus");
        map = getMap();

        // This condition must match the one in setupPlayer, so the cache icon is shown only when
        // the proxy is actually used.
        if (Constants.cacheVideo && !videoUrl.contains("mediaservice") && (Constants.sng)) {
            checkCachedState();
        } else {
            cacheStatusImageView.setVisibility(View.GONE);
        }
        // The player is prepared but not started; onResume, which runs after onCreate, decides
        // whether and where playback begins.
        player = setupPlayer();

        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The spinner is shown on every state change and hidden only at READY, so
                // buffering and idle states keep it visible.
                progressBar.setVisibility(View.VISIBLE);
                if (playbackState == Player.STATE_READY) {
                    progressBar.setVisibility(View.GONE);
                }

                if (playbackState == Player.STATE_ENDED) {
                    // Saved on pause as the resume point: the next opening starts from the beginning.
                    player.seekTo(0);
                    finish();
                }

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // The position is kept in the shared Constants.currentPosition before stopping,
                // and errorDialog then offers retry or exit.
                Constants.currentPosition = player.getCurrentPosition();
                player.stop();
                errorDialog();
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                // Seeks and jumps show the spinner; the READY branch above hides it again.
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds the player, attaches it to the view with on-screen controls, and prepares a source.
     * With the proxy, this activity is registered for cache progress of videoUrl, and the player
     * reads the proxy's local URL instead of the remote one.
     */
    private SimpleExoPlayer setupPlayer() {
        SimpleExoPlayer player = newSimpleExoPlayer();

        exoPlayerView.setUseController(true);
        exoPlayerView.requestFocus();
        exoPlayerView.setPlayer(player);

        if (Constants.cacheVideo && !videoUrl.contains("mediaservice") && Constants.sng) {
            HttpProxyCacheServer proxy = MyApplication.getProxy(this);
            proxy.registerCacheListener(this, videoUrl);
            String proxyUrl = proxy.getProxyUrl(videoUrl);
            Log.d(TAG, "Используется прокси " + proxyUrl + " для урла " + videoUrl);
            player.prepare(newVideoSource(proxyUrl));
        } else {
            Log.d(TAG, "Прокси не используется для урла " + videoUrl);
            player.prepare(newVideoSource(videoUrl));
        }

        return player;
    }

    /**
     * The bandwidth meter feeds adaptive track selection, and the load control uses ExoPlayer's
     * default buffering.
     */
    private SimpleExoPlayer newSimpleExoPlayer() {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();

        return ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);
    }

    /**
     * Builds a progressive extractor source for a single file URL. The data source's user agent
     * names "mediaservice" as the application.
     */
    private MediaSource newVideoSource(String url) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        String userAgent = Util.getUserAgent(this, "mediaservice");
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this,
                userAgent, bandwidthMeter);
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        return new ExtractorMediaSource(Uri.parse(url),
                dataSourceFactory, extractorsFactory, null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including return from the background, so after more than 4 s of
        // playback the resume prompt appears again with the position onPause just stored.
        loadMap();
    }

    // Offers to resume from a saved position longer than 4 seconds, otherwise starts playback
    public void loadMap() {
        // The null check confirms an entry exists; the loop then finds that same key to read its
        // value.
        if (!map.isEmpty()) {
            if (map.get(mobiLinkId) != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (mobiLinkId.equals(key)) {
                        // For example, a stored "12000" is above 4000, so 12000 becomes the
                        // offered position and the dialog opens. A stored "3000" starts playback
                        // immediately from where the player already is.
                        if (Long.parseLong(value) > 4000) {
                            Constants.currentPosition = Long.parseLong(value);
                            playToPosition();
                            break;
                        } else {
                            player.setPlayWhenReady(true);
                            break;
                        }
                    }
                }
            } else {
                player.setPlayWhenReady(true);
            }
        } else {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // close chooses which position is saved; see the close field.
        if (close) {
            map.put(mobiLinkId, Long.toString(Constants.currentPosition));
        } else {
            map.put(mobiLinkId, Long.toString(player.getCurrentPosition()));
        }
        // The whole map is rewritten to preferences on each pause.
        saveMap(map);
        Log.d(TAG, String.format("Прерван просмотр " + nameRus + " (" + mobiLinkId + ") на: " + Tools.milliSecondsTimer(player.getCurrentPosition()) + " Map: " + map.toString()));
        // Playback is paused here. It resumes only through loadMap or a dialog choice.
        player.setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the decoder and network resources and stops cache callbacks to this finishing
        // activity.
        player.release();
        MyApplication.getProxy(this).unregisterCacheListener(this);
    }

    /**
     * Sets the starting icon: done only if the proxy already holds the whole file, otherwise
     * download.
     */
    private void checkCachedState() {
        HttpProxyCacheServer proxy = MyApplication.getProxy(this);
        boolean fullyCached = proxy.isCached(videoUrl);
        setCachedState(fullyCached);
    }

    private void setCachedState(boolean cached) {
        int status = cached ? R.drawable.icon_cloud_done : R.drawable.icon_cloud_download;
        cacheStatusImageView.setImageResource(status);
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        // For example, a report of 57 percent keeps the download icon, and only 100 switches to
        // the done icon.
        boolean fullyCached = percentsAvailable == 100;
        setCachedState(fullyCached);
    }

    /**
     * Opened lazily once and then reused; both saveMap and getMap go through here.
     */
    private SharedPreferences getSharedPreferences() {
        if (preferences == null)
            preferences = getApplicationContext().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        return preferences;
    }

    // Stored as "key;value;key;value;"
    private void saveMap(Map<String, String> inputMap) {
        // Keys and values must not contain ';', or the pairing is lost on reading. For example,
        // {"42":"12000"} is saved as "42;12000;". The pair order follows HashMap iteration.
        StringBuilder stringBuilder = new StringBuilder();

        for (String key : inputMap.keySet()) {
            stringBuilder.append(key).append(";").append(inputMap.get(key)).append(";");
        }

        getSharedPreferences().edit().putString("hashmap", stringBuilder.toString()).apply();
    }

    /**
     * Rebuilds the map from the saved string. An empty or missing value gives an empty map.
     */
    private Map<String, String> getMap() {
        Map<String, String> outputMap = new HashMap<>();
        String data = getSharedPreferences().getString("hashmap", "");

        if (!data.isEmpty()) {
            // split drops the trailing empty piece, so "42;12000;7;0;" yields 4 items and the
            // pairs 42→12000 and 7→0.
            String[] mapData = data.split(";");
            if (mapData.length > 1) {
                // Stopping at length - 1 ignores an unpaired last item. For "42;12000;7", only i =
                // 0 runs.
                for (int i = 0; i < mapData.length - 1; i += 2) {
                    outputMap.put(mapData[i], mapData[i + 1]);
                }
            }
        }
        return outputMap;
    }

    /**
     * Non-cancelable error dialog. "Повтор" recreates the activity, which pauses and destroys this
     * instance and builds a new player; "Отмена" finishes.
     */
    public void errorDialog() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Упс!")
                .setCancelable(false)
                .setMessage("Не удалось загрузить видео пото. Попробуйте позднее.")
                .setPositiveButton("Повтор", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        recreate();
                    }
                })
                .setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Non-cancelable resume prompt. "Да" seeks to Constants.currentPosition and plays. "Начать
     * сначала" seeks to 0 and plays. "Закрыть плеер" sets close and backs out without playing.
     */
    public void playToPosition() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .setMessage("Продолжить просмотр " + nameRus + " с " + Tools.milliSecondsTimer(Constants.currentPosition) + "?")

                .setNeutralButton("Да", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        player.seekTo(Constants.currentPosition);
                        player.setPlayWhenReady(true);
                        Log.d(TAG, String.format("Продолжили просмотр " + nameRus + " (" + mobiLinkId + ") с " + Tools.milliSecondsTimer(Constants.currentPosition)));
                    }
                })

                .setNegativeButton("Начать сначала", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        player.seekTo(0);
                        player.setPlayWhenReady(true);
                        Log.d(TAG, String.format("Начали просмотр " + nameRus + " (" + mobiLinkId + ") сначала " + Tools.milliSecondsTimer(Constants.currentPosition)));
                    }
                })
                .setPositiveButton("Закрыть плеер", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        close = true;
                        onBackPressed();
                    }
                })
                .show();
    }
}
