// Stand-in for Play Games' Achievements API: unlocking records the achievement for the player in
// the in-process GamesServer.
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesServer;

public final class Achievements {

    public void unlock(GoogleApiClient client, String achievementId) {
        GamesServer.of(client).unlockAchievement(client, achievementId);
    }
}
