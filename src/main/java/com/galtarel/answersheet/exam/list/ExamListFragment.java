/*
 * Shows all exams in a pull-to-refresh list and holds the state that the helpers in this package
 * share: the exams list, the adapter, the list view and one progress dialog. Exams load once in
 * setupViews. Later reloads go through ReloadExamsTask, started by a pull down, a successful
 * delete, or a RESULT_OK return from the edit, scan, scan-guide or result screens. Deletion passes
 * through a confirmation dialog whose callback runs DeleteExamTask.
 */
package com.galtarel.answersheet.exam.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.db.ExamDao;
import com.galtarel.answersheet.fragment.BaseFragment;
import com.galtarel.answersheet.views.ConfirmDialog;
import com.galtarel.answersheet.views.MessageDialog;

/**
 * 该fragment是<code>ExamListFragment</code>用来显示所有的考试的Fragment
 */
public class ExamListFragment extends BaseFragment {
    /**
     * 变更考试的请求码
     */
    static final int REQUEST_CHANGE_EXAM = 1001;
    /**
     * 扫描试卷的请求码
     */
    static final int REQUEST_CAMERA = 1002;
    /**
     * 查看考试结果的请求码
     */
    static final int REQUEST_EXAM_RESULT = 1003;
    /**
     * 扫描试卷前指导的请求码
     */
    static final int REQUEST_SCAN_GUIDE = 1004;

    /**
     * Inflated in onCreateView before setupViews, which looks up the list and the empty view
     * inside it.
     */
    private View rootView;

    PullToRefreshListView listView;
    ExamListAdapter adapter;
    /**
     * Raw list of ExamInfo. ReloadExamsTask swaps in a whole new list instead of changing this
     * one.
     */
    List exams;
    /**
     * One dialog instance is reused for every delete, so DeleteExamTask dismisses the same dialog
     * it showed.
     */
    MessageDialog progressDialog = new MessageDialog();

    void deleteExam(String examId) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", "确定要删除测验吗？");
        confirmDialog.setArguments(bundle);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, used with the default theme.
        confirmDialog.setStyle(1, 0);
        confirmDialog.setCallback(new DeleteExamCallback(this, examId));
        confirmDialog.show(getFragmentManager(), "delete");
    }

    /**
     * 显示进度条
     */
    final void showProgressDialog() {
        Bundle argument = new Bundle();
        argument.putString("title", "正在更新数据库...");
        progressDialog.setArguments(argument);
        progressDialog.setStyle(1, 0);
        progressDialog.show(getFragmentManager(), "progress");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.exam_list_fragment_layout, null);
        setupViews();
        return rootView;
    }

    /**
     * The initial views setting.
     */
    @Override
    public void setupViews() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        // Only pull-from-start is enabled, so onPullDownToRefresh is the listener method that
        // fires.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
        listView.getLoadingLayoutProxy().setPullLabel("下拉刷新列表");
        listView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
        listView.setOnRefreshListener(new ExamListRefreshListener(this));
        // The first load runs on the UI thread and must come before the adapter is attached, since
        // getCount reads this list.
        exams = ExamDao.getAllExams();
        adapter = new ExamListAdapter(this);
        listView.setAdapter(adapter);
        View view = rootView.findViewById(R.id.empty);
        // The list shows this view while the adapter reports no exams.
        listView.setEmptyView(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results never reload.
        if (Activity.RESULT_OK == resultCode) {
            // All four known request codes lead to the same reload, and any other code is ignored.
            switch (requestCode) {
                case REQUEST_CHANGE_EXAM:
                    reloadExams();
                    break;

                case REQUEST_CAMERA:
                    reloadExams();
                    break;

                case REQUEST_EXAM_RESULT:
                    reloadExams();
                    break;

                case REQUEST_SCAN_GUIDE:
                    reloadExams();
                    break;

                default:
                    break;
            }
        }
    }
    /**
     * Each call starts a separate task, so calls made in quick succession each run their own
     * reload.
     */
    public void reloadExams() {
        new ReloadExamsTask(this).execute();
    }
}
