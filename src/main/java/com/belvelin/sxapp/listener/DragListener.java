package com.belvelin.sxapp.listener;

/**
 * 长按监听事件
 */

public interface DragListener {
    /**
     * 开始拖拽
     * @param isStart ture为开始拖拽，false为不来拖拽
     */
    void dragState(boolean isStart);
    /**
     * 开始删除
     * @param isStart ture为开始删除，false为不来删除
     */
    void deleteState(boolean isStart);
}
