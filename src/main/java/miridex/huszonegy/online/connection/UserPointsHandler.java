/*
 * Keeps the player's points, played games, won games and gift data in memory. It mirrors them as a
 * JSON object in a Play Games saved-game snapshot, and pushes the counters to leaderboards and
 * point achievements. Loading opens the snapshot on a background thread and resolves conflicts,
 * then parses it on the UI thread; unreadable data falls back to start values, which are saved at
 * once. Saving writes into the snapshot left open by the last load, commits and closes it, then
 * reloads so that a snapshot is open again; when none is open, it opens one first and retries.
 * ConnectionHandler supplies the API client and is told when points are loaded.
 */
package miridex.huszonegy.online.connection;

import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.TextView;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import miridex.huszonegy.online.data_logic.GiftDataPack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Játékos pontjainak kezelésére szolgál. Tartja a számlálókat, leaderboardok és eredménymentés.
 */
public class UserPointsHandler {

    /**
     * Names the three leaderboards this class submits to; getId maps each one to its ID constant
     * declared below.
     */
    public enum LeaderboardType {
        MOST_GAMES,
        MOST_POINTS,
        MOST_WINS;

        @Nullable
        public String getId() {
            switch (this) {
                case MOST_GAMES:
                    return MOST_GAMES_LEADERBOARD_ID;
                case MOST_POINTS:
                    return MOST_POINTS_LEADERBOARD_ID;
                case MOST_WINS:
                    return MOST_WINS_LEADERBOARD_ID;
                default:
                    return null;
            }
        }
    }

    /**
     * Play Games IDs, passed unchanged to the Games.Leaderboards and Games.Achievements calls in
     * this class.
     */
    public static final String MOST_GAMES_LEADERBOARD_ID = "CgkIuaKPzqUPEAIQBQ";
    public static final String MOST_POINTS_LEADERBOARD_ID = "CgkIuaKPzqUPEAIQBA";
    public static final String MOST_WINS_LEADERBOARD_ID = "CgkIuaKPzqUPEAIQBg";

    public static final String REWARD_PONTGYUJTOKONNYU_ID = "CgkIuaKPzqUPEAIQAQ";
    public static final String REWARD_PONTGYUJTOHALADO_ID = "CgkIuaKPzqUPEAIQAg";
    public static final String REWARD_PONTGYUJTOPROFI_ID = "CgkIuaKPzqUPEAIQAw";

    /**
     * Keys of the snapshot's JSON root object, used by both createJsonStringFromData and
     * loadDataFromJsonString so that writing and reading stay in step.
     */
    public static final String GIFTS = "gifts";
    public static final String POINTS = "points";
    public static final String PLAYED_GAMES = "games";
    public static final String WON_GAMES = "won_games";

    ArrayList<String> testerNames = new ArrayList<>();

    /**
     * The one snapshot name used by both load and save; open is called with create set to true, so
     * the first open makes the snapshot if it is absent.
     */
    private static String saveName = "mySnapshot";

    /**
     * Set by loadPoints and by the open branch of savePointsAsync, and cleared by the commit.
     * savePoints writes only when it is non-null and has contents.
     */
    Snapshot openSnapshot;

    GiftDataPack giftDataPack;

    int playedGames;
    int wonGames;
    int points;
    /**
     * Holds the rank from whichever loadRankOfLeaderboardTo callback finished last, whatever its
     * leaderboard type; it stays 0 until a callback gets a score.
     */
    int myRank = 0;

    ConnectionHandler connectionHandler;

    public UserPointsHandler(ConnectionHandler connectionHandler) {
        this.connectionHandler = connectionHandler;
    }

    /**
     * Returns at once; the fields change only later, on the UI thread in onPostExecute, and
     * ConnectionHandler hears of a successful parse through onPointsLoaded.
     */
    void loadPoints() {
        AsyncTask<Void, Void, Snapshot> loadData = new AsyncTask<Void, Void, Snapshot>() {
            @Override
            protected Snapshot doInBackground(Void... voids) {
                if (!connectionHandler.getGoogleApiClient().isConnected()) {
                    return null;
                }

                // await blocks until the service answers, which is why this runs in
                // doInBackground; only a result whose status reports success reaches
                // processSnapshotOpenResult, and any other result yields null.
                Snapshots.OpenSnapshotResult result =
                        Games.Snapshots.open(connectionHandler.getGoogleApiClient(), saveName, true).await();
                Snapshot mResolvedSnapshot = null;
                if (result.getStatus().isSuccess()) {
                    mResolvedSnapshot = processSnapshotOpenResult(result, 0);
                }

                return mResolvedSnapshot;
            }

            @Override
            protected void onPostExecute(Snapshot result) {
                openSnapshot = result;

                if (result != null) {
                    try {
                        // Contents that are not a JSON object make the JSONObject constructor
                        // throw, so such a save lands in the catch and is reset to start values.
                        byte[] data = openSnapshot.getSnapshotContents().readFully();
                        String jsonString = new String(data, Charset.forName("UTF-8"));
                        loadDataFromJsonString(jsonString);
                    } catch (IOException | JSONException e) {
                        Log.e("DEBUG", "Error while reading Snapshot.", e);
                        setDefaultStartValues();
                    }
                } else {
                    // A null result leaves the counters unchanged and openSnapshot null, so the
                    // next save opens a snapshot itself.
                    Log.e("DEBUG", "Error while loading");
                }
            }
        };

        loadData.execute();
    }

