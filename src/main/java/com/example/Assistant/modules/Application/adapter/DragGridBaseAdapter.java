package com.example.Assistant.modules.Application.adapter;

/**
 * Callbacks a drag-sortable grid makes on its adapter. Positions are indexes into the adapter's
 * data.
 */
public interface DragGridBaseAdapter {
    /**
     * 移动数据
     *
     * @param oldPosition 来自
     * @param newPosition 至
     */
    void reorderItems(int oldPosition, int newPosition);


    /**
     * 设置某个item隐藏
     */
    void setHideItem(int hidePosition);

    /**
     * 删除item
     */
    void removeItem(int deletePosition);

}
