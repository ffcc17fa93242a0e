/*
 * Models one season parsed by Gson: its number, an episodes wrapper and a map of images. The JSON
 * nests the episodes as an object whose items array holds the entries, so callers reach them
 * through getEpisodes().getEpisodesLists(). Each entry carries its own season and episode numbers,
 * besides its title, key and link id.
 */
package com.application.zonacinematime.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class Seasons implements Serializable {

    @SerializedName("season_number")
    @Expose
    public int seasonNumber;

    @SerializedName("episodes")
    @Expose
    public Episodes episodes;

    /**
     * Gson turns each key of the images JSON object into an Integer, so the keys must be numeric
     * text.
     */
    @SerializedName("images")
    @Expose
    public HashMap<Integer, String> imagesHashMap;

    public Episodes getEpisodes() {
        return episodes;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public HashMap<Integer, String> getImagesHashMap() {
        return imagesHashMap;
    }

    public class EpisodesList implements Serializable {

        @SerializedName("episode_key")
        @Expose
        public String episodeKey;

        @SerializedName("title")
        @Expose
        public String titleEpisode;

        @SerializedName("mobi_link_id")
        @Expose
        public String mobilinkEpisode;

        /**
         * Repeats the season number inside each episode, read from the key season rather than
         * taken from the enclosing object.
         */
        @SerializedName("season")
        @Expose
        public int seasonNumber;

        @SerializedName("episode")
        @Expose
        public int episodeNumber;


        public String getTitleEpisode() {
            return titleEpisode;
        }

        public String getEpisodeKey() {
            return episodeKey;
        }

        public String getMobilinkEpisode() {
            return mobilinkEpisode;
        }

        public int getSeasonNumber() {
            return seasonNumber;
        }

        public int getEpisodeNumber() {
            return episodeNumber;
        }
    }

    /**
     * Exists only to match the nested items array; if the items key is absent, the list stays
     * null.
     */
    public class Episodes implements Serializable {

        @SerializedName("items")
        @Expose
        List<EpisodesList> episodesLists;

        public List<EpisodesList> getEpisodesLists() {
            return episodesLists;
        }
    }


}
