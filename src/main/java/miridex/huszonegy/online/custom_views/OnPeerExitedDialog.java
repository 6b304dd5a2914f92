/*
 * A dialog for when the opponent has left, offering a new game or going back. show attaches it
 * centred in a RelativeLayout and zooms it in, and the two buttons get listeners only once the
 * zoom ends, so taps during the animation do nothing. New game detaches the dialog, plays the hide
 * effect and then asks OnlineButtonScreen for a new game; back only detaches the dialog and plays
 * the hide effect. hide closes it from outside without a choice being made.
 */
package miridex.huszonegy.online.custom_views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import miridex.huszonegy.R;
import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.online.helpers.OnlineButtonScreen;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;

/**
 * Párbeszédablak arra az esetre, ha az ellenfél kilépett: új játék vagy vissza.
 */
public class OnPeerExitedDialog extends FrameLayout {

    FromCuteCollectionEffect showEffect;
    FromCuteCollectionEffect hideEffect;

    View newGameButton;
    View backButton;

    public OnPeerExitedDialog(@NonNull Context context) {
        super(context);

        init();
    }

    public OnPeerExitedDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OnPeerExitedDialog(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.peer_exited_dialog, null);
        addView(view);

        newGameButton = view.findViewById(R.id.onlinePeerExitedNewGameButton);
        backButton = view.findViewById(R.id.onlinePeerExitedBackButton);

        showEffect = new FromCuteCollectionEffect().setTechnique(Techniques.ZoomIn).setDuration(500);
        hideEffect = new FromCuteCollectionEffect().setTechnique(Techniques.TakingOff).setDuration(500);
    }

    public boolean isVisible() {
        return getParent() != null;
    }

    public void hide() {
        if (getParent() != null) {
            hideEffect.applyToView(OnPeerExitedDialog.this, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A second hide or a dialog button may have removed the view already.
                    if (getContext() != null && getParent() != null) {
                        ((ViewGroup) getParent()).removeView(OnPeerExitedDialog.this);
                    }
                }
            });
        }
    }

    /**
     * Guarded by getParent, so a second show while the dialog is visible neither adds the view
     * twice nor rewires the buttons.
     */
    public void show(final OnlineButtonScreen buttonScreen, final RelativeLayout layout) {
        if (getParent() == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            layout.addView(OnPeerExitedDialog.this, params);

            showEffect.applyToView(OnPeerExitedDialog.this, new WaitingEvent() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (getContext() != null) {
                        newGameButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both handlers check getParent, so once either button or hide has
                                // detached the dialog, a tap on the other button does nothing; the
                                // pressed button clears its own listener, and the next show sets
                                // it again.
                                if (getContext() != null && getParent() != null) {
                                    newGameButton.setOnClickListener(null);
                                    ((ViewGroup) getParent()).removeView(OnPeerExitedDialog.this);
                                    hideEffect.applyToView(OnPeerExitedDialog.this, new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            if (getContext() != null) {
                                                buttonScreen.onAskedForNewGame();
                                            }
                                        }
                                    });
                                }
                            }
                        });

                        backButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (getContext() != null && getParent() != null) {
                                    backButton.setOnClickListener(null);
                                    ((ViewGroup) getParent()).removeView(OnPeerExitedDialog.this);
                                    // A null listener means there is no follow-up, so back only
                                    // closes the dialog.
                                    hideEffect.applyToView(OnPeerExitedDialog.this, null);
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
