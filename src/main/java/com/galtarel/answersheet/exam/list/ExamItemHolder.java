/*
 * Plain holder for one answer row's data (its number, id, given answer and correct answer), tied
 * to the owning StudentAnswerFragment.
 */
package com.galtarel.answersheet.exam.list;

/**
 * 列表项的数据保存器.
 */
class ExamItemHolder {
    /**
     * 该{@code StudentAnswerFragment owner}表示父{@code StudentAnswerFragment}
     */
    final StudentAnswerFragment owner;
    String rightAnswer;
    String answer;
    int number;
    int id;

    ExamItemHolder(StudentAnswerFragment owner){
        this.owner = owner;
    }
}
