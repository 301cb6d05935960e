/*
 * Opens the per-class result screen when a class row in an exam's score list is tapped. It passes
 * the exam id from the owning ScoreAdapter plus the class name and id it was built with.
 */
package com.galtarel.answersheet.exam.list;

import android.content.Intent;
import android.view.View;

import com.galtarel.answersheet.exam.activity.ExamineResultActivity;

class ClassItemClickListener implements View.OnClickListener {
    final ScoreAdapter adapter;
    private final String className;
    private final int classId;

    ClassItemClickListener(ScoreAdapter adapter, String className, int classId){
        this.adapter = adapter;
        this.className = className;
        this.classId = classId;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(),
                ExamineResultActivity.class);
        intent.putExtra("exam_id", adapter.examId);
        intent.putExtra("class_name", className);
        // The class id goes in as a String extra, so the receiving screen must read it with
        // getStringExtra, not getIntExtra.
        intent.putExtra("class_id", "" + classId);
        
        adapter.fragment.startActivityForResult(intent, ExamListFragment.REQUEST_EXAM_RESULT);
    }
}
