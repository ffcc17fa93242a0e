/*
 * Plays two roles: a remote configuration object read by Gson, and a row of the settings menu
 * built locally. As configuration it carries API addresses, version and update data, strings and
 * counts named for ads, and many on/off flags. Its fields use SerializedName only, so a missing
 * key leaves 0, false or null. As a menu row it uses only nameapp, iconapp and privacy_policy, and
 * getSettings builds the fixed list of rows.
 */
package com.application.zonacinematime.model;

import com.application.zonacinematime.R;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Settings {

    /**
     * Each SerializedName string is the JSON key, and several differ from their field names; a
     * field can be renamed freely, but its key string must stay.
     */
    @SerializedName("version_code")
    public int versionCode;

    @SerializedName("base_url_api")
    public String baseUrlApi;

    @SerializedName("two_url_api")
    public String twoUrlApi;

    /**
     * changeLog is read from change_new_version, not from a key named after the field.
     */
    @SerializedName("change_new_version")
    public String changeLog;

    @SerializedName("link_new_version")
    public String linkNewVersion;

    @SerializedName("marketurl")
    public String marketurl;

    @SerializedName("startapp")
    public String startApp;

    @SerializedName("urlBonus")
    public String urlBonus;

    @SerializedName("devmail")
    public String devmail;

    /**
     * Kept as a raw string; nothing here parses or checks it.
     */
    @SerializedName("dynamic_parametr_api")
    public String dynamicParametrApi;

    @SerializedName("admob_app_id")
    public String admobAppId;

    @SerializedName("admob_banner")
    public String admobBanner;

    @SerializedName("admob_inter")
    public String admobInter;

    @SerializedName("admob_native")
    public String admobNative;

    @SerializedName("admob_reward")
    public String admobReward;

    /**
     * The three counts are plain ints; absent keys leave 0, and no bounds are checked here.
     */
    @SerializedName("inter_count")
    public int interCount;

    @SerializedName("native_count")
    public int nativCount;

    @SerializedName("film_native_count")
    public int filmNativeCount;

    @SerializedName("startapp_ads")
    public boolean startAppAds;

    @SerializedName("admob_ads")
    public boolean admobAds;

    @SerializedName("change_url_image")
    public boolean changeUrlImage;

    @SerializedName("show_reward_click_down")
    public boolean showRewardClickDown;

    @SerializedName("show_inter_click_down")
    public boolean showInterClickDown;

    @SerializedName("show_inter_click_video")
    public boolean showInterClickVideo;

    @SerializedName("show_inter_click_cat")
    public boolean showInterClickCat;

    @SerializedName("bonus")
    public boolean bonus;

    @SerializedName("show_reward")
    public boolean showReward;

    @SerializedName("show_inter")
    public boolean showInter;

    @SerializedName("show_native")
    public boolean showNative;

    @SerializedName("show_banner")
    public boolean showBanner;

    /**
     * sharedMode comes from share_mode and showSplashStartAppAds from show_splash_ads; their
     * getters follow the field names, not the keys.
     */
    @SerializedName("share_mode")
    public boolean sharedMode;

    @SerializedName("check_new_version")
    public boolean checkNewVersion;

    @SerializedName("show_icon_cat")
    public boolean showIconCat;

    @SerializedName("show_splash_ads")
    public boolean showSplashStartAppAds;

    public boolean isChangeUrlImage() {
        return changeUrlImage;
    }

    public boolean isAdmobAds() {
        return admobAds;
    }

    public boolean isCheckNewVersion() {
        return checkNewVersion;
    }

    public boolean isSharedMode() {
        return sharedMode;
    }

    public boolean isShowBanner() {
        return showBanner;
    }

    public boolean isShowIconCat() {
        return showIconCat;
    }

    public boolean isShowInter() {
        return showInter;
    }

    public boolean isShowInterClickCat() {
        return showInterClickCat;
    }

    public boolean isShowInterClickDown() {
        return showInterClickDown;
    }

    public boolean isShowInterClickVideo() {
        return showInterClickVideo;
    }

    public boolean isShowNative() {
        return showNative;
    }

    public boolean isShowReward() {
        return showReward;
    }

    public boolean isShowRewardClickDown() {
        return showRewardClickDown;
    }

    public boolean isShowSplashStartAppAds() {
        return showSplashStartAppAds;
    }

    public boolean isStartAppAds() {
        return startAppAds;
    }

    public boolean isBonus() {
        return bonus;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getBaseUrlApi() {
        return baseUrlApi;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public String getAdmobAppId() {
        return admobAppId;
    }

    public String getDynamicParametrApi() {
        return dynamicParametrApi;
    }

    public String getLinkNewVersion() {
        return linkNewVersion;
    }

    public String getTwoUrlApi() {
        return twoUrlApi;
    }

    public int getFilmNativeCount() {
        return filmNativeCount;
    }

    public int getInterCount() {
        return interCount;
    }

    public String getAdmobBanner() {
        return admobBanner;
    }

    public int getNativCount() {
        return nativCount;
    }

    public String getAdmobInter() {
        return admobInter;
    }

    public String getAdmobNative() {
        return admobNative;
    }

    public String getAdmobReward() {
        return admobReward;
    }

    public String getDevmail() {
        return devmail;
    }

    public String getMarketurl() {
        return marketurl;
    }

    public String getStartApp() {
        return startApp;
    }

    public String getUrlBonus() {
        return urlBonus;
    }

    /**
     * Menu-row fields without SerializedName, so Gson would match them by their own names; a
     * parsed configuration leaves them unset unless the JSON has such keys.
     */
    public String nameapp;
    public int iconapp;
    public String privacy_policy;

    /**
     * Used for menu rows; it sets only the label and icon, leaving every configuration field at 0,
     * false or null and privacy_policy null.
     */
    public Settings(String nameapp, int iconapp) {
        this.nameapp = nameapp;
        this.iconapp = iconapp;
    }

    public int getIconapp() {
        return iconapp;
    }

    public String getNameapp() {
        return nameapp;
    }

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    /**
     * The only setter here; neither the constructor nor getSettings sets privacy_policy, so it
     * stays null until this is called.
     */
    public void setPrivacy_policy(String privacy_policy) {
        this.privacy_policy = privacy_policy;
    }

    /**
     * Returns a new list of five rows in display order on each call, so a caller that changes it
     * affects no other caller.
     */
    public static List<Settings> getSettings() {

        List<Settings> settingsList = new ArrayList<>();

        // Icons are drawable resource ids; this row reuses icon_cat, the same drawable as the
        // genres menu entry.
        settingsList.add(new Settings("Настройки воспроизведения", R.drawable.icon_cat));
        settingsList.add(new Settings("Политика и правила", R.drawable.icon_privacy));
        settingsList.add(new Settings("Правообладателям", R.drawable.icon_pravo));
        settingsList.add(new Settings("Поделиться", R.drawable.icon_share));
        settingsList.add(new Settings("О приложении", R.drawable.icon_about));

        return settingsList;

    }


}
