/*
 * Groups per-download helpers: it owns one task cache, builds a TaskRunner from a task, its info
 * and store, deletes a task's file, and decides whether a task may resume. Resume needs the global
 * file config to allow it; a task's own setting then wins, and with none set, resumption is
 * allowed.
 */
package com.zj.zjdsp.internal.task;

import androidx.annotation.NonNull;

import com.zj.zjdsp.internal.download.DownloadTask;
import com.zj.zjdsp.internal.download.ZjDspCore;
import com.zj.zjdsp.internal.store.TaskInfo;
import com.zj.zjdsp.internal.store.TaskStore;

import java.io.File;
import java.io.IOException;

/**
* 下载任务辅助类
 * 任务创建、下载文件删除、任务信息缓存
 */
public class DownloadTaskHelper {

    /**
     * 任务缓存
     */
    private final TaskCache cache = new TaskCache();

    /**
     * 获取任务缓存
     */
    @NonNull
    public TaskCache getCache(){
        return cache;
    }

    /**
     * 创建下载任务
     */
    @NonNull
    public TaskRunner createTask(@NonNull DownloadTask task, @NonNull TaskInfo info, @NonNull TaskStore store){
        return new TaskRunner(task, info, store);
    }

    /**
     * 删除下载文件
     *
     * @throws IOException 文件存在但删除失败
     */
    public void deleteFile(@NonNull DownloadTask task) throws IOException {
        File file = task.getFile();
        if(file == null) return;
        // A missing file or null path counts as already deleted; only an existing file that fails
        // to delete raises.
        if(file.exists() && !file.delete()) throw new IOException("Delete file failed!");
    }

    public void onTaskEnd(@NonNull TaskRunner taskRunner, @NonNull DownloadTask task) {

    }

    /**
     * 文件能否断点
     */
    public boolean canResume(@NonNull DownloadTask task) {
        if(!ZjDspCore.getInstance().fileConfig().isResumeSupported()) return false;
        if(task.getResumable() != null) return task.getResumable();
        return true;
    }

}
