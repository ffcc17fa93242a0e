/*
 * Holds one comment parsed by Gson. The user_id and date_time JSON keys map to the camel-case
 * fields through @SerializedName, and the other keys map by field name. The getters return the
 * fields unchanged.
 */
package com.application.zonacinematime.model;

import com.google.gson.annotations.SerializedName;

public class Comment {

    @SerializedName("user_id")
    public String userId;
    public String name;
    public String image;
    @SerializedName("date_time")
    public String dateTime;
    public String content;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getContent() {
        return content;
    }
}
