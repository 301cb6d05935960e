/*
 * Caches a row's label view so a recycled row can be rebound without another findViewById.
 */
package com.galtarel.answersheet.activity;

import android.widget.TextView;

class ItemViewHolder {

    final AccurateRateActivity activity;

    ItemViewHolder(AccurateRateActivity activity) {
        this.activity = activity;
    }

    /**
     * Set once when the row layout is inflated, then reused for every exam bound to that row.
     */
    TextView label;

}
