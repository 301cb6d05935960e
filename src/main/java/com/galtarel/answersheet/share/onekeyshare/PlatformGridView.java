/*
 * Builds a grid of share targets inside a vertical LinearLayout. setItems stores the row count and
 * item array, then layoutGrid adds one horizontal row per requested row and fills rows with views
 * from createItemView. Items are either Platform objects, whose icon and label come from resources
 * named after the platform, or ShareItem objects carrying their own icon, label and listener.
 * Column count and the default click listener come from the GridHost given to the constructor.
 */
package com.galtarel.answersheet.share.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.utils.R;

class PlatformGridView extends LinearLayout {

    /**
     * Number of rows laid out, including rows left empty when there are fewer items; set by
     * setItems.
     */
    private int rowCount;			/* 渲染行数量 */
    private Object[] items; 		/* 渲染项数组 */

    private GridHost host; 			/* 父宿主 */
    private OnClickListener itemClickListener; 	/* 项点击监听器 */

    public PlatformGridView(GridHost host) {
        super(host.view.getContext());
        this.host = host;
        // The host's listener is read once here; later changes to host.clickListener do not reach
        // this grid.
        this.itemClickListener = host.clickListener; /* 获取点击监听器 */
    }

    /** 加载平台图标 */
    private Bitmap loadPlatformIcon(Platform platform) {
        Bitmap icon = null;
        if (platform != null && platform.getName() != null) {
            // The bitmap resource is looked up by "logo_" plus the platform name, so a platform
            // named Foo needs a resource named logo_Foo.
            String iconResName = "logo_" + platform.getName();
            int bitmapResId = R.getBitmapRes(getContext(), iconResName);
            icon = BitmapFactory.decodeResource(getResources(), bitmapResId);
        }
        return icon;
    }

    /** 创建分享项视图 */
    private LinearLayout createItemView(int position, OnClickListener itemClickListener, Context context) {
        Bitmap icon = null;
        String label = null;
        if (items[position] instanceof Platform) { // 平台分享类型
            icon = loadPlatformIcon((Platform) items[position]);
            label = getPlatformLabel((Platform) items[position]);
        } else { // 自定义分享类型
            icon = ((ShareItem) items[position]).icon;
            label = ((ShareItem) items[position]).label;
            // A ShareItem's own listener replaces the grid listener for this view only, since the
            // parameter is a local copy.
            itemClickListener = ((ShareItem) items[position]).listener;
        }

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        ImageView iv = new ImageView(context);
        int padding = R.dipToPx(context, 5);
        iv.setPadding(padding, padding, padding, padding);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(padding, padding, padding, padding);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        iv.setLayoutParams(lp);
        iv.setImageBitmap(icon);
        ll.addView(iv);

        TextView tv = new TextView(context);
        tv.setTextColor(0xffffffff);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv.setSingleLine();
        tv.setIncludeFontPadding(false);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.weight = 1.0f;
        lp.setMargins(padding, 0, padding, padding);
        tv.setLayoutParams(lp);
        tv.setText(label);
        ll.addView(tv);

        ll.setOnClickListener(itemClickListener);
        return ll;
    }

    /** 布局表格 */
    private void layoutGrid() {
        int padding = R.dipToPx(getContext(), 5);
        setPadding(0, padding, 0, padding);
        setOrientation(LinearLayout.VERTICAL);
        int itemCount = items == null ? 0 : items.length;
        int columns = host.view.columnCount; // 得到列数
        // filledRows counts the rows that hold items: full rows plus one
        // partial row. Example: 10 items in 4 columns gives 2 + 1 = 3.
        int filledRows = itemCount / columns; // 得到完整的行数
        int partialRowItems = itemCount % columns;
        if (partialRowItems > 0) {
            filledRows++;
        }
        // One LayoutParams with weight 1 is shared by every row and cell, so rows split the height
        // and cells split each row's width equally.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.weight = 1.0f;
        for (int i = 0; i < rowCount; i++) { /* 整个布局最外层横向拓展 */
            LinearLayout llPage = new LinearLayout(getContext());
            llPage.setLayoutParams(lp);
            llPage.setPadding(padding, 0, padding, 0);
            addView(llPage);
            // Rows past filledRows stay empty but still take their weighted share, so the grid
            // keeps the same row heights whatever its item count.
            if (i < filledRows) { /* 只有当前行有内容才绘制 */
                for (int j = 0; j < columns; j++) { /* 遍历每行放置列图标 */
                    int position = i * columns + j;
                    // In the last partial row, empty placeholders fill the leftover columns so
                    // real items keep the same width as in full rows. Example: 10 items in 4
                    // columns puts positions 8 and 9 in row 2, then two placeholders.
                    if (position >= itemCount) { /* 超过得到的范围就放置空视图 */
                        LinearLayout ll = new LinearLayout(getContext());
                        ll.setLayoutParams(lp);
                        llPage.addView(ll);
                    } else { /* 未超过范围就创建分享项视图 */
                        LinearLayout itemView = createItemView(position, itemClickListener, getContext());
                        // The item is kept as the view's tag, so a shared click listener can read
                        // back which item was tapped.
                        itemView.setTag(items[position]); // 保存相应Item至solt
                        itemView.setLayoutParams(lp); // 设定最外层布局填充属性
                        llPage.addView(itemView); // 添加至本行
                    }
                }
            }
        }
    }

    private String getPlatformLabel(Platform plat) {
        String label = "";

        if (plat == null) {
            return label;
        }

        if (plat.getName() == null) {
            return label;
        }

        Context context = getContext();
        int resId = R.getStringRes(context, plat.getName());
        // Returns null, not the empty string, when no string resource matches the platform name;
        // null or nameless platforms give the empty string.
        label = resId > 0 ? context.getString(resId) : null;
        return label;
    }

    /**
     * rows is the number of rows to create, which may be more than the items fill.
     */
    public void setItems(int rows, Object[] items) {
        this.rowCount = rows;
        this.items = items;
        layoutGrid();
    }

}
