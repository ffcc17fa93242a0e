package com.application.zonacinematime.bd;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.application.zonacinematime.model.Film;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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

    // ---- history

    public int getHistoryFilmsSize() {
        return getHistoryFilmsList().size();
    }

    /** Films opened, newest first, each once. */
    public List<Film> getHistoryFilmsList() {
        RealmResults<HistoryRealm> all = realm.where(HistoryRealm.class).findAll();
        List<Film> films = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            HistoryRealm h = all.get(i);
            if (seen.add(h.realmGet$mobiLinkId())) {
                films.add(toFilm(h.realmGet$id(), h.realmGet$nameId(), h.realmGet$nameRus(),
                        h.realmGet$cover(), h.realmGet$mobiLinkId(), h.realmGet$year(),
                        h.realmGet$serial()));
            }
        }
        return films;
    }

    /** Records a film as the newest in the history, dropping its earlier entry. */
    public void addHistory(HistoryRealm history) {
        realm.beginTransaction();
        realm.where(HistoryRealm.class).equalTo("mobiLinkId", history.realmGet$mobiLinkId())
                .findAll().deleteAllFromRealm();
        realm.copyToRealm(history);
        realm.commitTransaction();
    }

    // ---- favourites

    /** Favourite films, newest first, each once. */
    public List<Film> getFavoritesList() {
        RealmResults<SerialsRealm> all = realm.where(SerialsRealm.class).findAll();
        List<Film> films = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            SerialsRealm s = all.get(i);
            if (seen.add(s.realmGet$mobiLinkId())) {
                films.add(toFilm(s.realmGet$id(), s.realmGet$nameId(), s.realmGet$nameRus(),
                        s.realmGet$cover(), s.realmGet$mobiLinkId(), s.realmGet$year(),
                        s.realmGet$serial()));
            }
        }
        return films;
    }

    public boolean isFavorite(String mobiLinkId) {
        return realm.where(SerialsRealm.class).equalTo("mobiLinkId", mobiLinkId).count() > 0;
    }

    /** Adds a film to the favourites as the newest; one already there is moved, not doubled. */
    public void addFavorite(SerialsRealm favorite) {
        realm.beginTransaction();
        realm.where(SerialsRealm.class).equalTo("mobiLinkId", favorite.realmGet$mobiLinkId())
                .findAll().deleteAllFromRealm();
        realm.copyToRealm(favorite);
        realm.commitTransaction();
    }

    public void removeFavorite(String mobiLinkId) {
        realm.beginTransaction();
        realm.where(SerialsRealm.class).equalTo("mobiLinkId", mobiLinkId)
                .findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    private static Film toFilm(int id, String nameId, String nameRus, String cover,
                               String mobiLinkId, String year, boolean serial) {
        Film film = new Film();
        film.id = id;
        film.nameId = nameId;
        film.nameRus = nameRus;
        film.cover = cover;
        film.mobiLinkId = mobiLinkId;
        film.year = year;
        film.serial = serial;
        return film;
    }
}
