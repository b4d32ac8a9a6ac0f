// Stand-in for Google Play Games Services leaderboards: keeps each board's best score in memory.
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {

    private static final Map<String, Long> bestScores = new HashMap<>();

    LeaderboardsClient() {
    }

    public void submitScore(String leaderboardId, long score) {
        synchronized (bestScores) {
            // Keeps the larger score in memory, while Play Games records scores on its servers,
            // where each board's sort order decides the best.
            bestScores.merge(leaderboardId, score, Math::max);
        }
        Log.i("PlayGames", "score " + score + " submitted to " + leaderboardId);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return new DoneTask<>(new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS"));
    }

    // A task that has already succeeded with its result.
    private static final class DoneTask<T> extends Task<T> {
        private final T result;

        DoneTask(T result) {
            this.result = result;
        }

        @Override
        public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
            return this;
        }
    }
}
