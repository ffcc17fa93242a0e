/*
 * Retry-button handler that re-requests the page number the genre activity stored in failed_page
 * when its last load failed.
 */
package com.application.zonacinematime.activity;

import android.view.View;

class FailedRetryListener implements View.OnClickListener {
    final JenresFilmsActivity outer;

    FailedRetryListener(JenresFilmsActivity jenresFilmsActivity) {
        outer = jenresFilmsActivity;
    }

    @Override
    public void onClick(View v) {
        outer.request(outer.failed_page);
    }
}
