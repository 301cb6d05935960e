/*
 * Deletes one exam and its related data off the UI thread. onPreExecute shows the fragment's
 * shared progress dialog, doInBackground runs the deletions in deleteExamLocal, and onPostExecute
 * dismisses that dialog, shows a toast and, on success, reloads the exam list. The exam id is the
 * first execute argument.
 */
package com.galtarel.answersheet.exam.list;

import android.os.AsyncTask;

import com.galtarel.answersheet.db.AnswerDao;
import com.galtarel.answersheet.db.ExamDao;
import com.galtarel.answersheet.db.ExamStatisticsDao;
import com.galtarel.answersheet.db.QuestionDao;
import com.galtarel.answersheet.db.StuScoreDao;

class DeleteExamTask extends AsyncTask<String, Void, Boolean> {

        final ExamListFragment fragment;

        DeleteExamTask(ExamListFragment fragment) {
            this.fragment = fragment;
        }

        protected Boolean deleteExamLocal(String... params) {
            // Only the first argument is used; execute must be given at least one id or this
            // throws ArrayIndexOutOfBoundsException.
            final String examId = params[0];

            // The deletions run in this fixed order and stop at the first one that reports
            // failure, returning false without attempting the rest.
            if (!ExamDao.deleteExam(examId)) {
                return false;
            }

            if (!ExamStatisticsDao.deleteStatistics(examId)) {
                return false;
            }

            if (!QuestionDao.deleteByExam(examId)) {
                return false;
            }

            if (!AnswerDao.deleteByExam(examId)) {
                return false;
            }

            if (!StuScoreDao.deleteScoresByExam(examId)) {
                return false;
            }

            return true;
        }

        protected void onDeleteResult(Boolean result) {
            super.onPostExecute(result);
            fragment.progressDialog.dismiss();
            if (result) {
                fragment.showToast("删除测验成功");
                // The list is reloaded only on success, so the deleted exam disappears from it.
                fragment.reloadExams();
            } else {
                fragment.showToast("删除测验识别");
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return deleteExamLocal(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onDeleteResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            fragment.showProgressDialog();
        }
    }
