/*
 * Builds a vertical, collapsible section: a header view inflated from closed_stat_layout holds a
 * title text and an arrow image, and a StatLayout added later sits below it. Clicking the header
 * rotates the arrow, pulses the title and, once the pulse ends, fades the sub-layout in or out.
 * The open or closed state is not kept in a field but read from the arrow's rotation, so the arrow
 * angle is the only state the click handler carries between clicks. Clicks do nothing until
 * addSubLayout has installed the listener.
 */
package miridex.huszonegy.Stat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import miridex.huszonegy.R;
import miridex.huszonegy.WaitingEvent;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;

/**
 * A component that switches to and from a sub-layout by clicking on a main, headline text ({@link  #titleText}, on the right enclosed by a turning arrow {@link #switchImg}. The sub is added with {@link #addSubLayout(StatLayout)}.
 */

public class StatSwitchLayout extends LinearLayout {

    /**
     * Inflated header row holding the title and the arrow; it only gets its click listener in
     * addSubLayout.
     */
    private View mainView;
    private TextView titleText;
    private ImageView switchImg;
    private StatLayout subLayout;

    public StatSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StatSwitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public StatSwitchLayout(Context c) {
        super(c);
        initView();
    }

    public void changeTitle(String newTitle) {
        titleText.setText(newTitle);
    }

    /**
     * Each call adds the given layout as a further child below the header, points subLayout at it
     * and replaces the header's click listener, so clicks only toggle the most recently added one.
     */
    public void addSubLayout(StatLayout layout) {
        subLayout = layout;
        // Starts GONE so the section opens collapsed and takes no space in the vertical layout.
        subLayout.setVisibility(GONE);

        addView(subLayout);

        mainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rotation 0 means closed, so this click opens; any other angle means closing. A
                // click during the 250 ms turn, for example at 45 degrees, counts as closing and
                // sends the arrow back to 0.
                final boolean show = StatSwitchLayout.this.switchImg.getRotation() == 0;
                if (show) {
                    StatSwitchLayout.this.switchImg.animate().rotation(90).setDuration(250).start();
                }
                else {
                    StatSwitchLayout.this.switchImg.animate().rotation(0).setDuration(250).start();
                }

                FromCuteCollectionEffect effect = new FromCuteCollectionEffect();
                // The fade is started only inside the end callback of this 200 ms pulse, so the
                // title pulses first and the sub-layout moves after; show is final so the callback
                // can still read it.
                effect.setTechnique(Techniques.Pulse).setDuration(200).applyToView(titleText, new WaitingEvent() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        if (show) {
                            FromCuteCollectionEffect eff = new FromCuteCollectionEffect();
                            eff.setTechnique(Techniques.FadeInDown).setDuration(1000).applyToView(subLayout, new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    // Made visible when the 1000 ms fade-in starts, otherwise the
                                    // GONE view would animate unseen.
                                    StatSwitchLayout.this.subLayout.setVisibility(VISIBLE);
                                }
                            });
                        }
                        else {
                            FromCuteCollectionEffect eff = new FromCuteCollectionEffect();
                            eff.setTechnique(Techniques.FadeOutUp).setDuration(1000).applyToView(subLayout, new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Set GONE only after the fade-out ends, so the space
                                    // collapses after the animation instead of cutting it off.
                                    subLayout.setVisibility(GONE);
                                }
                            });
                        }

                    }
                });


            }
        });
    }

    private void initView() {
        // Vertical so the header stays on top and the sub-layout added later appears under it.
        setOrientation(VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        mainView = inflater.inflate(R.layout.closed_stat_layout, null);
        switchImg = (ImageView) mainView.findViewById(R.id.statSwitchImg);
        titleText = (TextView) mainView.findViewById(R.id.statSwitchText);

        addView(mainView);
    }
}
