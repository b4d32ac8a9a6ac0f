/*
 * Maps remote file URLs to local cache file paths and reports on device storage.
 * getNetFileLocalFullName hashes the URL with MD5 to form the file name and keeps or replaces its
 * extension. It places the file under the external cache directory of the activity in
 * NewAdCtrl.mAct when one is available, and otherwise under the data directory. The temp-name and
 * existence helpers build on that path, while the storage helpers query mount state, writability
 * and free space through Environment and StatFs.
 */
package com.lansalix.adstatistics;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HTTPLocalStorage {
    private static final String TAG = "LocalStorage";
    public static String TMP_INNER_PATH = "/tmp/";
    public static String TMP_FILE_PATH = "/tmp/tmp/";

    /**
     * This method provide the physical root of the external memory.
     *
     * @returns: the string of the external memory path if the external memory
     * is ready to use (for example, reading and writing correctly);
     * otherwise, it returns NULL.
     */
    public static String getExternalStoragePath() {
        File sdDir = null;
        boolean sdCardExist = Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState());
        if (sdCardExist) {
            if (Environment.getExternalStorageDirectory().canWrite()) {
                sdDir = Environment.getExternalStorageDirectory();
            }
        }

        if (sdDir != null) {
            return sdDir.getPath();
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    public static long getAvailableStore(String filePath) {
        // Free space in bytes is available blocks times block size held as longs, e.g. 1000 blocks
        // of 4096 bytes give 4,096,000.
        StatFs statFs = new StatFs(filePath);
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's bytes in the platform charset, or
     * null if MD5 is unavailable.
     */
    private static String getMD5DigestString(String byteString) {
        String retStr = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] sigBytes = md.digest(byteString.getBytes());
            if (sigBytes.length > 0) {
                retStr = new String();
                for (int i = 0; i < sigBytes.length; i++)
                    retStr += String.format("%2x", sigBytes[i]);
                retStr = retStr.replace(' ', '0');
            }
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }

        return retStr;
    }

    /*
     * make the file name as the MD5 of the url
     */
    public static String getNetFileLocalFullName(String strUrl) {
        if (strUrl == null || strUrl.length() <= 7
                || strUrl.lastIndexOf('.') <= 0) {
            return null;
        }

        File rootPath = Environment.getExternalStorageDirectory();
        String fileLocalName = null;

        // Keep the url's extension if it looks like one, otherwise use .unknow.
        // Picture extensions are stored as .til.
        String fileSuffix = null;
        if (strUrl.lastIndexOf('/') <= strUrl.lastIndexOf('.')
                && (strUrl.length() - strUrl.lastIndexOf('.')) <= 5) {
            fileSuffix = strUrl.substring(strUrl.lastIndexOf('.'));
        } else {
            fileSuffix = ".unknow";
        }
        if (fileSuffix.equalsIgnoreCase(".jpg")
                || fileSuffix.equalsIgnoreCase(".jpeg")
                || fileSuffix.equalsIgnoreCase(".png")
                ) {
            fileSuffix = ".til";
        }

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)
                && getAvailableStore(rootPath.getAbsolutePath()) > 1024 * 1024) {
            fileLocalName = rootPath.getAbsolutePath()
                    + getMD5DigestString(strUrl);
        } else {
            fileLocalName = getMD5DigestString(strUrl);
        }
        // The default location is the app data directory, used when no activity is set or its
        // external cache directory is unavailable.
        fileLocalName = Environment.getDataDirectory().getAbsolutePath() + "/"
                + getMD5DigestString(strUrl) + fileSuffix;
        // The external cache dir is null while external storage is unavailable.
        File cacheDir = NewAdCtrl.mAct != null ? NewAdCtrl.mAct.getExternalCacheDir() : null;
        if (cacheDir != null) {
            fileLocalName = cacheDir
                    .getAbsolutePath()
                    + "/"
                    + getMD5DigestString(strUrl)
                    + fileSuffix;
        }
        return fileLocalName;
    }

    public static String getNetFileLocalTempName(String strUrl) {
        String fullName = getNetFileLocalFullName(strUrl);
        // Appends tmp with no dot, so x.til becomes x.tiltmp; a rejected URL stays null.
        return fullName == null ? null : fullName + "tmp";
    }

    public static String getLocalPictureFullPathOfTheURLIfExist(String url) {

        try {
            String fullpath = getNetFileLocalFullName(url);
            // A rejected URL gives a null path, whose File constructor throws
            // NullPointerException; the catch turns that into a null result.
            if (new File(fullpath).exists())
                return fullpath;
        } catch (Exception e) {

        }

        return null;
    }


}
