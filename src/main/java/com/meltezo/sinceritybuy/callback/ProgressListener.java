/*
 * Callback that receives an integer step to report progress.
 */
package com.meltezo.sinceritybuy.callback;

public interface ProgressListener {
    public void onProgress(int step);
}
