/*
 * Connects the pull-to-refresh list to reloading. A pull down starts a fresh ReloadExamsTask,
 * which ends the refresh animation when it finishes. A pull up does nothing, since the fragment
 * enables only pull-from-start.
 */
package com.galtarel.answersheet.exam.list;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ExamListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        final ExamListFragment fragment;

        ExamListRefreshListener(ExamListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            new ReloadExamsTask(fragment).execute();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        }
    }
