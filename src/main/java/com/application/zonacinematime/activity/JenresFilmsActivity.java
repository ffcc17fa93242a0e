/*
 * Shows a paged grid of films or serials for one genre, fetched from a web API. onCreate reads the
 * Category from the launching intent, maps its name to a genre slug, builds the adapter and
 * requests page 1. Every load goes through request, which posts getListApi after a one-second
 * delay on a shared Handler. The Retrofit callback then appends results, updates totalPages and
 * toggles the progress, empty and error views. Pull-to-refresh, load-more, retry and onDestroy all
 * coordinate through that handler, the stored call and the numberPage and failed_page counters.
 */
package com.application.zonacinematime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.adapter.AdapterFilms;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.callback.VideoList;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Category;
import com.application.zonacinematime.model.Film;
import com.application.zonacinematime.netutils.NetworkCheck;
import com.application.zonacinematime.tools.AdsBlocks;
import com.application.zonacinematime.tools.Tools;
import com.github.ybq.android.spinkit.style.Wave;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Вывод фильмов по жанрам.
 */
public class JenresFilmsActivity extends AppCompatActivity implements AdapterFilms.OnItemClickListener, AdapterFilms.OnLoadMoreListener{

    /**
     * Intent extra key under which navigate stores the Category and onCreate reads it back.
     */
    public static final String EXTRA_OBJC = "key.EXTRA_OBJC";

    private GridLayoutManager gridLayoutManager;

    // Инициализация, типы запросов, адаптеры.
    private AdapterFilms adapterFilms;
    /**
     * The same list instance is passed to the adapter constructor, and it is checked after each
     * response to decide whether to show the empty view.
     */
    private List<Object> listFilms;
    /**
     * Most recent request, kept so that refresh and onDestroy can cancel it before it delivers.
     */
    private Call<VideoList> call;

    /**
     * Genre slug sent to the API; it stays null if genreFilm finds no matching category name.
     */
    private String genre;
    private String categoryName;
    private Category category;

    // Переменные для постраничной загрузки.
    private int totalPages = 0;
    /**
     * Last requested page; it is reset to 1 on refresh and increased by onLoadMore.
     */
    private int numberPage = 1;
    /**
     * Page of the last failed load; it is package-visible so FailedRetryListener can request it
     * again.
     */
    int failed_page = 0;
    /**
     * Created together with the activity on the UI thread, so delayed loads run there; it is
     * cleared on refresh and on destroy to drop pending loads.
     */
    private final Handler handler = new Handler();

