/*
 * Adds Play Games leaderboard calls on top of PurchaseActivity: it submits a score to one fixed
 * leaderboard and opens the list of all leaderboards once the client hands back its intent.
 */
package cooking.solitaire.tripeaks.bear.chef;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnSuccessListener;

import org.cocos2dx.cpp.PurchaseActivity;

/**
 * Leaderboards through Play Games, and the gas button's purchase.
 */
public class GooglePlayGameServiceActivity extends PurchaseActivity {
    private static final String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";
    /**
     * Request code passed with startActivityForResult when the leaderboard screen opens.
     */
    private static final int RC_LEADERBOARD_UI = 9004;

    public void submitScoreToLeaderboards(int score) {
        PlayGames.getLeaderboardsClient(this).submitScore(LEADERBOARD_ID, score);
    }

    public void onShowLeaderboardsRequested() {
        // The intent arrives asynchronously, and only a success listener is added, so a failed
        // request opens nothing.
        PlayGames.getLeaderboardsClient(this).getAllLeaderboardsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        startActivityForResult(intent, RC_LEADERBOARD_UI);
                    }
                });
    }

    public void onBuyGasButtonClicked(View view) {
        buyItem(1);
    }
}
