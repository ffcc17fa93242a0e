/*
 * Shows a full-screen activity whose WebView loads Constants.linkVideoUrl with JavaScript on, and
 * moves a page's custom (full-screen) video view into a separate container. MyChromeClient
 * receives WebView's custom-view callbacks and also implements OnFullScreenToggleListener. So
 * onShowCustomView and onHideCustomView go through mFullScreenListener back into the same object,
 * which adds the view to mTargetView or removes it. mCustomView remembers the view on show so the
 * later hide can remove it.
 */
package com.application.zonacinematime.activity.players;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.application.zonacinematime.R;
import com.application.zonacinematime.constants.Constants;

public class WebViewPlayer extends AppCompatActivity {

    FrameLayout mContentView;
    /**
     * The custom view now inside mTargetView, or null when none is shown; onHideCustomView uses
     * null to skip a hide that had no show.
     */
    View mCustomView;
    FrameLayout mTargetView;
    OnFullScreenToggleListener mFullScreenListener;

    WebView webVFilm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or the framework throws, so
        // this order has to stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_webviewplayer);
        mContentView = findViewById(R.id.main_content);
        mTargetView = findViewById(R.id.target_view);

        webVFilm = findViewById(R.id.webViewPlayer);
        webVFilm.getSettings().setPluginState(WebSettings.PluginState.ON);
        webVFilm.getSettings().setJavaScriptEnabled(true);
        webVFilm.setWebViewClient(new MyWebViewClient());
        // mFullScreenListener is assigned before the client is attached because onShowCustomView
        // dereferences it; the cast holds since MyChromeClient extends WebChromeClient.
        mFullScreenListener = new MyChromeClient();
        webVFilm.setWebChromeClient((WebChromeClient) mFullScreenListener);

        webVFilm.loadUrl(Constants.linkVideoUrl);
    }

    /**
     * Having no overrides, it keeps WebViewClient's default, under which page navigation loads
     * inside this WebView rather than being handed to another app.
     */
    private class MyWebViewClient extends WebViewClient {

    }

    private class MyChromeClient extends WebChromeClient implements OnFullScreenToggleListener {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            mFullScreenListener.onShowFullScreen(view);
            mCustomView = view;
        }

        @Override
        public void onHideCustomView() {

            // A hide with nothing shown returns early, so removeView and GONE never run on a null
            // view.
            if (mCustomView == null){
                return;
            }
            mFullScreenListener.onHideFullScreen(mCustomView);
            mCustomView = null;
        }

        @Override
        public void onShowFullScreen(View view) {

            mTargetView.addView(view);
            // The container is visible only while it holds a custom view; onHideFullScreen sets it
            // back to GONE.
            mTargetView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideFullScreen(View view) {
            mTargetView.removeView(view);
            mTargetView.setVisibility(View.GONE);
        }
    }

    public interface OnFullScreenToggleListener {

        void onShowFullScreen(View view);
        void onHideFullScreen(View view);
    }
}
