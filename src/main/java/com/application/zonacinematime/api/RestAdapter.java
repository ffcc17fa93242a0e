/*
 * Builds a new Retrofit client on each createAPI call, reading Constants.baseUrl at that moment
 * and decoding JSON replies with Gson.
 */
package com.application.zonacinematime.api;

import com.application.zonacinematime.constants.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestAdapter {

    public static Api createAPI() {
        return new Retrofit.Builder()
                .baseUrl(Constants.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class);
    }
}
