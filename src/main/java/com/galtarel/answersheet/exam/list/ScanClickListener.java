/*
 * Starts scanning for one exam. The first scan, tracked by the pref_is_first_scan preference that
 * defaults to true, opens ScanGuideActivity and clears the flag; every later tap goes straight to
 * CameraActivity. Both screens start from the fragment with their own request codes, so their
 * results reach ExamListFragment.
 */
package com.galtarel.answersheet.exam.list;

import android.content.Intent;
import android.view.View;

import com.galtarel.answersheet.bean.ExamInfo;
import com.galtarel.answersheet.scan.activity.CameraActivity;
import com.galtarel.answersheet.scan.activity.ScanGuideActivity;
import com.galtarel.answersheet.util.PreferenceHelper;

class ScanClickListener implements View.OnClickListener {
    final ExamListAdapter adapter;
    private final ExamInfo exam;

    ScanClickListener(ExamListAdapter adapter, ExamInfo exam) {
        this.adapter = adapter;
        this.exam = exam;
    }

    @Override
    public void onClick(View v) {
        if (PreferenceHelper.getInstance(this.adapter.fragment.getActivity())
                .getBoolean("pref_is_first_scan", true)) {
            Intent intent = new Intent(this.adapter.fragment.getActivity(),
                    ScanGuideActivity.class);
            intent.putExtra("exam_id", exam.getId());
            this.adapter.fragment.startActivityForResult(intent,
                    ExamListFragment.REQUEST_SCAN_GUIDE);
            // The flag is cleared as soon as the guide is launched, whatever the guide's outcome,
            // so the guide is shown only once.
            PreferenceHelper.getInstance(this.adapter.fragment.getActivity())
                    .putBoolean("pref_is_first_scan", false);
        } else {
            Intent intent = new Intent(this.adapter.fragment.getActivity(),
                    CameraActivity.class);
            intent.putExtra("exam_id", exam.getId());
            this.adapter.fragment.startActivityForResult(intent,
                    ExamListFragment.REQUEST_CAMERA);
        }
    }
}
