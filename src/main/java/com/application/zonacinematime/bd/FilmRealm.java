package com.application.zonacinematime.bd;

import com.application.zonacinematime.model.Film;

import io.realm.RealmObject;

/**
 * A film as Realm keeps it. Filled by Film through the realmSet$ members; HistoryRealm and
 * SerialsRealm differ only in the table they are kept in.
 */
public abstract class FilmRealm extends RealmObject {

    private int id;
    private String nameId;
    private String nameRus;
    private String cover;
    private String mobiLinkId;
    private String year;
    private boolean serial;

    public int realmGet$id() {
        return id;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    public String realmGet$nameId() {
        return nameId;
    }

    public void realmSet$nameId(String nameId) {
        this.nameId = nameId;
    }

    public String realmGet$nameRus() {
        return nameRus;
    }

    public void realmSet$nameRus(String nameRus) {
        this.nameRus = nameRus;
    }

    public String realmGet$cover() {
        return cover;
    }

    public void realmSet$cover(String cover) {
        this.cover = cover;
    }

    public String realmGet$mobiLinkId() {
        return mobiLinkId;
    }

    public void realmSet$mobiLinkId(String mobiLinkId) {
        this.mobiLinkId = mobiLinkId;
    }

    public String realmGet$year() {
        return year;
    }

    public void realmSet$year(String year) {
        this.year = year;
    }

    public boolean realmGet$serial() {
        return serial;
    }

    public void realmSet$serial(boolean serial) {
        this.serial = serial;
    }

    Film toFilm() {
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
