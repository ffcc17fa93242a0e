/*
 * Represents one film or series item parsed from JSON by Gson, where serial tells which kind it
 * is. Apart from getters, it converts itself into two storage objects, SerialsRealm and
 * HistoryRealm. Each conversion copies the same seven parsed fields into a fresh instance.
 */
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
     * Builds a new SerialsRealm on every call, so later changes to this Film do not reach an
     * object already returned.
     */
    public SerialsRealm getObjectRealm(){
        SerialsRealm serialsRealm = new SerialsRealm();
        serialsRealm.setNameId(nameId);
        serialsRealm.setId(id);
        serialsRealm.setNameRus(nameRus);
        serialsRealm.setCover(cover);
        serialsRealm.setMobiLinkId(mobiLinkId);
        serialsRealm.setYear(year);
        serialsRealm.setSerial(serial);
        return serialsRealm;
    }

    /**
     * Copies exactly the fields that getObjectRealm copies, so both conversions carry identical
     * data and differ only in target type.
     */
    public HistoryRealm getHistoryRealm(){
        HistoryRealm historyRealm = new HistoryRealm();
        historyRealm.setNameId(nameId);
        historyRealm.setId(id);
        historyRealm.setNameRus(nameRus);
        historyRealm.setCover(cover);
        historyRealm.setMobiLinkId(mobiLinkId);
        historyRealm.setYear(year);
        historyRealm.setSerial(serial);
        return historyRealm;
    }

}
