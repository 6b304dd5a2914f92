/*
 * Shows a game invitation with accept and decline buttons. Each button first runs the animated
 * dismiss, and only once it has finished does it tell the InvitationManager which choice was made.
 */
package miridex.huszonegy.online.dialog;

import android.animation.Animator;
import android.view.View;

import miridex.huszonegy.R;
import miridex.huszonegy.online.OnlineGameActivity;
import miridex.huszonegy.online.helpers.InvitationManager;
import miridex.tools.hungarian_card_game.WaitingEvent;

public class InvitationDialog extends CommonOnlineDialog{

    InvitationManager manager;
    OnlineGameActivity activity;


    /**
     * The super constructor runs initialize before manager and activity are assigned. This works
     * because manager is read only inside click callbacks, which can fire only after show.
     */
    public InvitationDialog(InvitationManager manager){
        super(manager.getGameActivity());
        this.manager = manager;
        activity = manager.getGameActivity();

    }

    @Override
    public void initialize() {
        setTitle("Új meghívás");
        setDescription("Játékmeghívásod érkezett. Elfogadod, vagy elutasítod? ");
        setImage(R.drawable.new_invitation);

        // Both buttons use text size 24.
        addButton("Elfogad", new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss(new WaitingEvent() {
                    @Override
                    public void onAnimationEnd(Animator anim) {
                        manager.onInvitationAccepted();
                    }
                });
            }
        }, 24);

        addButton("Elutasít", new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss(new WaitingEvent() {
                    @Override
                    public void onAnimationEnd(Animator anim) {
                        manager.onInvitationDeclined();
                    }
                });
            }
        }, 24);

    }
}
