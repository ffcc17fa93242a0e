package com.application.zonacinematime.bd;

import io.realm.RealmObject;

/**
 * A film the user added to favourites (stored by Realm).
 * Filled by Film through the realmSet$ members; RealmController reads it back.
 */
public class SerialsRealm extends RealmObject {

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
}
