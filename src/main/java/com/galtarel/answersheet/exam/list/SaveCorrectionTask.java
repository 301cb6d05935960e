/*
 * Saves the answers picked in the correction popup and refreshes the score. The background step
 * reads each row's checked option into a map keyed by the row tag and diffs that map against the
 * answers captured at load time. It then writes the changed answers through AnswerDao,
 * recalculates the score from the stored answers and saves it. Back on the main thread, it shows a
 * toast, closes the popup, reports the new score and reloads the fragment's data.
 */
package com.galtarel.answersheet.exam.list;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.db.AnswerDao;
import com.galtarel.answersheet.db.StuScoreDao;
import com.galtarel.answersheet.util.DiffUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存纠错结果异步任务
 * 
 */
class SaveCorrectionTask extends
        AsyncTask<Void, Void, Boolean> {
    /**
     * 纠错列表表单容器
     */
    private LinearLayout answerLayout;
    /**
     * 纠错题目answermap
     */
    private Map<Integer, String> answerMap;
    final StudentAnswerFragment fragment;

    /**
     * @param answerLayout 纠错列表表单容器
     * @param answerMap 纠错题目answermap
     */
    public SaveCorrectionTask(StudentAnswerFragment fragment, LinearLayout answerLayout,
            Map<Integer, String> answerMap) {
        this.fragment = fragment;
        this.answerLayout = answerLayout;
        this.answerMap = answerMap;
    }

    @SuppressLint("UseSparseArrays")
    @Override
    protected Boolean doInBackground(Void... params) {
        // 获取新答案
        Map<Integer, String> newMap = new HashMap<Integer, String>();
        for (int i = 0; i < answerLayout.getChildCount(); i++) {
            View answerView = answerLayout.getChildAt(i);
            RadioGroup radioGroup = (RadioGroup) answerView
                    .findViewById(R.id.rg_options);
            int checkedId = radioGroup.getCheckedRadioButtonId();
            // The tag is the holder id set in createItemView, so the keys here match the keys of
            // the answerMap built in loadData.
            int tag = (Integer) answerView.getTag();
            if (-1 != checkedId) {
                RadioButton radioButton = (RadioButton) radioGroup
                        .findViewById(checkedId);
                String answer = radioButton.getText().toString();
                newMap.put(tag, answer);
            } else {
                // A row with nothing checked is stored as an empty string rather than left out, so
                // every row has a key in newMap.
                newMap.put(tag, "");
            }
        }
        // 比较答案map得到更改答案的题目列表
        Map<Integer, String> newAnswerMap = DiffUtil.diffMaps(answerMap,
                newMap);
        if (newAnswerMap.size() > 0 && null != fragment.listener) {
            fragment.listener.onCorrectionStarted();
        }
        // 更新错题答案
        AnswerDao.updateSelected(newAnswerMap);
        // 重新计算分数
        fragment.score = fragment.recalculateScore(fragment.score);
        // 保存新分数
        StuScoreDao.updateScore(fragment.score);
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            fragment.showToast("纠错成功");
            fragment.popup.dismiss();
            if (null != fragment.listener) {
                fragment.listener.onScoreUpdated(fragment.score);
            }
            fragment.loadData();
        }
    }

}
