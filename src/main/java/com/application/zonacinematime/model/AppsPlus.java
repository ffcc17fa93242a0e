/*
 * Describes one entry of an app list: name, description, icon and link strings plus a show flag.
 * Gson fills it from the JSON keys nameapp, description, iconapp, linkapp and show, or code builds
 * it through the constructor. It implements Serializable, so the whole object can go wherever Java
 * serialization is used.
 */
package com.application.zonacinematime.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppsPlus implements Serializable {

    @SerializedName("nameapp")
    @Expose
    public String nameapp;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("iconapp")
    @Expose
    public String iconapp;
    @SerializedName("linkapp")
    @Expose
    public String linkapp;
    /**
     * If the show key is absent, the flag stays false, because Gson leaves missing fields at their
     * defaults.
     */
    @SerializedName("show")
    @Expose
    public boolean show;

    public AppsPlus(String nameapp, String description, String iconapp, String linkapp, boolean show) {
        this.nameapp = nameapp;
        this.description = description;
        this.iconapp = iconapp;
        this.linkapp = linkapp;
        this.show = show;
    }

    public String getIconapp() {
        return iconapp;
    }

    public String getLinkapp() {
        return linkapp;
    }

    public String getNameapp() {
        return nameapp;
    }

    public String getDescription() {
        return description;
    }

    public boolean getShow() {
        return show;
    }
}
