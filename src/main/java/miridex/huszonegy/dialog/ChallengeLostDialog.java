/*
 * Shows the end-of-challenge dialog after the player runs out of points, with two ways to go on.
 * The base constructor builds the view and calls initialize before this class's fields are
 * assigned. The button listeners read those fields only when clicked. Each button first dismisses
 * the dialog. Once the zoom-out animation ends, it shows the challenge manager's progress dialog
 * and then either starts the same challenge type again or restarts the whole game.
 */
package miridex.huszonegy.dialog;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import miridex.huszonegy.R;
import miridex.huszonegy.challenge.ChallengeManager;
import miridex.huszonegy.challenge.ChallengeType;
import miridex.huszonegy.game_logic.HuszonegyTwoPlayers;
import miridex.huszonegy.game_logic.game_graphics.GameGraphicsManager;
import miridex.tools.hungarian_card_game.WaitingEvent;

public class ChallengeLostDialog extends CommonDialog {
    ChallengeType type;
    GameGraphicsManager graphicsManager;
    ChallengeManager manager;

    public ChallengeLostDialog(Context context, GameGraphicsManager graphicsManager,ChallengeManager manager) {
        super(context, graphicsManager.getGameManager());
        // These assignments run after the base constructor has already called initialize, so the
        // fields are still null while initialize runs; the listeners it creates read them only at
        // click time.
        this.graphicsManager = graphicsManager;
        // The cast requires the manager's game to be a HuszonegyTwoPlayers. The type is read once
        // here, so the retry button replays the challenge that was in play when the dialog was
        // built.
        type = ((HuszonegyTwoPlayers)graphicsManager.getGameManager().getGame()).getChallengeType();
        this.manager = manager;
    }


    @Override
    public void initialize() {
        setTitle("Kihívás vége");
        setDescription("Elfogytak a pontjaid, így sajnos nem sikerült teljesítened a kihívást. Próbáld meg újra!");
        setImage(R.drawable.game_over_lost);
        addButton("Újrapróbál",new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(new WaitingEvent() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The follow-up runs only after the animation, so it is skipped if
                        // getContext returns null by then.
                        if (getContext() != null)
                        {
                            manager.showProgressDialog();
                            manager.startChallenge(type);
                        }
                    }
                });

            }
        },24);
        addButton("Új játék",new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(new WaitingEvent() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (getContext() != null)
                        {
                            manager.showProgressDialog();
                            // Clears the saved game for the current mode and recreates the
                            // activity; see RestartDialog.restartGame.
                            RestartDialog.restartGame(graphicsManager.getGameManager());
                        }
                    }
                });

            }
        },24);

    }
}
