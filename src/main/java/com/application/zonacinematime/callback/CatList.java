/*
 * Holds the categories reply as Gson decodes it: a status string and the category list, both read
 * through getters.
 */
package com.application.zonacinematime.callback;

import com.application.zonacinematime.model.Category;

import java.util.List;

public class CatList {

    public String status;
    public List<Category> categories;

    public String getStatus() {
        return status;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
