/*
 * Receives the answer from the delete confirmation dialog. Confirming starts a DeleteExamTask for
 * the stored exam id, and cancelling does nothing.
 */
package com.galtarel.answersheet.exam.list;

import com.galtarel.answersheet.views.ConfirmCallback;

class DeleteExamCallback implements ConfirmCallback {

        final ExamListFragment fragment;
        private final String examId;

        DeleteExamCallback(ExamListFragment fragment, String examId) {
            this.fragment = fragment;
            this.examId = examId;
        }

        @Override
        public void onConfirm() {
            // Each confirm builds a fresh task, because an AsyncTask can be executed only once.
            new DeleteExamTask(fragment).execute(examId);
        }

        @Override
        public void onCancel() {
        }
    }
