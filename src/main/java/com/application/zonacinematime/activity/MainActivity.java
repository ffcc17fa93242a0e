/*
 * Main screen with a drawer of sections. onCreate builds the drawer and requests the server
 * settings. Only when the settings arrive are they copied into MyApplication and Constants and the
 * section at position 0 is shown. Until then, any failure shows a non-cancelable dialog whose
 * button retries. navclick maps each drawer id to a fragment in content_frame, another activity or
 * a dialog. selected keeps the highlighted row across the drawer rebuilds done in onResume and on
 * logout.
 */
package com.application.zonacinematime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.adapter.AdapterNavigation;
import com.application.zonacinematime.api.RestAdapter;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.fragment.FragmentFavorites;
import com.application.zonacinematime.fragment.FragmentFilms;
import com.application.zonacinematime.fragment.FragmentHistory;
import com.application.zonacinematime.fragment.FragmentJenres;
import com.application.zonacinematime.fragment.FragmentMessages;
import com.application.zonacinematime.fragment.FragmentSettings;
import com.application.zonacinematime.model.Navigation;
import com.application.zonacinematime.model.Settings;
import com.application.zonacinematime.netutils.NetworkCheck;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: loads the settings from the server, then shows the films; the drawer opens the
 * other sections.
 */
public class MainActivity extends AppCompatActivity implements AdapterNavigation.OnNavigationItemClick {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_recycler)
    RecyclerView navRecycler;

    private MyApplication myApplication;
    private ArrayList<Navigation> navigationList;
    private AdapterNavigation adapterNavigation;
    /**
     * Position of the row whose section is in content_frame; it is zero until showFragment sets
     * it.
     */
    private int selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        myApplication = MyApplication.getInstance();

        setSupportActionBar(toolbar);
        // Ties the drawer to the toolbar's navigation icon; syncState makes the icon match the
        // drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navRecycler.setLayoutManager(new LinearLayoutManager(this));
        buildDrawer();

        loadSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login state may have changed on another screen.
        buildDrawer();
    }

    private void buildDrawer() {
        // The items depend on the login state held by MyApplication. A new adapter is built each
        // time, with the previous highlight restored from selected.
        navigationList = Navigation.navigationList(myApplication);
        adapterNavigation = new AdapterNavigation(this, navigationList);
        adapterNavigation.setOnNavigationItemClick(this);
        adapterNavigation.setSelected(selected);
        navRecycler.setAdapter(adapterNavigation);
    }

    private void loadSettings() {
        RestAdapter.createAPI().getSettings().enqueue(new Callback<Settings>() {
            @Override
            public void onResponse(Call<Settings> call, Response<Settings> response) {
                Settings settings = response.body();
                // A missing body is treated as a failure, so the films are never shown without
                // settings.
                if (settings != null) {
                    myApplication.setAppSettings(settings);
                    // These static flags are copied here for the code that reads Constants.
                    Constants.dynamicParametr = settings.getDynamicParametrApi();
                    Constants.changeUrlImage = settings.isChangeUrlImage();
                    Constants.showIconCat = settings.isShowIconCat();
                    Constants.INTER_CLICK_CATEGORY = settings.isShowInterClickCat();
                } else {
                    onFailure(call, null);
                    return;
                }
                // The first section is opened only now, after Constants holds the settings.
                navclick(0);
            }

            @Override
            public void onFailure(Call<Settings> call, Throwable t) {
                // The film lists need the settings' key, so nothing is shown until they load.
                new AlertDialog.Builder(MainActivity.this)
                        .setMessage(NetworkCheck.failedMessage(MainActivity.this))
                        .setCancelable(false)
                        .setPositiveButton("Повторить", (dialog, which) -> loadSettings())
                        .show();
            }
        });
    }

    /**
     * Acts on the id of the item at that position: ids and positions differ from "Сообщения" on.
     * Only a row whose section is shown in the content frame stays highlighted.
     */
    @Override
    public void navclick(int index) {
        // Picks the item by its position in the list, then acts on that item's id.
        Navigation navigation = navigationList.get(index);
        drawerLayout.closeDrawers();
        switch (navigation.getId()) {
            case 0:
            case 1:
                // Ids 0 and 1 both open FragmentFilms: Constants.serial is true only for id 1, and
                // showFilmsSearch is always its opposite.
                Constants.serial = navigation.getId() == 1;
                Constants.showFilmsSearch = !Constants.serial;
                showFragment(new FragmentFilms(), navigation);
                break;
            case 2:
                showFragment(new FragmentJenres(), navigation);
                break;
            case 3:
                showFragment(new FragmentFavorites(), navigation);
                break;
            case 4:
                // Opens another activity and leaves selected unchanged, so the previous row stays
                // highlighted.
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case 5:
                showFragment(new FragmentSettings(), navigation);
                break;
            case 7:
                // When not logged in, this shows the login screen instead of the messages.
                if (myApplication.getIsLogin()) {
                    showFragment(new FragmentMessages(), navigation);
                } else {
                    startActivity(new Intent(this, UserLoginActivity.class));
                }
                break;
            case 8:
                showFragment(new FragmentHistory(), navigation);
                break;
            case 9:
                // Shows the saved name and email, which are empty strings when nothing is saved.
                new AlertDialog.Builder(this)
                        .setTitle(myApplication.getUserName())
                        .setMessage(myApplication.getUserEmail())
                        .setPositiveButton(R.string.dialog_ok, null)
                        .show();
                break;
            case 10:
                // Logout changes the drawer's items, so the drawer is rebuilt before returning to
                // the first section.
                myApplication.logout();
                buildDrawer();
                navclick(0);
                break;
            case 11:
                startActivity(new Intent(this, UserLoginActivity.class));
                break;
        }
        // Items that open an activity or a dialog leave selected unchanged, so this puts the
        // highlight back on the section still shown.
        adapterNavigation.setSelected(selected);
    }

    private void showFragment(Fragment fragment, Navigation navigation) {
        // The row to highlight is found by looking up the item in the current list.
        selected = navigationList.indexOf(navigation);
        getSupportActionBar().setTitle(navigation.getName());
        // navclick(0) can run from the settings callback after the activity state has been saved,
        // and this commit does not throw in that case.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same action as drawer id 4.
        if (item.getItemId() == R.id.search) {
            startActivity(new Intent(this, SearchActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