    /**
     * The rank arrives in a callback, so the TextView is filled later with the rank and a dot,
     * e.g. rank 7 becomes "7."; when the player has no score, the text is left untouched.
     */
    public void loadRankOfLeaderboardTo(LeaderboardType leaderboardType, final TextView textView) {
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(connectionHandler.getGoogleApiClient(), leaderboardType.getId(),
                LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).
                setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                    @Override
                    public void onResult(Leaderboards.LoadPlayerScoreResult score) {
                        if (score.getScore() != null) {
                            myRank = (int) score.getScore().getRank();
                            textView.setText(String.valueOf(myRank) + ".");
                        }
                    }
                });
    }

    /**
     * Blocks on the service when a conflict must be resolved, so it is only called from
     * doInBackground. OK and contents-unavailable both return the snapshot; any other status that
     * is not a conflict returns null. retryCount counts resolve rounds: starting from 0, calls 1
     * to 5 each resolve once, and the fifth round's result is dropped and null is returned.
     */
    Snapshot processSnapshotOpenResult(Snapshots.OpenSnapshotResult result, int retryCount) {
        retryCount++;

        int status = result.getStatus().getStatusCode();

        Log.i("DEBUG", "Save Result status: " + status);

        Snapshot mResolvedSnapshot = null;

        if (status == GamesStatusCodes.STATUS_OK) {
            return result.getSnapshot();

        } else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE) {
            return result.getSnapshot();

        } else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT) {
            Snapshot snapshot = result.getSnapshot();

            Snapshot conflictSnapshot = result.getConflictingSnapshot();

            // The most recently modified version wins
            mResolvedSnapshot = snapshot;
            if (snapshot.getMetadata().getLastModifiedTimestamp() <
                    conflictSnapshot.getMetadata().getLastModifiedTimestamp()) {
                mResolvedSnapshot = conflictSnapshot;
            }

            Snapshots.OpenSnapshotResult resolveResult = Games.Snapshots.resolveConflict(
                    connectionHandler.getGoogleApiClient(), result.getConflictId(), mResolvedSnapshot).await();

            if (retryCount < 5) {
                return processSnapshotOpenResult(resolveResult, retryCount);
            } else {
                Log.e("DEBUG", "Could not resolve snapshot conflicts");
            }
        }

        return null;
    }

    /**
     * Start state for a player without saved data: 100 points, no played games and a new gift
     * pack, which is saved straight away so that the snapshot holds it.
     */
    private void setDefaultStartValues() {
        points = 100;
        playedGames = 0;
        giftDataPack = GiftDataPack.createGiftDataPack();
        savePointsAsync();
    }

    private void savePointsAsync() {
        // Declared first but executed only from the commit task's false branch. The open result is
        // processed here in the background, since resolving a conflict waits for the service.
        final AsyncTask<Void, Void, Snapshot> loadSnapshot =
                new AsyncTask<Void, Void, Snapshot>() {

                    @Override
                    protected Snapshot doInBackground(Void... voids) {
                        if (!connectionHandler.getGoogleApiClient().isConnected()) {
                            return null;
                        }

                        return processSnapshotOpenResult(Games.Snapshots.open(connectionHandler.getGoogleApiClient(), saveName, true).await(), 0);
                    }

                    @Override
                    protected void onPostExecute(Snapshot snapshot) {
                        // When the client is disconnected or no snapshot could be opened, no save
                        // follows.
                        if (snapshot != null) {
                            openSnapshot = snapshot;
                            savePointsAsync();
                        }
                    }
                };

        // Commits in the background because await blocks; after a commit, loadPoints reopens the
        // snapshot and leaves it in openSnapshot for the next save.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                PendingResult<Snapshots.CommitSnapshotResult> result = savePoints();
                if (result != null) {
                    result.await();
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean commited) {
                if (commited) {
                    loadPoints();
                } else {
                    // No open snapshot yet: open it first, then save again
                    loadSnapshot.execute();
                }
            }
        }.execute();
    }

    /**
     * Returns null, meaning nothing was committed, when no snapshot is open, when its contents are
     * missing or when building the JSON throws; savePointsAsync reads that null as the cue to open
     * a snapshot and retry.
     */
    private PendingResult<Snapshots.CommitSnapshotResult> savePoints() {
        PendingResult<Snapshots.CommitSnapshotResult> pendingResult = null;
        try {
            String savedGameString = createJsonStringFromData();
            byte[] encodedByte = savedGameString.getBytes(Charset.forName("UTF-8"));

            if (openSnapshot != null && openSnapshot.getSnapshotContents() != null) {
                openSnapshot.getSnapshotContents().writeBytes(encodedByte);
                SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                        .build();

                pendingResult = Games.Snapshots.commitAndClose(connectionHandler.getGoogleApiClient(), openSnapshot, metadataChange);
                // A committed snapshot is closed, so a save before the reload opens a new one.
                openSnapshot = null;
            }
        } catch (JSONException e) {
            Log.d("JSONExc.", e.getMessage());
        }

        return pendingResult;
    }

    /**
     * Serialises the four saved values into one object; e.g. 250 points, 12 games and 5 wins give
     * {"points":250,"games":12,"won_games":5,"gifts":{...}}, with the key order left to
     * JSONObject.
     */
    private String createJsonStringFromData() throws JSONException {
        JSONObject jsonRootObj = new JSONObject();
        jsonRootObj.put(POINTS, points);
        jsonRootObj.put(PLAYED_GAMES, playedGames);
        jsonRootObj.put(WON_GAMES, wonGames);
        jsonRootObj.put(GIFTS, giftDataPack.getJsonDataObject());

        return jsonRootObj.toString();
    }

    /**
     * The presence of the games key decides whether earlier data exists; when it is present,
     * won_games, points and gifts must be there too, or getInt or getJSONObject throws and the
     * caller resets to start values.
     */
    private void loadDataFromJsonString(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        if (jsonObject.has(PLAYED_GAMES)) {
            playedGames = jsonObject.getInt(PLAYED_GAMES);
            wonGames = jsonObject.getInt(WON_GAMES);
            points = jsonObject.getInt(POINTS);

            connectionHandler.onPointsLoaded();

            giftDataPack = GiftDataPack.createGiftDataPack(jsonObject.getJSONObject(GIFTS));
        } else {
            setDefaultStartValues();
            connectionHandler.onPointsLoaded();
        }
    }

    public GiftDataPack getGiftDataPack() {
        return giftDataPack;
    }

    public int getPlayedGames() {
        return playedGames;
    }

    public int getPoints() {
        return points;
    }

    /**
     * Returns at once; the commit and the reload that follows it run asynchronously.
     */
    public void saveData() {
        savePointsAsync();
    }

    /**
     * Submits the new total at once, but the count reaches the snapshot only on the next saveData.
     */
    public void incrementWonGames() {
        wonGames++;
        Games.Leaderboards.submitScore(connectionHandler.getGoogleApiClient(), MOST_WINS_LEADERBOARD_ID, wonGames);
    }

    public void incrementPlayedGames() {
        playedGames++;
        Games.Leaderboards.submitScore(connectionHandler.getGoogleApiClient(), MOST_GAMES_LEADERBOARD_ID, playedGames);
    }

    /**
     * Replaces the total rather than adding to it, then submits it as the points score and checks
     * the achievement thresholds.
     */
    public void setCollectedPoints(int points) {
        this.points = points;
        Games.Leaderboards.submitScore(connectionHandler.getGoogleApiClient(), MOST_POINTS_LEADERBOARD_ID, points);
        unlockPointAchievements();
    }

    /**
     * Only the highest tier reached is unlocked per call: 15000 points unlocks the middle tier but
     * not the 1000 tier, 100000 or more unlocks only the top tier, and below 1000 nothing is
     * unlocked.
     */
    private void unlockPointAchievements() {
        if (points >= 100000) {
            Games.Achievements.unlock(connectionHandler.getGoogleApiClient(), REWARD_PONTGYUJTOPROFI_ID);
        } else if (points >= 10000) {
            Games.Achievements.unlock(connectionHandler.getGoogleApiClient(), REWARD_PONTGYUJTOHALADO_ID);
        } else if (points >= 1000) {
            Games.Achievements.unlock(connectionHandler.getGoogleApiClient(), REWARD_PONTGYUJTOKONNYU_ID);
        }
    }

    public int getMyRank() {
        return myRank;
    }

    public void setGiftDataPack(GiftDataPack giftDataPack) {
        this.giftDataPack = giftDataPack;
    }
}
