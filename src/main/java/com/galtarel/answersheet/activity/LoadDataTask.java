/*
 * Runs LoadActivity's app-icon copy on a background thread and returns no result.
 */
package com.galtarel.answersheet.activity;

import android.os.AsyncTask;

class LoadDataTask extends AsyncTask<Void, Void, Void> {

    final LoadActivity activity;

    LoadDataTask(LoadActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... urls) {
         // Runs off the main thread; the task has no onPostExecute, so nothing is told when the
         // copy finishes.
         activity.copyAppIcon();
        return null;
    }
}
