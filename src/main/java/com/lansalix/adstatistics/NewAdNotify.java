package com.lansalix.adstatistics;

/**
 * Told on the main thread when NewAdCtrl.checkAdNew has its answer: b is false, with a non-zero
 * adErrorCode, when the ad settings server gave none.
 */
public interface NewAdNotify {
    void notify(boolean b, int adErrorCode, int show_ad_each_times, int effective_hours, String crash_message, String ad_message);
}
