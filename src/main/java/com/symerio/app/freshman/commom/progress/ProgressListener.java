package com.symerio.app.freshman.commom.progress;

/**
 * Called on every read. total is -1 when the body length is unknown.
 */
public interface ProgressListener {
    /**
     * @param progress  已读取字节数
     * @param total     总计大小
     * @param done 是否完成
     */
    void onProgress(long progress, long total, boolean done);
}
