/*
 * Describes a menu entry as an id, a drawable resource and a label, and builds the full entry list
 * in a fixed order. The list depends on one piece of shared state: whether the application reports
 * a logged-in user. Each call reads that state once.
 */
package com.application.zonacinematime.model;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.MyApplication;

import java.util.ArrayList;

public class Navigation {

    private int id;
    private Integer iconRes;
    private String name;

    public Navigation(int id,Integer iconRes, String name) {
        this.id = id;
        this.iconRes = iconRes;
        this.name = name;
    }

    public Integer getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Builds a fresh list on every call, so the list must be rebuilt after the login state
     * changes; logged in gives 10 entries, logged out gives 9.
     */
    public static ArrayList<Navigation> navigationList(MyApplication myApplication){
        ArrayList<Navigation> navigationList = new ArrayList<>();
        navigationList.add(new Navigation(0,R.drawable.icon_films,"Фильмы"));
        navigationList.add(new Navigation(1,R.drawable.icon_serials,"Сериалы"));
        navigationList.add(new Navigation(2,R.drawable.icon_cat,"Жанры"));
        navigationList.add(new Navigation(3,R.drawable.icon_fav,"Избранные"));
        navigationList.add(new Navigation(4,R.drawable.icon_search,"Поиск"));
        navigationList.add(new Navigation(5,R.drawable.icon_settings,"Настройки"));
        // Ids jump from 5 to 7, so an id is not the list position; this entry has id 7 at index 6,
        // and callers must match on getId.
        navigationList.add(new Navigation(7,R.drawable.icon_messages,"Сообщения"));
        navigationList.add(new Navigation(8,R.drawable.icon_menu_history,"История"));
        // The login state picks the tail of the list: ids 9 and 10 when logged in, id 11
        // otherwise, so no list holds all three.
        if(myApplication.getIsLogin()) {
            navigationList.add(new Navigation(9, R.drawable.icon_profile, "Профиль"));
            navigationList.add(new Navigation(10, R.drawable.icon_logout, "Выйти"));
        } else {
            navigationList.add(new Navigation(11, R.drawable.icon_login, "Войти"));
        }
        return navigationList;
    }
}
