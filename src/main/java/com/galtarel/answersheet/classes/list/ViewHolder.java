/*
 * Caches a list row's name view and count button; ClassAdapter stores it as the row view's tag.
 */
package com.galtarel.answersheet.classes.list;

import android.widget.Button;
import android.widget.TextView;

class ViewHolder {

    final ClassesFragment fragment;

    TextView nameView;
    Button countButton;

    ViewHolder(ClassesFragment fragment) {
        this.fragment = fragment;
    }

}
