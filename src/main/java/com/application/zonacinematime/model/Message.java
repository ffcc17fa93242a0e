/*
 * Holds one message parsed by Gson. The fields carry the JSON key names themselves, so date_time
 * and message_text need no @SerializedName. The getters return the fields unchanged.
 */
package com.application.zonacinematime.model;

/**
 * A message between the user ("user") and the administration ("admin").
 */
public class Message {

    public String name;
    public String image;
    public String role;
    public String date_time;
    public String message_text;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getRole() {
        return role;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getMessage_text() {
        return message_text;
    }
}
