package com.application.zonacinematime.constants;

/**
 * Values shared by the screens. The server addresses default to the hosts the code names; the
 * start and the tests point them at the stub server.
 */
public class Constants {

    // Server addresses.
    public static String cinemaApiUrl = "https://cinema-api.example/admin/";
    public static String mediaServiceUrl = "https://mediaservice.example/admin/";
    public static String mediaUrl = "https://media.example/admin/";
    /** Base of RestAdapter. */
    public static String baseUrl = "https://cinema-api.example/admin/";
    /** Base of the genre lists. */
    public static String urlTwo = "https://cinema-api.example/admin/";

    // Set from the settings the main screen loads.
    public static String dynamicParametr = "";
    public static boolean changeUrlImage = false;
    public static boolean showIconCat = false;
    public static boolean INTER_CLICK_CATEGORY = false;

    // Section chosen in the drawer: films, or serials when serial is on.
    public static boolean serial = false;
    public static boolean showFilmsSearch = true;

    public static int countAdsStartPosition = 0;

    // Player.
    public static String linkVideoUrl = "";
    public static long currentPosition = 0;
    /** Playback settings, kept in preferences by MyApplication. */
    public static boolean cacheVideo = false;
    public static boolean lqVideo = false;
    /** The device's language, and whether it is one of the CIS countries', where caching is offered. */
    public static String language;
    public static boolean sng = false;

    public static String market = "google";
}
