/*
 * Loads images by URL in AsyncTasks and hands each one to a callback on the main thread. Each task
 * looks in BitmapCache first. On a miss it decodes a copy saved under the app directory,
 * downloading the copy when it is missing or cannot be decoded, and caches whatever decodes. Files
 * are decoded scaled toward targetSize pixels wide. A shared set holds each started task until it
 * delivers.
 */
package com.meltezo.sinceritybuy.bitmap;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.meltezo.sinceritybuy.SincerityBuyApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class BitmapLoader {
    private static BitmapLoader instance;
    /**
     * Static but re-created by each constructor call. Entries are added in load and removed only
     * in deliver or cancelAll.
     */
    private static Set<LoadTask> tasks;
    private BitmapCache cache;
    private final static int d_target = 360;
    /**
     * Read in the background when a task decodes, so a change also affects tasks already started
     * that have not reached decoding yet.
     */
    private int targetSize = d_target;

    public BitmapLoader() {
        cache = BitmapCache.getInstance();
        tasks = new HashSet<LoadTask>();
    }

    public void setTargetSize(int targetSize) {
        this.targetSize = targetSize;
    }

    public static BitmapLoader getInstance() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance;
    }

    public interface LoadCallback {
        public void onBitmapLoaded(Bitmap bitmap, String url);
        /**
         * Called instead of the two-argument form when the load was started with a position of
         * zero or more.
         */
        public void onBitmapLoaded(Bitmap bitmap, String url, int position);
    }

    public void load(String url, LoadCallback callback) {
        LoadTask task = new LoadTask(callback);
        tasks.add(task);
        // The String[] is passed as the varargs array itself, which is why doInBackground can cast
        // params back to String[].
        task.execute(new String[]{url});
    }

    public void load(String url, LoadCallback callback, int position) {
        LoadTask task = new LoadTask(callback, position);
        tasks.add(task);
        task.execute(new String[]{url});
    }

    /**
     * Only empties the tracking set. The tasks are not cancelled, so running ones still finish and
     * call back.
     */
    public void cancelAll() {
        tasks.clear();
    }

    class LoadTask extends AsyncTask<Object, Object, Object> {

        LoadCallback callback;
        private String url;
        /**
         * -1 marks a load started without a position, which selects the two-argument callback.
         */
        private int position = -1;

        public LoadTask(LoadCallback callback) {
            this.callback = callback;
        }

        public LoadTask(LoadCallback callback, int position) {
            this.callback = callback;
            this.position = position;
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Runs off the main thread, so disk and network work happen here.
            return loadBitmap((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            deliver((Bitmap) o);
        }

        protected Bitmap loadBitmap(String... params) {
            // Kept in a field because deliver, on the main thread, reports it back with the
            // bitmap.
            url = params[0];
            Bitmap bitmap = cache.get(url);
            if (bitmap == null) {
                bitmap = loadFromDiskOrNetwork(url);
            }
            return bitmap;
        }

        protected void deliver(Bitmap bitmap) {
            // A failed load produces no callback at all, so the caller never receives a null
            // bitmap. The task leaves the set either way.
            if (callback != null && bitmap != null) {
                if(position >=0){
                    callback.onBitmapLoaded(bitmap, url, position);
                } else {
                    callback.onBitmapLoaded(bitmap, url);
                }
            }
            tasks.remove(this);
        }

        private Bitmap loadFromDiskOrNetwork(String url) {

            Bitmap bitmap = null;
            File localFile = new File(getLocalPath(url));
            // A missing file means download then decode. An existing file that fails to decode is
            // deleted and downloaded again, once. If that decode also fails, the result is null
            // and nothing is cached.
            if (!localFile.exists()) {
                download(url);
                bitmap = BitmapCache.decodeSampledFile(localFile.getPath(), targetSize);
            } else {
                bitmap = BitmapCache.decodeSampledFile(localFile.getPath(), targetSize);
                if (bitmap == null) {
                    boolean deleteSuccess = localFile.delete();
                    Log.d("delete_file", "" + deleteSuccess);
                    localFile = new File(getLocalPath(url));
                    download(url);
                    bitmap = BitmapCache.decodeSampledFile(localFile.getPath(), targetSize);
                }
            }

            // Only successful decodes are cached, under the URL, so a later task for that URL
            // returns without touching disk.
            if (bitmap != null ) {
                cache.put(url, bitmap);
            }
            return bitmap;
        }

        private void download(String url) {
            InputStream is = null;
            OutputStream os = null;
            HttpURLConnection urlConnection = null;
            URL u;
            try {
                u = new URL(url);
                urlConnection = (HttpURLConnection) u.openConnection();
                // Connecting may take up to 5 seconds and each read up to 15 seconds before an
                // exception ends the download.
                urlConnection.setConnectTimeout(5000);
                urlConnection.setReadTimeout(15000);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(false);
                is = new BufferedInputStream(urlConnection.getInputStream());
                // The output file is opened only after the response stream is obtained, so a
                // connection failure creates no file.
                File localFile = new File(getLocalPath(url));
                os = new BufferedOutputStream(new FileOutputStream(localFile));
                int length = -1;
                byte[] buffer = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1 at end of stream, flushing
                // after every chunk.
                while ((length = is.read(buffer)) != -1) {
                    os.write(buffer, 0, length);
                    os.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // a download cut short leaves no file to be decoded as the image
                new File(getLocalPath(url)).delete();
            } finally {
                // Runs on both the success and failure paths: the streams are closed, then the
                // connection is released.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        private String getLocalPath(String url) {
            // the whole url names the file, so images of the same name in other folders stay apart
            String tag = url.replace('/', '_');
            String dirName = SincerityBuyApplication.getAppDirectory();
            File dir = new File(dirName);
            // Checked on every path lookup, so the directory is created again if it has been
            // removed.
            if(!dir.exists()){
                dir.mkdirs();
            }
            return dirName + tag;
        }

    }

}
