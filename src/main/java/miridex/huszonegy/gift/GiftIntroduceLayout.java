package miridex.huszonegy.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import miridex.huszonegy.R;
import miridex.huszonegy.game_logic.game_basic.MyButton;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;
import miridex.tools.sound_and_vibe.SoundAndVibeManager;

/**
 * The class of a dialog to introduce gifts to the users
 */

public class GiftIntroduceLayout extends FrameLayout {

    /**
     * Preference key set to true once the dialog has finished its exit animation.
     */
    public static final String HAS_USER_SEEN_THIS="has_user_seen_gift_introduce";

    GiftManager manager;
    MyButton button;
    RelativeLayout background;
    boolean active;

    /**
     * Constructor to add button and set the manager
     * @param context the context to add context
     * @param manager the manager to set
     */
    public GiftIntroduceLayout(Context context,GiftManager manager) {
        super(context);

        this.manager = manager;

        initView();
    }

    /**
     * Function to inflate the view from xml
     */
    private void initView() {
        // Inflated with a null parent and then added as a child, so the root's layout attributes
        // from the xml are not applied.
        View inflatedView= LayoutInflater.from(getContext()).inflate(R.layout.introduce_gifts,null);
        button=(MyButton) inflatedView.findViewById(R.id.introduceGiftsButton);
        button.setText("OK, értem");

        addView(inflatedView);
    }

    /**
     * Function to place the dialog to the screen
     * @param background the background to place to
     */
    public void show(RelativeLayout background) {
        this.background=background;

        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        background.addView(this,params);
        // Active from the moment the view is added, before the landing animation ends.
        active=true;

        FromCuteCollectionEffect effect=new FromCuteCollectionEffect();
        effect.setTechnique(Techniques.Landing).setDuration(1000).applyToView(this, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is attached only after the 1000 ms landing ends, so taps during the
                // entry do nothing.
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        manager.gameManager.playSound(SoundAndVibeManager.SoundType.CLICK);
                        dismiss();
                    }
                });
            }
        });
    }

    /**
     * Function to remove the dialog from the screen
     */
    public void dismiss() {
        FromCuteCollectionEffect outEffect=new FromCuteCollectionEffect();

        // Cleared at the start of dismiss, while the 1000 ms take-off is still running.
        active=false;

        outEffect.setTechnique(Techniques.TakingOff).setDuration(1000).applyToView(this, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is removed and the seen flag stored only if show set a background and
                // the context exists. A dismiss without a show does neither.
                if(GiftIntroduceLayout.this.background!=null && getContext()!=null) {
                    GiftIntroduceLayout.this.background.removeView(GiftIntroduceLayout.this);
                    // The in-memory flag on the manager is set first; apply() then writes the
                    // preference asynchronously.
                    GiftIntroduceLayout.this.manager.setUserHasSeenIntro(true);
                    PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean(HAS_USER_SEEN_THIS,true).apply();
                }
            }
        });
    }

    /**
     * Check if the dialog is active
     * @return whether the dialog is active
     */
    public boolean isActive() {
        return active;
    }
}
