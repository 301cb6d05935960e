package com.galtarel.answersheet.bean;

import java.util.Arrays;

/**
 * Holds an exam's score statistics: a rank, the number of people, the average score and a ten-slot
 * score distribution.
 */
public class ScoreStatistics {
    
    /** 排名 */
    int rank;
    /** 总人数 */
    int total;
    /** 平均分 */
    double average;
    /** 分数段 */
    double[] distribution = new double[10];

    public int getRank() {
        return rank;
    }

    public void setAverage(double average) {
        this.average = average;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Stores the given array itself, so later changes the caller makes to it show through here.
     * The length is not checked against ten.
     */
    public void setDistribution(double[] distribution) {
        this.distribution = distribution;
    }
    
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public double[] getDistribution() {
        return distribution;
    }

    public double getAverage() {
        return average;
    }

    @Override
    public String toString() {
        // Prints as {rank, total, average, [slots]}, for example {3, 40, 78.5, [0.0, 2.0, ...]}.
        return "{" + rank + ", " + total + ", " + average + ", " + Arrays.toString(distribution) + "}";
    }
    
}
