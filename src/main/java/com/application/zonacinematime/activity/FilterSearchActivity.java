/*
 * Builds a search-filter screen with five spinners and turns their selections into query values
 * for SearchByFilterActivity. onCreate inflates the layout, binds views, sets up the toolbar and
 * banner, and fills each spinner from a string array resource. Each search click calls showInter
 * on a new AdsBlocks, then readSpinners, then starts SearchByFilterActivity. readSpinners maps
 * every displayed Russian label to a slug such as "genre-drama", or to "0" when no filter is
 * chosen. The result is stored in the genre, year, geo, rating and sort fields, which the click
 * handler sends as extras.
 */
package com.application.zonacinematime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.tools.AdsBlocks;

public class FilterSearchActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.relativeLayoutAd)
    RelativeLayout relativeLayout;
    @BindView(R.id.spinnerGenre)
    Spinner genreSpinner;
    private ArrayAdapter<?> adapterGenreSpinner;
    /**
     * Each of genre, year, geo, rating and sort holds the value readSpinners last derived for its
     * spinner; all are null until the first search click.
     */
    private String genre;
    @BindView(R.id.spinnerYear)
    Spinner yearSpinner;
    private ArrayAdapter<?> adapterYearSpinner;
    private String year;
    @BindView(R.id.spinnerGeo)
    Spinner geoSpinner;
    private ArrayAdapter<?> adapterGeoSpinner;
    private String geo;
    @BindView(R.id.spinnerRate)
    Spinner ratingSpinner;
    private ArrayAdapter<?> adapterRatingSpinner;
    private String rating;
    @BindView(R.id.spinnerSort)
    Spinner sortSpinner;
    private ArrayAdapter<?> adapterSortSpinner;
    private String sort;
    @BindView(R.id.buttonSearch)
    Button buttonGoSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // Binding looks views up in the inflated layout, so it must follow setContentView, and
        // every later step here relies on the bound fields.
        ButterKnife.bind(this);
        setupToolbar();
        // The banner is placed into the bound relativeLayout, so this call depends on binding
        // having already run.
        AdsBlocks.loadBannerAd(this, relativeLayout, false);
        //GENRE - SETTINGS--------------------------------------------
        adapterGenreSpinner = ArrayAdapter.createFromResource(this, R.array.genrelist,
                android.R.layout.simple_spinner_item);
        // The adapter wraps the genrelist string array. Its labels must match the case strings in
        // readSpinners exactly, because the selection is mapped by its text, not its position.
        adapterGenreSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genreSpinner.setAdapter(adapterGenreSpinner);
        //YEAR - SETTINGS---------------------------------------------
        adapterYearSpinner = ArrayAdapter.createFromResource(this, R.array.yearlist,
                android.R.layout.simple_spinner_item);
        adapterYearSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The year, geo, rating and sort spinners repeat the genre setup, each with its own array,
        // and each array's labels must match the cases in readSpinners.
        yearSpinner.setAdapter(adapterYearSpinner);
        //GEO - SETTINGS----------------------------------------------
        adapterGeoSpinner = ArrayAdapter.createFromResource(this, R.array.geolist,
                android.R.layout.simple_spinner_item);
        adapterGeoSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        geoSpinner.setAdapter(adapterGeoSpinner);
        //RATING - SETTINGS-------------------------------------------
        adapterRatingSpinner = ArrayAdapter.createFromResource(this,
                R.array.ratelist, android.R.layout.simple_spinner_item);
        adapterRatingSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ratingSpinner.setAdapter(adapterRatingSpinner);
        //SORT - SETTINGS---------------------------------------------
        adapterSortSpinner = ArrayAdapter.createFromResource(this, R.array.sortlist,
                android.R.layout.simple_spinner_item);
        adapterSortSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sortSpinner.setAdapter(adapterSortSpinner);
        //SEARCH-BY-FILTER--------------------------------------------
        buttonGoSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showInter runs on every click, before the filters are read and the next screen
                // starts.
                new AdsBlocks(FilterSearchActivity.this).showInter();
                // This must run before the extras are added, so that they carry the current
                // selections and not values from an earlier click.
                readSpinners();
                Intent intent = new Intent(FilterSearchActivity.this, SearchByFilterActivity.class);
                // SearchByFilterActivity reads these five keys. Each value is either a slug or
                // "0", meaning that dimension is not filtered.
                intent.putExtra("genre", genre);
                intent.putExtra("year", year);
                intent.putExtra("rating", rating);
                intent.putExtra("geo", geo);
                intent.putExtra("sort", sort);
                startActivity(intent);
            }
        });
    }

    /**
     * Installs the bound toolbar as the action bar with an up arrow and a fixed title, and makes
     * its navigation icon close this screen.
     */
    public void setupToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the up-button and title settings are applied
        // only when an action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("Поиск по параметрам");
        }
        // Tapping the navigation icon calls finish, which returns to whatever screen started this
        // one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Maps each spinner's selected label through a string switch into its field. For example,
     * "комедия" becomes "genre-komediia". No switch has a default branch, so a label that matches
     * no case leaves the field with its previous value, which is null on the first call. Each
     * spinner needs a selected item, because getSelectedItem returns null for an empty adapter and
     * toString would then throw.
     */
    public void readSpinners() {
        //genre
        switch (genreSpinner.getSelectedItem().toString()) {
            // The "any" label maps to "0", the same no-filter value used in every other switch.
            case "любой":
                genre = "0";
                break;
            case "драма":
                genre = "genre-drama";
                break;
            case "комедия":
                genre = "genre-komediia";
                break;
            case "триллер":
                genre = "genre-triller";
                break;
            case "мелодрама":
                genre = "genre-melodrama";
                break;
            case "боевик":
                genre = "genre-boevik";
                break;
            case "криминал":
                genre = "genre-kriminal";
                break;
            case "ужасы":
                genre = "genre-uzhasy";
                break;
            case "приключения":
                genre = "genre-prikliucheniia";
                break;
            case "фантастика":
                genre = "genre-fantastika";
                break;
            case "детектив":
                genre = "genre-detektiv";
                break;
            case "фэнтези":
                genre = "genre-fentezi";
                break;
            case "семейный":
                genre = "genre-semeinyi";
                break;
            case "военный":
                genre = "genre-voennyi";
                break;
            case "мультфильм":
                genre = "genre-multfilm";
                break;
            case "история":
                genre = "genre-istoriia";
                break;
            case "биография":
                genre = "genre-biografiia";
                break;
            case "мюзикл":
                genre = "genre-miuzikl";
                break;
            case "вестерн":
                genre = "genre-vestern";
                break;
            case "музыка":
                genre = "genre-muzyka";
                break;
            case "спорт":
                genre = "genre-sport";
                break;
            case "документальный":
                genre = "genre-dokumentalnyi";
                break;
            case "аниме":
                genre = "genre-anime";
                break;
            case "короткометражка":
                genre = "genre-korotkometrazhka";
                break;
            case "фильм-нуар":
                genre = "genre-film-nuar";
                break;
            case "детский":
                genre = "genre-detskii";
                break;
            case "реальное":
                genre = "genre-realnoe-tv";
                break;
            case "новости":
                genre = "genre-novosti";
                break;
            case "концерт":
                genre = "genre-kontcert";
                break;
            case "игра":
                genre = "genre-igra";
                break;
            case "ток-шоу":
                genre = "genre-tok-shou";
                break;
        }
        //year
        switch (yearSpinner.getSelectedItem().toString()) {
            // Single years map to "year-" plus the year, e.g. "2016" becomes "year-2016". Decade
            // labels map to suffixes, e.g. "90-е" becomes "year-90s", and "до 40-х" becomes
            // "year-old".
            case "любой":
                year = "0";
                break;
            case "2019":
                year = "year-2019";
                break;
            case "2018":
                year = "year-2018";
                break;
            case "2017":
                year = "year-2017";
                break;
            case "2016":
                year = "year-2016";
                break;
            case "2015":
                year = "year-2015";
                break;
            case "2014":
                year = "year-2014";
                break;
            case "2013":
                year = "year-2013";
                break;
            case "2012":
                year = "year-2012";
                break;
            case "2011":
                year = "year-2011";
                break;
            case "2010":
                year = "year-2010";
                break;
            case "2000-е":
                year = "year-2000s";
                break;
            case "90-е":
                year = "year-90s";
                break;
            case "80-е":
                year = "year-80s";
                break;
            case "70-е":
                year = "year-70s";
                break;
            case "60-е":
                year = "year-60s";
                break;
            case "50-е":
                year = "year-50s";
                break;
            case "40-е":
                year = "year-40s";
                break;
            case "до 40-х":
                year = "year-old";
                break;
        }
        //geo
        switch (geoSpinner.getSelectedItem().toString()) {
            // The no-filter label here is "любая", not the "любой" used by the other spinners, so
            // the geolist array must use this exact form.
            case "любая":
                geo = "0";
                break;
            case "США":
                geo = "country-ssha";
                break;
            case "Россия":
                geo = "country-rossiia";
                break;
            case "Франция":
                geo = "country-frantciia";
                break;
            case "Великобритания":
                geo = "country-velikobritaniia";
                break;
            case "Италия":
                geo = "country-italiia";
                break;
            case "Германия":
                geo = "country-germaniia";
                break;
            case "Индия":
                geo = "country-indiia";
                break;
            case "Канада":
                geo = "country-kanada";
                break;
            case "Япония":
                geo = "country-iaponiia";
                break;
            case "Испания":
                geo = "country-ispaniia";
                break;
            case "Гонконг":
                geo = "country-gonkong";
                break;
            case "Корея Южная":
                geo = "country-koreia-iuzhnaia";
                break;
            case "Австралия":
                geo = "country-avstraliia";
                break;
            case "Китай":
                geo = "country-kitai";
                break;
            case "Бельгия":
                geo = "country-belgiia";
                break;
            case "Польша":
                geo = "country-polsha";
                break;
            case "Швеция":
                geo = "country-shvetciia";
                break;
            case "Дания":
                geo = "country-daniia";
                break;
            case "Чехия":
                geo = "country-chekhiia";
                break;
            case "Нидерланды":
                geo = "country-niderlandy";
                break;
            case "Украина":
                geo = "country-ukraina";
                break;
            case "Мексика":
                geo = "country-meksika";
                break;
            case "Ирландия":
                geo = "country-irlandiia";
                break;
            case "Швейцария":
                geo = "country-shveitcariia";
                break;
            case "Норвегия":
                geo = "country-norvegiia";
                break;
            case "Аргентина":
                geo = "country-argentina";
                break;
            case "Сербия":
                geo = "country-serbiia";
                break;
            case "Венгрия":
                geo = "country-vengriia";
                break;
            case "Австрия":
                geo = "country-avstriia";
                break;
            case "Таиланд":
                geo = "country-tailand";
                break;
        }
        //rating
        switch (ratingSpinner.getSelectedItem().toString()) {
            // Threshold labels map by their digit, e.g. "от 7" becomes "rating-7".
            case "любой":
                rating = "0";
                break;
            case "от 9":
                rating = "rating-9";
                break;
            case "от 8":
                rating = "rating-8";
                break;
            case "от 7":
                rating = "rating-7";
                break;
            case "от 6":
                rating = "rating-6";
                break;
            case "от 5":
                rating = "rating-5";
                break;
            case "от 4":
                rating = "rating-4";
                break;
            case "от 3":
                rating = "rating-3";
                break;
            case "от 2":
                rating = "rating-2";
                break;
            case "от 1":
                rating = "rating-1";
                break;
        }
        //sort
        switch (sortSpinner.getSelectedItem().toString()) {
            // Popularity order maps to "0", so it is sent the same way as an unset filter. The
            // other two orders send explicit sort slugs.
            case "По популярности":
                sort = "0";
                break;
            case "По дате выхода":
                sort = "sort-date";
                break;
            case "По рейтингу":
                sort = "sort-rating";
                break;
        }
    }
}
