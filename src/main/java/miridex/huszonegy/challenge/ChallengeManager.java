/*
 * Coordinates the challenge feature for one game screen. It takes the activity, game manager and
 * screen size from the graphics manager, builds the challenge panel and its opening button, and
 * tracks through dialogShown whether the panel is up. A tap on a tile closes the panel, and after
 * the dismiss animation startChallenge builds a fresh two-player game seeded with that challenge's
 * points, saves it and recreates the activity. During a challenge game it can show the challenge's
 * icon, judge who won by points reaching zero, and pass finished challenges to the state manager.
 */
package miridex.huszonegy.challenge;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import miridex.huszonegy.MainActivity;
import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.activity_helpers.CurrentPreferences;
import miridex.huszonegy.data.SaveTask;
import miridex.huszonegy.game_logic.Huszonegy;
import miridex.huszonegy.game_logic.HuszonegyTwoPlayers;
import miridex.huszonegy.game_logic.SingleGameManager;
import miridex.huszonegy.game_logic.game_basic.HungarianCardPack;
import miridex.huszonegy.game_logic.game_graphics.GameGraphicsManager;
import miridex.huszonegy.game_logic.game_helpers.ConvertHelper;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;
import miridex.tools.sound_and_vibe.SoundAndVibeManager;

public class ChallengeManager {
    Context context;
    GameGraphicsManager graphicsManager;
    SingleGameManager gameManager;
    ChallengeLayout dialog;
    ChallengeButton button;
    boolean dialogShown = false, landscape;
    ChallengeStateManager stateManager;
    ProgressDialog progressDialog;
    ChallengeView shownChallengeView;
    FromCuteCollectionEffect pulseEffect;

    /**
     * The constructor. The parameter mustn't be null!
     * @param _graphicsManager a valid and nonempty graphics manager
     */
    public ChallengeManager(GameGraphicsManager _graphicsManager){
        graphicsManager = _graphicsManager;
        gameManager = graphicsManager.getGameManager();
        context = gameManager.getActivity();
        landscape = graphicsManager.LANDSCAPE;

        // The state manager is a process-wide singleton. It keeps the first context passed in and
        // takes this manager.
        stateManager = ChallengeStateManager.getInstance(context,this);
        dialog = new ChallengeLayout(context,this);
        button = new ChallengeButton(context,this);

        // A third of the shorter screen side: 1080 by 1920 px gives 360 px.
        int viewWidth = Math.min(graphicsManager.WIDTH,graphicsManager.HEIGHT) / 3;

        // The challenge button is placed only in EGYSZEMELYES mode; in other modes it is built but
        // never added.
        if (CurrentPreferences.getInstance().getGameMode() == Huszonegy.Mode.EGYSZEMELYES)
            showChallengeButton(getParamsForButton(viewWidth));

        pulseEffect = new FromCuteCollectionEffect().setTechnique(Techniques.Pulse).setDuration(250);
    }

    /**
     * Brings the challenge button in front
     * of every other UI element on the background layout.
     */
    public void bringChallengeButtonToFront(){
        button.bringToFront();
    }

    public void showChallengeButton(RelativeLayout.LayoutParams params){
        graphicsManager.getBackground().addView(button,params);
    }

