/*
 * Holds the detailed record of a series or film as parsed by Gson. Nested JSON objects and arrays
 * map to inner classes: backdrops, countries, genres, persons, ratings, runtime and trailer.
 * Callers walk down from the top object, for example getPersons().getActors() for the cast or
 * getRatings().getRatingImdb() for a score. Any level may be null when its key is absent. Two
 * stream links sit at the top level, beside the trailer's link.
 */
package com.application.zonacinematime.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Serial {

    @SerializedName("name_original")
    @Expose
    public String nameOriginal;

    /**
     * Read from the key url, and linkMp4Lq from lqUrl; Trailer also uses url, but inside its own
     * object, so the keys never clash.
     */
    @SerializedName("url")
    @Expose
    public String linkMp4Hd;

    @SerializedName("lqUrl")
    @Expose
    public String linkMp4Lq;

    @SerializedName("backdrops")
    @Expose
    public Backdrops backdrops;

    @SerializedName("countries")
    @Expose
    public List<Country> country;

    @SerializedName("description")
    @Expose
    public String description;

    /**
     * The explicit null equals the default; when the genres key is absent the list stays null, so
     * callers must check before iterating.
     */
    @SerializedName("genres")
    @Expose
    public List<Genre> genres = null;

    /**
     * The cast sits two levels down, under persons and then actors.
     */
    @SerializedName("persons")
    @Expose
    public  Persons persons;

    @SerializedName("ratings")
    @Expose
    public Ratings ratings;

    @SerializedName("runtime")
    @Expose
    public Runtime runtime;

    @SerializedName("trailer")
    @Expose
    public Trailer trailer;

    /**
     * A missing seasons_count key leaves 0.
     */
    @SerializedName("seasons_count")
    @Expose
    public int seasonsCount;


    public Trailer getTrailer() {
        return trailer;
    }

    public Runtime getRuntime() {
        return runtime;
    }

    public Persons getPersons() {
        return persons;
    }

    public Ratings getRatings() {
        return ratings;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    public Backdrops getBackdrops() {
        return backdrops;
    }

    public int getSeasonsCount() {
        return seasonsCount;
    }

    public List<Country> getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public String getNameOriginal() {
        return nameOriginal;
    }

    public String getLinkMp4Lq() {
        return linkMp4Lq;
    }

    public String getLinkMp4Hd() {
        return linkMp4Hd;
    }

    public class Trailer implements Serializable{

        @SerializedName("url")
        @Expose
        public String urlTrailer;

        public String getUrlTrailer() {
            return urlTrailer;
        }
    }

    public class Persons implements Serializable {

        @SerializedName("actors")
        @Expose
        public List<Actors> actors;

        public List<Actors> getActors() {
            return actors;
        }
    }

    public class Actors implements Serializable {

        @SerializedName("cover")
        @Expose
        public String cover;

        @SerializedName("name")
        @Expose
        public String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }

    public class Genre implements Serializable {

        @SerializedName("name")
        @Expose
        public String nameGenre;

        public String getName() {
            return nameGenre;
        }

        public void setName(String name) {
            this.nameGenre = name;
        }
    }

    /**
     * Reads only the image_1280 key; any other key inside backdrops is ignored.
     */
    public class Backdrops implements Serializable {

        @SerializedName("image_1280")
        @Expose
        public String screen;

        public void setScreen(String screen) {
            this.screen = screen;
        }

        public String getScreen() {
            return screen;
        }
    }

    public class Country implements Serializable  {

        @SerializedName("name")
        @Expose
        public String countryName;

        public void setCountry(String country) {
            this.countryName = country;
        }

        public String getCountry() {
            return countryName;
        }
    }

    /**
     * Inside Serial, the name Runtime refers to this class and not java.lang.Runtime; it keeps
     * only the convert string.
     */
    public class Runtime implements Serializable {

        @SerializedName("convert")
        @Expose
        public String convert;

        public void setConvert(String convert) {
            this.convert = convert;
        }

        public String getConvert() {
            return convert;
        }
    }

    /**
     * Scores are boxed Doubles, so an absent or null score stays null, and unboxing it into a
     * double throws NullPointerException.
     */
    public class Ratings implements Serializable {

        @SerializedName("rating")
        @Expose
        public Double rating;

        @SerializedName("rating_kinopoisk")
        @Expose
        public Double ratingKinopoisk;

        @SerializedName("rating_imdb")
        @Expose
        public Double ratingImdb;

        public Double getRating() {
            return rating;
        }
        public Double getRatingKinopoisk() {
            return ratingKinopoisk;
        }
        public Double getRatingImdb() {
            return ratingImdb;
        }
    }
}
