package com.application.zonacinematime.callback;

import com.application.zonacinematime.model.Film;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of films or serials, with the number of pages the server has.
 */
public class VideoList {

    @SerializedName("items")
    public List<Film> itemsVideo;

    @SerializedName("pages")
    public CountPages countPages;

    public List<Film> getItemsVideo() {
        return itemsVideo;
    }

    public static class CountPages {

        @SerializedName("count_pages")
        public int countPages;

        public int getCountPages() {
            return countPages;
        }
    }
}
