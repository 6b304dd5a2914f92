/*
 * Shows the congratulation dialog after a challenge is won, with buttons to choose another
 * challenge or start a new game. Both buttons wait until the dismiss animation has finished before
 * acting. The first hands control to the challenge manager's dialog without a back button. The
 * second shows a progress dialog and restarts the game. When the show animation ends, the base
 * class calls onShow, which plays the challenge-ready sound.
 */
package miridex.huszonegy.dialog;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import miridex.huszonegy.R;
import miridex.huszonegy.challenge.ChallengeManager;
import miridex.huszonegy.game_logic.SingleGameManager;
import miridex.tools.hungarian_card_game.WaitingEvent;
import miridex.tools.sound_and_vibe.SoundAndVibeManager;

public class ChallengeWonDialog extends CommonDialog {
    /**
     * Holds the same manager given to the base constructor, but is assigned only after initialize
     * has run, so listeners read it only when clicked.
     */
    SingleGameManager gameManager;
    ChallengeManager manager;

    public ChallengeWonDialog(Context context, SingleGameManager gameManager,ChallengeManager manager) {
        super(context,gameManager);
        this.gameManager = gameManager;
        this.manager = manager;
    }

    @Override
    public void initialize() {
        setTitle("Gratulálunk!");
        setImage(R.drawable.winner_icon);
        setDescription("Lenulláztad az osztót, így sikeresen teljesítetted a kihívást! ");
        addButton("Új kihívás", new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(new WaitingEvent() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (getContext() != null)
                        {
                           // Unlike the other button, no progress dialog or restart happens here;
                           // the manager's own dialog takes over.
                           manager.showDialogWithoutBackButton();
                        }
                    }
                });
            }
        },24);
        addButton("Új játék", new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(new WaitingEvent() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (getContext() != null)
                        {
                            manager.showProgressDialog();
                           RestartDialog.restartGame(gameManager);
                        }
                    }
                });
            }
        },24);
    }

    /**
     * Called by the base class only after the zoom-in of a newly attached dialog. The sound is
     * skipped when the manager reports that its context is no longer active.
     */
    @Override
    public void onShow() {
        if (gameManager.isContextStillActive())
            gameManager.playSound(SoundAndVibeManager.SoundType.CHALLENGE_READY);
    }
}
