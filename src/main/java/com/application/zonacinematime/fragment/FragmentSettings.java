package com.application.zonacinematime.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.MyApplication;
import com.application.zonacinematime.activity.PrivacyPolicy;
import com.application.zonacinematime.adapter.AdapterAppsPlus;
import com.application.zonacinematime.adapter.AdapterNavigation;
import com.application.zonacinematime.api.RestAdapter;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.AppsPlus;
import com.application.zonacinematime.model.Navigation;
import com.application.zonacinematime.model.Settings;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The rows of Settings.getSettings(), each its icon and name, acted on by position.
 */
public class FragmentSettings extends Fragment implements AdapterNavigation.OnNavigationItemClick {

    /**
     * Set in onCreateView, so navclick relies on the view having been created first.
     */
    private MyApplication myApplication;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        myApplication = MyApplication.getInstance();
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        // The id lets the RecyclerView save and restore its scroll state, since Android saves view
        // state only for views that have an id.
        recyclerView.setId(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ArrayList<Navigation> rows = new ArrayList<>();
        List<Settings> settingsList = Settings.getSettings();
        // Rows are numbered from 0 in the order Settings.getSettings() returns them, and
        // navclick's cases are tied to those numbers, so reordering that list changes what each
        // row does.
        for (int i = 0; i < settingsList.size(); i++) {
            rows.add(new Navigation(i, settingsList.get(i).getIconapp(), settingsList.get(i).getNameapp()));
        }
        AdapterNavigation adapter = new AdapterNavigation(getActivity(), rows);
        adapter.setSelected(-1);
        adapter.setOnNavigationItemClick(this);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void navclick(int index) {
        Settings settings = myApplication.getAppSettings();
        switch (index) {
            case 0:
                // Starts from the current values; index 0 is the cache option and index 1 the
                // low-quality one, matching the items of R.array.playbacklist by position. The
                // array is final so the listeners can write into it.
                final boolean[] checked = {Constants.cacheVideo, Constants.lqVideo};
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.settings_playback)
                        .setMultiChoiceItems(R.array.playbacklist, checked, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                // Only the local array changes; Constants stay as they were until
                                // OK is pressed.
                                checked[which] = isChecked;
                            }
                        })
                        .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling or dismissing the dialog keeps the old values; only
                                // OK saves both choices, through MyApplication.
                                myApplication.savePlayback(checked[0], checked[1]);
                            }
                        })
                        .show();
                break;
            case 1:
                startActivity(new Intent(getActivity(), PrivacyPolicy.class));
                break;
            case 2:
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.settings_copyright)
                        .setMessage(getString(R.string.msg_copyright, settings == null ? "" : settings.getDevmail()))
                        .setPositiveButton(R.string.dialog_ok, null)
                        .show();
                break;
            case 3:
                // A plain-text share of the market URL, sent through a chooser so the user picks
                // the target app each time.
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, settings == null ? "" : settings.getMarketurl());
                startActivity(Intent.createChooser(send, getString(R.string.settings_share)));
                break;
            case 4:
                showAbout();
                break;
        }
    }

    /**
     * Opens the about dialog right away with the app name and version, then fills its app list
     * once the server replies; a failed request leaves the list empty.
     */
    private void showAbout() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_about, null);
        String version = "";
        try {
            // Read from the package manager; if the package is not found, the text is just the app
            // name followed by a space.
            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        ((TextView) view.findViewById(R.id.about_text)).setText(getString(R.string.app_name) + " " + version);
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerViewApps);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The dialog is shown before the request, so the list stays empty until a reply arrives.
        new AlertDialog.Builder(getActivity()).setView(view).setPositiveButton(R.string.dialog_ok, null).show();

        RestAdapter.createAPI().getApps().enqueue(new Callback<List<AppsPlus>>() {
            @Override
            public void onResponse(Call<List<AppsPlus>> call, Response<List<AppsPlus>> response) {
                // Ignores a reply with no body, and a reply that arrives after the fragment has
                // left its activity, since the adapter and the intents need that context.
                if (response.body() == null || getActivity() == null) {
                    return;
                }
                // Starts empty and gets the reply through insertData once it is attached to the
                // list.
                AdapterAppsPlus adapter = new AdapterAppsPlus(getActivity(), new ArrayList<AppsPlus>());
                adapter.setOnItemClickListener(new AdapterAppsPlus.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, AppsPlus appItem, int position, String linkapp, String nameapp) {
                        // Opens linkapp with an ACTION_VIEW intent, so the system picks the
                        // handler, such as a browser.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkapp)));
                    }
                });
                recyclerView.setAdapter(adapter);
                adapter.insertData(response.body());
            }

            // A failed request does nothing, and the dialog stays open with an empty list.
            @Override
            public void onFailure(Call<List<AppsPlus>> call, Throwable t) {
            }
        });
    }
}