    @BindView(R.id.txt_title_toolbar) TextView textViewToolbar;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.progressfilms) ProgressBar progressBar;
    @BindView(R.id.relativeLayoutAd) RelativeLayout relativeLayout;
    @BindView(R.id.toolbar) Toolbar toolbar;

    /**
     * Указываем активность в которую попадаем, и данные которые нужно передать.
     *
     * @param category - данные которые нужно передать.
     */
    public static void navigate(AppCompatActivity activity, Category category) {
        // onCreate reads this extra back with getSerializableExtra and casts it to Category.
        Intent intent = new Intent(activity, JenresFilmsActivity.class);
        intent.putExtra(EXTRA_OBJC, category);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jenres_films);
        // Binding must come after setContentView because the binding looks views up in the
        // window's decor view.
        ButterKnife.bind(this);

        listFilms = new ArrayList<>();

        // If the extra is missing, category is null and the next line throws a
        // NullPointerException.
        category = (Category) getIntent().getSerializableExtra(EXTRA_OBJC);
        categoryName = category.getCategory_name();

        // initToolbar writes categoryName into the title and genreFilm switches on it, so both
        // must run after it is read; a null name would make the string switch throw.
        initToolbar();
        genreFilm();

        // SwipeRefreshLayout
        swipeRefreshLayout.setColorSchemeResources(R.color.colorOrange, R.color.colorGreen, R.color.colorBlue, R.color.colorRed);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancels the in-flight call; its onFailure sees isCanceled and stays silent, so
                // no error view appears.
                if (call != null && call.isExecuted()) {
                    call.cancel();
                }
                // Drops any delayed getListApi still waiting in the handler, so an older page
                // cannot land after the reset.
                handler.removeCallbacksAndMessages(null);
                // Clearing the data and resetting numberPage before request(1) makes the list
                // restart from page 1 with the centre progress bar.
                adapterFilms.resetListData();
                numberPage = 1;
                request(1);
            }
        });

        // Shared static value that is reset before this screen's adapter is created.
        Constants.countAdsStartPosition = 0;
        Tools.getScreenOrientation(JenresFilmsActivity.this, recyclerView, listFilms);
        recyclerView.setHasFixedSize(true);

        // The adapter receives the same list and RecyclerView; it calls back into onItemClick and
        // onLoadMore, which are registered next.
        adapterFilms = new AdapterFilms(JenresFilmsActivity.this, listFilms, recyclerView);
        recyclerView.setAdapter(adapterFilms);

        adapterFilms.setOnItemClickListener(this);
        adapterFilms.setOnLoadMoreListener(this);

        // Анимация в момент загрузки данных.
        Wave wave = new Wave();
        progressBar.setIndeterminateDrawable(wave);

        // First load: page 1 shows the centre progress bar rather than the adapter's loading
        // state.
        request(1);
        AdsBlocks.loadBannerAd(JenresFilmsActivity.this, relativeLayout, false);
    }

    private void initToolbar() {
        // Re-reads the toolbar already bound by ButterKnife; setSupportActionBar makes
        // getSupportActionBar return a bar for the calls below.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // The built-in title is hidden so that only textViewToolbar shows the category name.
        actionBar.setDisplayShowTitleEnabled(false);
        textViewToolbar.setText(categoryName);
    }

    /**
     * Сравниваем выбраный пользователем жанр фильма/сериала, в зависимости свыбранного жанра, передаем id-жанра.
     */
    public void genreFilm() {
        // Maps the displayed category name to the API slug by exact, case-sensitive match; for
        // example "Драма" gives "genre-drama". A name with no matching case, including one with
        // different capitalisation, leaves genre null.
        switch (categoryName) {
            case "Мелодрама":
                genre = "genre-melodrama";
                break;
            case "Комедия":
                genre = "genre-komediia";
                break;
            case "Триллер":
                genre = "genre-triller";
                break;
            case "Драма":
                genre = "genre-drama";
                break;
            case "Боевик":
                genre = "genre-boevik";
                break;
            case "Криминал":
                genre = "genre-kriminal";
                break;
            case "Ужасы":
                genre = "genre-uzhasy";
                break;
            case "Приключения":
                genre = "genre-prikliucheniia";
                break;
            case "Фантастика":
                genre = "genre-fantastika";
                break;
            case "Детектив":
                genre = "genre-detektiv";
                break;
            case "Фэнтези":
                genre = "genre-fentezi";
                break;
            case "Семейный":
                genre = "genre-semeinyi";
                break;
            case "Военный":
                genre = "genre-voennyi";
                break;
            case "Мультфильм":
                genre = "genre-multfilm";
                break;
            case "История":
                genre = "genre-istoriia";
                break;
            case "Биография":
                genre = "genre-biografiia";
                break;
            case "Мюзикл":
                genre = "genre-miuzikl";
                break;
            case "Вестерн":
                genre = "genre-vestern";
                break;
            case "Музыка":
                genre = "genre-muzyka";
                break;
            case "Спорт":
                genre = "genre-sport";
                break;
            case "документальный":
                genre = "genre-dokumentalnyi";
                break;
            case "Аниме":
                genre = "genre-anime";
                break;
            case "Короткометражка":
                genre = "genre-korotkometrazhka";
                break;
            case "Фильм-нуар":
                genre = "genre-film-nuar";
                break;
            case "Детский":
                genre = "genre-detskii";
                break;
            case "ТВ":
                genre = "genre-realnoe-tv";
                break;
            case "Новости":
                genre = "genre-novosti";
                break;
            case "Концерт":
                genre = "genre-kontcert";
                break;
            case "Игра":
                genre = "genre-igra";
                break;
            case "Ток-шоу":
                genre = "genre-tok-shou";
                break;
        }
    }

    @Override
    public void onItemClick(Film obj) {
        // Opens the film screen first, then shows an interstitial over it.
        FilmActivity.goFilmActivity(JenresFilmsActivity.this, obj);
        new AdsBlocks(JenresFilmsActivity.this).showInter();
    }

    @Override
    public void onLoadMore() {
        // Clears the adapter's loading flag before deciding whether another page exists.
        adapterFilms.setLoaded();
        // Example: with totalPages 5, numberPage 3 loads page 4, and at numberPage 5 nothing is
        // requested. totalPages stays 0 until the first response, so scrolling before then never
        // triggers a load.
        if(totalPages > numberPage && numberPage != 0) {
            numberPage++;
            request(numberPage);
        } else {
            adapterFilms.setLoaded();
        }

    }

    /**
     * Запрос страницы на сервер с задержкой.
     *
     * @param pages - номер страницы
     */
    final void request(final int pages) {
        // Hides the error and empty views first; both calls also make the RecyclerView visible
        // again.
        showFailedView(false, "");
        showNoItemView(false);
        // Page 1 uses the centre progress bar, while later pages use the adapter's loading state.
        if (pages == 1) {
            swipeProgress(true);
        } else {
            adapterFilms.setLoading();
        }
        // The fetch starts one second later on the UI thread; onRefresh and onDestroy remove this
        // runnable if it is still pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getListApi(pages);
            }
        }, 1000);
    }

    private void getListApi(final int pages) {

        // A new Retrofit instance and Api proxy are built for every page request, with
        // Constants.urlTwo as the base URL and Gson for the body.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.urlTwo)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api requestInterface = retrofit.create(Api.class);

        // Constants.showFilmsSearch selects the films endpoint or the serials endpoint; the same
        // genre slug and page go to either one.
        if(Constants.showFilmsSearch){
            call = requestInterface.getCategoryListFilms(genre, pages);
        } else {
            call = requestInterface.getCategoryListSerial(genre, pages);
        }

        // Retrofit delivers these callbacks on the Android main thread, so they can update views
        // directly.
        call.enqueue(new Callback<VideoList>() {

            @Override
            public void onResponse(Call<VideoList> call, Response<VideoList> response) {
                if (response.isSuccessful() && response != null) {
                    // Page 1 clears old rows first, so a refresh or a retry of page 1 replaces the
                    // list; other pages append.
                    if (pages == 1) adapterFilms.resetListData();
                    adapterFilms.insertData(response.body().getItemsVideo());
                    // totalPages is updated on every successful page and bounds onLoadMore.
                    totalPages = response.body().countPages.getCountPages();
                    swipeProgress(false);
                    // The empty-message view appears only when the list is still empty after a
                    // successful response.
                    if (listFilms.size() == 0) {
                        showNoItemView(true);
                    }
                } else {
                    // A non-successful HTTP response is handled like a network failure, recording
                    // the page for retry.
                    onFailRequest(pages);
                }

            }

            @Override
            public void onFailure(Call<VideoList> call, Throwable t) {
                // Calls cancelled by refresh or destroy also end here; they are ignored so that no
                // error view replaces the new load.
                if (!call.isCanceled()) onFailRequest(pages);
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending runnables and cancelling the call stops a queued getListApi from
        // starting and makes a cancelled response end silently in onFailure.
        handler.removeCallbacksAndMessages(null);
        swipeProgress(false);
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }

    private void onFailRequest(int pages) {
        // Remembered so that the retry button requests exactly this page again.
        failed_page = pages;
        adapterFilms.setLoaded();
        swipeProgress(false);
        // The message depends on connectivity: when connected it shows msg_no_network, and when
        // not connected it shows msg_offline.
        if (NetworkCheck.isConnect(getApplicationContext())) {
            showFailedView(true, getString(R.string.msg_no_network));
        } else {
            showFailedView(true, getString(R.string.msg_offline));
        }
    }

    /**
     * Показывает или скрывает сообщение об ошибке и задает действие кнопки повтора.
     *
     * @param show - показать сообщение об ошибке
     * @param message - текст сообщения
     */
    private void showFailedView(boolean show, String message) {
        View lyt_failed_home = findViewById(R.id.lyt_failed);
        ((TextView) findViewById(R.id.failed_message)).setText(message);
        // The message text is set even when hiding; request passes an empty string.
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_failed_home.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_failed_home.setVisibility(View.GONE);
        }
        // A new retry listener is attached on every call, replacing the previous one.
        findViewById(R.id.failed_retry).setOnClickListener(new FailedRetryListener(this));
    }

    /**
     * Показывает или скрывает сообщение о пустом списке.
     *
     * @param show - показать сообщение
     */
    private void showNoItemView(boolean show) {
        View lyt_no_item = findViewById(R.id.lyt_no_item);
        ((TextView) findViewById(R.id.no_item_message)).setText(R.string.msg_no_news);
        // Uses the fixed msg_no_news text and toggles the RecyclerView against the empty layout.
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    private void swipeProgress(final boolean show) {
        // Hiding stops the pull-to-refresh indicator and hides the progress bar; showing only
        // makes the progress bar visible.
        if (!show) {
            swipeRefreshLayout.setRefreshing(show);
            progressBar.setVisibility(View.GONE);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared main menu, which supplies the search item handled below.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Кнопка "назад" и строка поиска в Toolbar.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes this screen and search opens SearchActivity; any other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.search:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
