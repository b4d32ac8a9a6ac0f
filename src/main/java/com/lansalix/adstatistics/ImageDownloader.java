package com.lansalix.adstatistics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

    public class ImageDownloader {
    	/**
         * Cache-related fields and methods.
         * 
         * We use a hard and a soft cache. A soft reference cache is too
         * aggressively cleared by the Garbage Collector.
         */

        // Hard cache, with a fixed maximum capacity and a life duration
        private static final int HARD_CACHE_CAPACITY = 20;
        private static final int DELAY_BEFORE_PURGE = 30 * 1000; // in
                                                                    // milliseconds

        // Hard cache, with a fixed maximum capacity and a life duration
        private static final HashMap<String, Bitmap> sHardBitmapCache = new LinkedHashMap<String, Bitmap>(
                HARD_CACHE_CAPACITY / 2, 0.75f, true) {
            private static final long serialVersionUID = -7190622541619388252L;

            @Override
            protected boolean removeEldestEntry(
                    Map.Entry<String, Bitmap> eldest) {
                if (size() > HARD_CACHE_CAPACITY) {
                    // Entries push-out of hard reference cache are transferred
                    // to
                    // soft reference cache
                    sSoftBitmapCache.put(eldest.getKey(),
                            new SoftReference<Bitmap>(eldest.getValue()));
                    return true;
                } else
                    return false;
            }
        };

        // Soft cache for bitmaps kicked out of hard cache
        private static final ConcurrentHashMap<String, SoftReference<Bitmap>> sSoftBitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(
                HARD_CACHE_CAPACITY / 2);

        private final Handler purgeHandler = new Handler();

        private final Runnable purger = new Runnable() {
            public void run() {
                clearCache();
            }
        };

        /**
         * Download the specified image from the Internet and binds it to the
         * provided ImageView. The binding is immediate if the image is found in
         * the cache and will be done asynchronously otherwise. A null bitmap
         * will be associated to the ImageView if an error occurs.
         * 
         * @param url The URL of the image to download.
         * @param imageView The ImageView to bind the downloaded image to.
         */
        public void download(String url, ImageView imageView) {
            download(url, imageView, null);
            imageView.setBackgroundResource(R.drawable.nvdownloading);
        }

        /**
         * Same as download but the image is always downloaded and the cache is
         * not used.
         */
        private void forceDownload(String url, ImageView imageView, String type) {
            // State sanity: url is guaranteed to never be null in
            // DownloadedDrawable and cache keys.
            if (url == null) {
                imageView.setImageDrawable(null);
                return;
            }

            if (cancelPotentialDownload(url, imageView)) {
                BitmapDownloaderTask task = new BitmapDownloaderTask(imageView);
                DownloadedDrawable downloadedDrawable = new DownloadedDrawable(
                        task);
                imageView.setImageDrawable(downloadedDrawable);
                task.execute(new String[] {
                    url, type
                });
            }
        }

        /**
         * Clears the image cache used internally to improve performance. Note
         * that for memory efficiency reasons, the cache will automatically be
         * cleared after a certain inactivity delay.
         */
        public void clearCache() {
            sHardBitmapCache.clear();
            sSoftBitmapCache.clear();
        }

        /**
         * The actual AsyncTask that will asynchronously download the image.
         */
        class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {
            private String url;
            private final WeakReference<ImageView> imageViewReference;

            public BitmapDownloaderTask(ImageView imageView) {
                imageViewReference = new WeakReference<ImageView>(imageView);
            }

            /**
             * Copy the given InputStream to the given OutputStream. Importantly,
             * this does not close the streams.
             */
            public void copy(InputStream input, OutputStream output)
                    throws IOException {
                byte[] buffer = new byte[IO_BUFFER_SIZE];
                for (int bytesRead; (bytesRead = input
                        .read(buffer)) != -1;) {
                    output.write(buffer, 0, bytesRead);
                }
            }

            /**
             * Downloads the bitmap of image from the URL
             */
            @Override
            protected Bitmap doInBackground(String... params) {
                url = params[0];

                // use the locally saved copy if it exists
                if (HTTPLocalStorage
                        .getLocalPictureFullPathOfTheURLIfExist(url) != null) {
                    String fullfile = HTTPLocalStorage
                            .getNetFileLocalFullName(url);
                    try {

                        // find the file from the disk
                        File file = new File(fullfile);
                        FileInputStream is = new FileInputStream(file);
                        byte[] bytes = new byte[(int) file.length()];
                        is.read(bytes);
                        is.close();
                        return BitmapFactory.decodeByteArray(bytes, 0,
                                bytes.length);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return null;
                }

                try {
                    InputStream inputStream = null;
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url)
                                .openConnection();
                        connection.setRequestMethod("GET");
                        connection.setConnectTimeout(HttpTools.TIMEOUT_MILLIS);
                        connection.setReadTimeout(HttpTools.TIMEOUT_MILLIS);
                        connection.connect();
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            inputStream = connection.getInputStream();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (inputStream == null) {
                        return null;
                    }

                    OutputStream out = null;
                    try {
                        ByteArrayOutputStream baoutStream = new ByteArrayOutputStream();
                        out = new BufferedOutputStream(baoutStream,
                                IO_BUFFER_SIZE);
                        copy(inputStream, out);
                        out.flush();
                        byte[] filebuffer = baoutStream.toByteArray();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(filebuffer, 0,
                                filebuffer.length);
                        // an answer that is no image is not saved, so a later load downloads again
                        if (bitmap == null) {
                            return null;
                        }
                        // save the downloaded image to the local file
                        try {
                            String filename = HTTPLocalStorage.getNetFileLocalFullName(url);
                            File file = new File(filename);
                            if (!file.exists()) {
                                file.getParentFile().mkdirs();
                            }
                            try (FileOutputStream fileoutputStream = new FileOutputStream(
                                    file)) {
                                fileoutputStream.write(filebuffer);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return bitmap;
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    }
                } catch (IOException e) {
                    Log.w(LOG_TAG, "I/O error while retrieving bitmap from " + url, e);
                } catch (IllegalStateException e) {
                    Log.w(LOG_TAG, "Incorrect URL: " + url);
                } catch (Exception e) {
                    Log.w(LOG_TAG, "Error while retrieving bitmap from " + url, e);
                }
                return null;
            }
            
            static final int IO_BUFFER_SIZE = 4 * 1024;
            
            /**
             * Once the image is downloaded, associates it to the imageView
             */
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (isCancelled()) {
                    bitmap = null;
                }

                if (bitmap != null) {
                    synchronized (sHardBitmapCache) {
                        sHardBitmapCache.put(url, bitmap);
                    }
                }

                if (imageViewReference != null) {
                    ImageView imageView = imageViewReference.get();
                    BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
                    // Change bitmap only if this process is still associated
                    // with it
                    if (this == bitmapDownloaderTask) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }
        }

        /**
         * A fake Drawable that will be attached to the imageView while the
         * download is in progress.
         * 
         * <p>
         * Contains a reference to the actual download task, so that a download
         * task can be stopped if a new binding is required, and makes sure that
         * only the last started download process can bind its result,
         * independently of the download finish order.
         * </p>
         */
        static class DownloadedDrawable extends Drawable {
            @Override
            public void draw(Canvas canvas) {
                // no draw
            }

            private final WeakReference<BitmapDownloaderTask> bitmapDownloaderTaskReference;

            @Override
            public int getOpacity() {
                return 0;
            }

            public DownloadedDrawable(BitmapDownloaderTask bitmapDownloaderTask) {
                bitmapDownloaderTaskReference = new WeakReference<BitmapDownloaderTask>(
                        bitmapDownloaderTask);
            }

            @Override
            public void setAlpha(int alpha) {
                // ignore
            }

            @Override
            public void setColorFilter(ColorFilter cf) {
                // ignore
            }

            public BitmapDownloaderTask getBitmapDownloaderTask() {
                return bitmapDownloaderTaskReference.get();
            }
        }

        /**
         * Returns true if the current download has been canceled or if there was no
         * download in progress on this image view. Returns false if the download in
         * progress deals with the same url. The download is not stopped in that case.
         */
        private static boolean cancelPotentialDownload(String url,
                ImageView imageView) {
            BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);

            if (bitmapDownloaderTask != null) {
                String bitmapUrl = bitmapDownloaderTask.url;
                if ((bitmapUrl == null) || (!bitmapUrl.equals(url))) {
                    bitmapDownloaderTask.cancel(true);
                } else {
                    // The same URL is already being downloaded.
                    return false;
                }
            }
            return true;
        }

        /**
         * @param imageView Any imageView
         * @return Retrieve the currently active download task (if any) associated
         *         with this imageView. null if there is no such task.
         */
        private static BitmapDownloaderTask getBitmapDownloaderTask(
                ImageView imageView) {
            if (imageView != null) {
                Drawable drawable = imageView.getDrawable();
                if (drawable instanceof DownloadedDrawable) {
                    DownloadedDrawable downloadedDrawable = (DownloadedDrawable) drawable;
                    return downloadedDrawable.getBitmapDownloaderTask();
                }
            }
            return null;
        }

        /**
         * @return A bitmap from the cache or null if not found.
         */
        public Bitmap getBitmapFromCache(String url) {
            // First try the hard reference cache
            synchronized (sHardBitmapCache) {
                final Bitmap bitmap = sHardBitmapCache.get(url);
                if (bitmap != null) {
                    // Bitmap found in hard cache
                    // Move element to first position, so that it is removed
                    // last
                    sHardBitmapCache.remove(url);
                    sHardBitmapCache.put(url, bitmap);
                    return bitmap;
                }
            }

            // Then try the soft reference cache
            SoftReference<Bitmap> bitmapReference = sSoftBitmapCache.get(url);
            if (bitmapReference != null) {
                final Bitmap bitmap = bitmapReference.get();
                if (bitmap != null) {
                    // Bitmap found in soft cache
                    return bitmap;
                } else {
                    // Soft reference has been Garbage Collected
                    sSoftBitmapCache.remove(url);
                }
            }

            return null;
        }

        /**
         * Reset purge timer to avoid purging the cache in the middle of work.
         */
        private void resetPurgeTimer() {
            purgeHandler.removeCallbacks(purger);
            purgeHandler.postDelayed(purger, DELAY_BEFORE_PURGE);
        }
        
        private static final String LOG_TAG = "ImageDownloader";

		public void download(String url, ImageView imageView, int backgroundResId) {
			download(url, imageView, null);
			imageView.setBackgroundResource(backgroundResId);
		}

		public void download(String url, ImageView imageView, String type) {
			resetPurgeTimer();
			Bitmap bitmap = getBitmapFromCache(url);

			if (bitmap == null) {
				forceDownload(url, imageView, type);
			} else {
				cancelPotentialDownload(url, imageView);
				imageView.setImageBitmap(bitmap);
			}
		}
    }
