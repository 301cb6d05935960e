/*
 * Callbacks the answer-detail fragment uses to report popup open and close, the start of a
 * correction, and the recalculated score after a correction is saved.
 */
package com.galtarel.answersheet.exam.list;

import com.galtarel.answersheet.bean.ScoreBreakdown;

public interface CorrectionListener {
    /**
     * 纠错完成回调
     * @param newScore
     */
    void onScoreUpdated(ScoreBreakdown newScore);

    void setCurrentStudentId(int studentId);

    void onTitleChanged(String title);

    /**
     * 纠错弹窗显示或关闭时回调
     */
    void onPopupToggled();

    /**
     * 有考生的答案更改时的回调
     */
    void onCorrectionStarted();
}
