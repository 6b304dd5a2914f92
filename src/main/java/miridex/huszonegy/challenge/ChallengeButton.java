/*
 * Image button that opens the challenge panel: a tap plays the click sound, runs a 200 ms pulse,
 * and asks the manager to handle the click only when the pulse ends.
 */
package miridex.huszonegy.challenge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;
import miridex.huszonegy.R;
import miridex.tools.sound_and_vibe.SoundAndVibeManager;

public class ChallengeButton extends AppCompatImageView implements View.OnClickListener{
    ChallengeManager manager;
    FromCuteCollectionEffect pulseEffect;

    public ChallengeButton(Context context, ChallengeManager manager) {
        super(context);
        this.manager = manager;
        initEffect();
        initView();
    }

    private void initEffect(){
        pulseEffect = new FromCuteCollectionEffect().setTechnique(Techniques.Pulse).setDuration(200);
    }

    private void initView(){
        setAdjustViewBounds(true);

        setImageResource(R.drawable.challenge_button);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        manager.gameManager.playSound(SoundAndVibeManager.SoundType.CLICK);
        pulseEffect.applyToView(this, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The listener is dropped while the pulse runs, so taps during those 200 ms don't
                // queue more pulses or more panel openings.
                setOnClickListener(null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                manager.handleButtonClick();
                // The listener is restored right after the manager call; later taps while the
                // panel is open reach handleButtonClick, which ignores them while dialogShown is
                // set.
                setOnClickListener(ChallengeButton.this);
            }
        });
    }
}
