/*
 * Pairs a score with the number of people who got it and the rank of that score.
 */
package com.galtarel.answersheet.bean;

public class ScoreSummary {

    //分数
    private int score;
    //人数
    private int count;
    //排名
    private int rank;

    public ScoreSummary() {
    }

    /**
     * Takes rank first, then score and count, which differs from the field order.
     */
    public ScoreSummary(int rank, int score, int count) {
        this.rank = rank;
        this.score = score;
        this.count = count;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

}
