/*
 * Caches the name and score text views of one score row. The field named adapter holds the list
 * fragment.
 */
package com.galtarel.answersheet.exam.list;

import android.widget.TextView;

class ScoreViewHolder {
        final ExamListFragment adapter;
        TextView scoreText;
        TextView countText;

        ScoreViewHolder(ExamListFragment adapter) {
            this.adapter = adapter;
        }
    }
