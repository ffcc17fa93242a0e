/*
 * Holds the stored fields of a film as a Realm model, with a getter and setter for each, and turns
 * a stored row back into a plain Film through toFilm.
 */
package com.application.zonacinematime.bd;

import com.application.zonacinematime.model.Film;

import io.realm.RealmObject;

/**
 * A film as Realm keeps it. Filled by Film through its setters; HistoryRealm and
 * SerialsRealm differ only in the table they are kept in.
 */
public abstract class FilmRealm extends RealmObject {

    private int id;
    private String nameId;
    private String nameRus;
    private String cover;
    /**
     * The key RealmController matches on when it drops an earlier copy before storing, when it
     * checks favourites and when it removes one.
     */
    private String mobiLinkId;
    private String year;
    /**
     * Copied to and from the Film's serial field unchanged.
     */
    private boolean serial;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNameId() {
        return nameId;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }

    public String getNameRus() {
        return nameRus;
    }

    public void setNameRus(String nameRus) {
        this.nameRus = nameRus;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getMobiLinkId() {
        return mobiLinkId;
    }

    public void setMobiLinkId(String mobiLinkId) {
        this.mobiLinkId = mobiLinkId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public boolean getSerial() {
        return serial;
    }

    public void setSerial(boolean serial) {
        this.serial = serial;
    }

    /**
     * Package-private, for RealmController; it copies each field into a new plain Film, so callers
     * get objects that are not Realm models.
     */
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
