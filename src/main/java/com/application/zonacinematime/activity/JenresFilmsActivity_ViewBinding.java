/*
 * Fills the genre screen's six view fields from its layout and clears them on unbind. The
 * one-argument constructor searches the window's decor view, so it works only after
 * setContentView. Each lookup is required and typed, and the quoted field name describes a missing
 * or mismatched view. unbind clears the target reference before the fields, so any repeat call
 * fails.
 */
package com.application.zonacinematime.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.zonacinematime.R;

public class JenresFilmsActivity_ViewBinding implements Unbinder {
  private JenresFilmsActivity target;

  @UiThread
  public JenresFilmsActivity_ViewBinding(JenresFilmsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JenresFilmsActivity_ViewBinding(JenresFilmsActivity target, View source) {
    this.target = target;

    // toolbar is bound here and assigned again from the same id by initToolbar in the activity.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.textViewToolbar = Utils.findRequiredViewAsType(source, R.id.txt_title_toolbar, "field 'textViewToolbar'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayoutAd, "field 'relativeLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressfilms, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JenresFilmsActivity target = this.target;
    // Guards against double unbinding: target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.textViewToolbar = null;
    target.relativeLayout = null;
    target.progressBar = null;
  }
}
