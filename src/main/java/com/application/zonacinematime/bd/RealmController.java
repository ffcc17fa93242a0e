package com.application.zonacinematime.bd;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.application.zonacinematime.model.Film;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * History and favourites kept in Realm. Objects come back in the order they were stored, so the
 * newest is the last one; a film stored again is deleted first, so it is kept once, as the newest.
 */
public class RealmController {

    private final Realm realm;

    private RealmController() {
        realm = Realm.getDefaultInstance();
    }

    public static RealmController with(Fragment fragment) {
        return new RealmController();
    }

    public static RealmController with(Activity activity) {
        return new RealmController();
    }

    public int getHistoryFilmsSize() {
        return getHistoryFilmsList().size();
    }

    /** Films opened, newest first, each once. */
    public List<Film> getHistoryFilmsList() {
        return films(HistoryRealm.class);
    }

    /** Records a film as the newest in the history, dropping its earlier entry. */
    public void addHistory(HistoryRealm history) {
        store(history);
    }

    /** Favourite films, newest first, each once. */
    public List<Film> getFavoritesList() {
        return films(SerialsRealm.class);
    }

    public boolean isFavorite(String mobiLinkId) {
        return realm.where(SerialsRealm.class).equalTo("mobiLinkId", mobiLinkId).count() > 0;
    }

    /** Adds a film to the favourites as the newest; one already there is moved, not doubled. */
    public void addFavorite(SerialsRealm favorite) {
        store(favorite);
    }

    public void removeFavorite(String mobiLinkId) {
        realm.beginTransaction();
        realm.where(SerialsRealm.class).equalTo("mobiLinkId", mobiLinkId).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    private List<Film> films(Class<? extends FilmRealm> table) {
        RealmResults<? extends FilmRealm> all = realm.where(table).findAll();
        List<Film> films = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            films.add(all.get(i).toFilm());
        }
        return films;
    }

    /** Stores a film as the newest of its table, dropping its earlier entry. */
    private void store(FilmRealm film) {
        realm.beginTransaction();
        realm.where(film.getClass()).equalTo("mobiLinkId", film.getMobiLinkId()).findAll().deleteAllFromRealm();
        realm.copyToRealm(film);
        realm.commitTransaction();
    }
}
