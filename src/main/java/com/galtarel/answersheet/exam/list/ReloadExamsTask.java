/*
 * Reloads the exam list. doInBackground replaces the fragment's exams with a fresh query, then
 * onPostExecute, on the UI thread, tells the adapter the data changed and ends any running
 * pull-to-refresh.
 */
package com.galtarel.answersheet.exam.list;

import android.os.AsyncTask;

import com.galtarel.answersheet.db.ExamDao;

class ReloadExamsTask extends AsyncTask<Void, Void, Void> {

        final ExamListFragment fragment;
        
        ReloadExamsTask(ExamListFragment fragment) {
            this.fragment = fragment;
        }

        protected Void loadExams(Void... params) {
            fragment.exams = ExamDao.getAllExams();
            return null;
        }

        protected void onExamsLoaded(Void result) {
            super.onPostExecute(result);

            // The adapter and list view are assigned in setupViews, and these checks skip the UI
            // updates while they are unset.
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }

            // The refresh indicator is stopped only when one is running, so reloads started by
            // deletes or returning screens leave it alone.
            if (fragment.listView != null && fragment.listView.isRefreshing()) {
                fragment.listView.onRefreshComplete();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            return loadExams(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            onExamsLoaded(result);
        }
    }
