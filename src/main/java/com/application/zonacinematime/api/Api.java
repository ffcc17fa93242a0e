/*
 * Declares the server's HTTP GET endpoints for Retrofit, each path relative to the base URL set in
 * RestAdapter, with every argument sent as a query parameter. Paged lists come back as VideoList,
 * other replies as model types or lists of them. Each method returns an unexecuted Call that the
 * caller enqueues.
 */
package com.application.zonacinematime.api;

import com.application.zonacinematime.callback.CatList;
import com.application.zonacinematime.callback.VideoList;
import com.application.zonacinematime.model.AppsPlus;
import com.application.zonacinematime.model.Comment;
import com.application.zonacinematime.model.Message;
import com.application.zonacinematime.model.Seasons;
import com.application.zonacinematime.model.Serial;
import com.application.zonacinematime.model.Settings;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Api {

    @GET("api/settings/")
    Call<Settings> getSettings();

    @GET("api/films/")
    Call<VideoList> getLoadFilms(@Query("page") int page, @Query("key") String key);

    @GET("api/serials/")
    Call<VideoList> getLoadSerial(@Query("page") int page, @Query("key") String key);

    /**
     * A genre plus a page number for films; the serial variant differs only in its path.
     */
    @GET("api/category_films/")
    Call<VideoList> getCategoryListFilms(@Query("genre") String genre, @Query("page") int page);

    @GET("api/category_serials/")
    Call<VideoList> getCategoryListSerial(@Query("genre") String genre, @Query("page") int page);

    @GET("api/categories/")
    Call<CatList> getAllCategories();

    /**
     * Film details come back as a Serial, looked up by mobiLinkId, which is also the key used for
     * comments and seasons.
     */
    @GET("api/film/")
    Call<Serial> getFilm(@Query("id") String mobiLinkId);

    @GET("api/comments/")
    Call<List<Comment>> getComments(@Query("id") String mobiLinkId);

    @GET("api/seasons/")
    Call<List<Seasons>> getSeasons(@Query("id") String mobiLinkId);

    @GET("api/search/")
    Call<VideoList> search(@Query("name") String name, @Query("page") int page);

    /**
     * All filter values are strings; SearchByFilterActivity sends "0" for any value the intent
     * lacks.
     */
    @GET("api/filter/")
    Call<VideoList> filter(@Query("genre") String genre, @Query("year") String year, @Query("rating") String rating,
                           @Query("geo") String geo, @Query("sort") String sort, @Query("page") int page);

    /**
     * Messages for one user, whose id is sent as user_id.
     */
    @GET("api/messages/")
    Call<List<Message>> getMessages(@Query("user_id") String userId);

    @GET("api/apps/")
    Call<List<AppsPlus>> getApps();
}
