package com.application.zonacinematime.model;

import com.application.zonacinematime.bd.HistoryRealm;
import com.application.zonacinematime.bd.SerialsRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Film implements Serializable {


    @SerializedName("cover")
    @Expose
    public String cover;
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("mobi_link_id")
    @Expose
    public String mobiLinkId;
    @SerializedName("name_id")
    @Expose
    public String nameId;
    @SerializedName("name_rus")
    @Expose
    public String nameRus;
    @SerializedName("serial")
    @Expose
    public boolean serial;
    @SerializedName("year")
    @Expose
    public String year;

    public String comments_count;

    public boolean getSerial() {
        return serial;
    }

    public String getComments_count() {
        return comments_count;
    }

    public int getId() {
        return id;
    }

    public String getYear() {
        return year;
    }

    public String getNameId() {
        return nameId;
    }

    public String getNameRus() {
        return nameRus;
    }

    public String getMobiLinkId() {
        return mobiLinkId;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Copies every mapped field except comments_count into a new SerialsRealm. The result is not
     * stored until the caller saves it.
     */
    public SerialsRealm getObjectRealm(){
        SerialsRealm serialsRealm = new SerialsRealm();
        serialsRealm.realmSet$nameId(nameId);
        serialsRealm.realmSet$id(id);
        serialsRealm.realmSet$nameRus(nameRus);
        serialsRealm.realmSet$cover(cover);
        serialsRealm.realmSet$mobiLinkId(mobiLinkId);
        serialsRealm.realmSet$year(year);
        serialsRealm.realmSet$serial(serial);
        return serialsRealm;
    }

    /**
     * Same copy as getObjectRealm, but into a HistoryRealm. A field added to one copy must be
     * added to the other too.
     */
    public HistoryRealm getObjectRealm1(){
        HistoryRealm historyRealm = new HistoryRealm();
        historyRealm.realmSet$nameId(nameId);
        historyRealm.realmSet$id(id);
        historyRealm.realmSet$nameRus(nameRus);
        historyRealm.realmSet$cover(cover);
        historyRealm.realmSet$mobiLinkId(mobiLinkId);
        historyRealm.realmSet$year(year);
        historyRealm.realmSet$serial(serial);
        return historyRealm;
    }

}