    private RelativeLayout.LayoutParams getParamsForButton(int width){
        // Portrait lifts the button by two fifths of its width in integer steps: 360 / 5 = 72,
        // times 2 gives a 144 px bottom margin. Landscape keeps the button on the bottom edge.
        int abovePlayer = (landscape)? 0 : (width / 5) * 2; //TODO a szélesség módosítása esetén ezt is változtatni kell
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,0,0,abovePlayer);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return params;
    }

    public boolean isLandscape(){
        return landscape;
    }

    public boolean isDialogShown(){
        return dialogShown;
    }

    public void dismissDialog(final ChallengeType chosenChallengeType){
        // null means the panel was closed without a choice, so there is only the click sound and
        // the dismiss animation.
        if (chosenChallengeType == null){
            gameManager.playSound(SoundAndVibeManager.SoundType.CLICK);
            dialog.dismiss(null);
        } else {
            gameManager.playSound(SoundAndVibeManager.SoundType.CHALLENGE_START);
            // startChallenge waits for the dismiss animation to end, so the panel has left the
            // screen before the progress dialog and the rebuild begin.
            dialog.dismiss(new WaitingEvent() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    startChallenge(chosenChallengeType);
                }
            });
        }

        // The flag is cleared right away, not when the animation ends.
        dialogShown = false;
    }

    public void handleButtonClick(){
        // The flag keeps repeated button taps from adding the panel a second time while it is up.
        if (!dialogShown && dialog != null) {
	        dialog.reloadChallenges();
            dialog.show(graphicsManager.getContainerLayout());
            dialogShown = true;
        }
    }

    public void reloadDialogChanges(){
    }

    public void showDialogWithoutBackButton(){
	    // Unlike handleButtonClick this doesn't check dialogShown, so callers must not use it
	    // while the panel is already showing.
	    dialog.reloadChallenges();
        dialog.showWithoutCancel(graphicsManager.getContainerLayout());
        dialogShown = true;
    }

    public void startChallenge(final ChallengeType type){
        if (gameManager.isContextStillActive()) {
            showProgressDialog();
            createChallenge(type);
        }
    }

    private void createChallenge(final ChallengeType type){
        // The fresh game gets random players under the saved username, plus its own card pack and
        // game manager instead of the current game's.
        HuszonegyTwoPlayers retGame = new HuszonegyTwoPlayers((MainActivity) context, false);
        retGame.initializeWithRandomPlayers(CurrentPreferences.getInstance().getUsername());
        retGame.setCardPack(new HungarianCardPack(gameManager.getActivity()));
        retGame.setGameManager(new SingleGameManager(gameManager.getActivity(),retGame));
        // Both point totals come straight from the chosen type, so the game opens at the type's
        // score for each side.
        retGame.getUserPlayer().setPoints(type.userPoints);
        retGame.getComputerPlayer().setPoints(type.computerPoints);
        retGame.setActualStep(Huszonegy.Step.GAME_ENDED);
        retGame.setGameCount(0);
        retGame.setChallenge(true);
        retGame.setChallengeType(type);

        // The save is called before recreate(), and the activity is recreated only after the
        // progress dialog is cancelled.
        SaveTask.saveImmediately(retGame);

        cancelProgressDialog();
        ((MainActivity) context).recreate();
    }

    /**
     * Shows the icon of the game's challenge in the top right corner.
     * @param game the game whose challenge type is shown
     */
    public void showChallengeIcon(HuszonegyTwoPlayers game){
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The icon sits 32 dp from the top in both orientations; landscape also keeps it 45 dp
        // from the right edge.
        iconParams.setMargins(0, (int) ConvertHelper.convertDpToPixel(32.0f,context),graphicsManager.LANDSCAPE? (int) ConvertHelper.convertDpToPixel(45.0f,context) : 0, 0);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        shownChallengeView = ChallengeView.getInstanceWithTransparentBg(context,game.getChallengeType(),this);
        shownChallengeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gameManager.playSound(SoundAndVibeManager.SoundType.CLICK);
                pulseEffect.applyToView(shownChallengeView,null);
                // challengeNumber -1 marks the random challenge, which gets a fixed text instead
                // of its point totals.
                ChallengeType type = shownChallengeView.type;
                Toast.makeText(context,"A választott kihívás: " +
                        ((type.challengeNumber == -1)? "véletlen kihívás" :
                                (type.userPoints + " ponttal indulsz, az osztó " + type.computerPoints + " ponttal")), Toast.LENGTH_SHORT).show();
            }
        });

        graphicsManager.getBackground().addView(shownChallengeView,iconParams);
    }

    /**
     * Marks the challenge as done.
     * @param type the finished challenge type
     * @param nextEvent the event to run afterwards
     */
    public void madeChallenge(ChallengeType type, WaitingEvent nextEvent){
        stateManager.challengeDone(type,nextEvent);
    }

    public boolean userWon(HuszonegyTwoPlayers game){
        // Zero or below counts as a loss for that side, so a total that overshoots to a negative
        // value still counts; computerWon applies the same rule to the user.
        return game.getComputerPlayer().getPoints() <= 0;
    }

    public boolean computerWon(HuszonegyTwoPlayers game){
        return game.getUserPlayer().getPoints() <= 0;
    }

    public void showProgressDialog(){
        // A new spinner is made only when none is showing, so repeated calls don't stack dialogs;
        // touches outside it don't dismiss it.
        if (progressDialog == null || !progressDialog.isShowing()){
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Kérlek, várj...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    public void cancelProgressDialog(){
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.cancel();
        }
    }
}
