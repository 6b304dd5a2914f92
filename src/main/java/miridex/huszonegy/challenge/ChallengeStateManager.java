/*
 * Keeps each numbered challenge's state in the default shared preferences, stored under the number
 * plus PREF_POSTFIX as the enum ordinal, and mirrors it in a map that a background task reloads.
 * One instance serves the whole process. challengeDone marks a challenge done, unlocks the next
 * four after each fourth one, and then reloads the map.
 */
package miridex.huszonegy.challenge;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import java.util.HashMap;

import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.game_logic.game_graphics.MiddleMessageManager;
import miridex.tools.Speed;

public class ChallengeStateManager {
    private static ChallengeStateManager instance;
    public static final String PREF_POSTFIX = "_challenge";

    /**
     * Filled by MapLoader on a background thread; before the first load finishes, get returns null
     * for every number.
     */
    HashMap<Integer,ChallengeView.ChallengeState> stateHashMap = new HashMap<>();
    Context context;
    SharedPreferences prefs;
    ChallengeManager manager;

    private ChallengeStateManager(Context _context,ChallengeManager _manager){
        context = _context.getApplicationContext();
        manager = _manager;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // false means the first load doesn't call back into the manager.
        new MapLoader().execute(false);
    }

    /**
     * Singleton: the application context of the first call is kept, the manager is the latest one
     * given.
     */
    public static ChallengeStateManager getInstance(Context _context,ChallengeManager _manager){
        if (instance == null){
            instance = new ChallengeStateManager(_context,_manager);
        }
        instance.manager = _manager;
        return instance;
    }

    public void challengeDone(ChallengeType type, WaitingEvent event){
        if (type.challengeNumber == -1){ //Véletlen kihívás esetén
            event.onAnimationEnd(null);
        } else {
            // A missing or not yet loaded entry reads as null, which also counts as newly done.
            boolean newlyDone = stateHashMap.get(type.challengeNumber) != ChallengeView.ChallengeState.DONE;

            if (newlyDone)
                saveState(type.challengeNumber, ChallengeView.ChallengeState.DONE);


            // Only a first completion of the last challenge in a group of four unlocks the next
            // group: finishing 7 makes 8 to 11 available, while 15 has no group after it.
            if (newlyDone && (type.challengeNumber % 4) == 3 && type.challengeNumber != 15){
                saveState(type.challengeNumber + 1, ChallengeView.ChallengeState.AVAILABLE);
                saveState(type.challengeNumber + 2, ChallengeView.ChallengeState.AVAILABLE);
                saveState(type.challengeNumber + 3, ChallengeView.ChallengeState.AVAILABLE);
                saveState(type.challengeNumber + 4, ChallengeView.ChallengeState.AVAILABLE);

                MiddleMessageManager.showInfoMiddleMessage(manager.graphicsManager.getContainerLayout(),
                        "4 új kihívás feloldva!", Speed.showWinnerDuration / 2,event);
            } else if (event != null)
                event.onAnimationEnd(null);

            // The reload runs with true so the manager is told once the map reflects the saved
            // states.
            new MapLoader().execute(true);
        }
    }

    private void saveState(int number,ChallengeView.ChallengeState state){
        // Ordinals are stored, so reordering ChallengeState would change what saved values mean;
        // commit writes synchronously.
        prefs.edit().putInt(number + PREF_POSTFIX,state.ordinal()).commit();
    }

    private class MapLoader extends AsyncTask<Boolean,Void,Void>{
        @Override
        protected Void doInBackground(Boolean... booleans) {
            ChallengeView.ChallengeState[] stateVals = ChallengeView.ChallengeState.values();

            stateHashMap.clear();

            for (int i = 0; i < ChallengeType.NUMBER_OF_CHALLENGES; i++){
                // A challenge with no saved value falls back to its entry in
                // ChallengeTypeData.INITIAL_STATES.
                stateHashMap.put(i,stateVals[prefs.getInt(i + PREF_POSTFIX,ChallengeTypeData.INITIAL_STATES[i].ordinal())]);
            }

            if (booleans[0])
                manager.reloadDialogChanges();
            return null;
        }
    }
}
