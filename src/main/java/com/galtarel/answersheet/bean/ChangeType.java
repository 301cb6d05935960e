/*
 * Marks an item as added, removed or edited.
 */
package com.galtarel.answersheet.bean;

public enum ChangeType {
    /**
     * 新增
     */
    NEW,
    /**
     * 删除
     */
    DELETE,
    /**
     * 修改
     */
    UPDATE
}
