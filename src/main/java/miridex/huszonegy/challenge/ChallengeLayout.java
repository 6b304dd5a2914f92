/*
 * Full-width panel, pinned to the top of a container layout, where the player picks a challenge.
 * It builds a grid of challenge views, a separate random-challenge view and a help button from an
 * inflated layout. A manager drives it: reloadChallenges followed by show or showWithoutCancel
 * brings it in with a landing effect, and dismiss flies it out, removes it from its parent and
 * then runs an optional event. Taps on tiles and on the back button land in one onClick, which
 * turns them into a manager.dismissDialog call with the chosen type or null.
 */
package miridex.huszonegy.challenge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import miridex.huszonegy.R;
import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.dialog.ChallengeInfoDialog;
import miridex.huszonegy.game_logic.game_basic.MyButton;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;

public class ChallengeLayout extends FrameLayout implements View.OnClickListener {
    LinearLayout mainChallengeLayout,randomChallengeLayout;
    MyButton backButton;
    RelativeLayout parent;
    RelativeLayout.LayoutParams params;
    FromCuteCollectionEffect showEffect,dismissEffect,pulseEffect;
    ChallengeManager manager;
    ChallengeInfoDialog infoDialog;
    ChallengeView randomChallengeView;

    public ChallengeLayout(Context context,ChallengeManager _manager) {
        super(context);
        manager = _manager;
        initView();
        initEffects();
        initParams();
    }

    private void initView(){
        View innerView = LayoutInflater.from(getContext()).
                inflate(R.layout.challenge_layout, null);
        backButton = (MyButton) innerView.findViewById(R.id.challenge_layout_back_button);
        randomChallengeLayout = (LinearLayout) innerView.findViewById(R.id.randomChallengeLayout);
        mainChallengeLayout = (LinearLayout) innerView.findViewById(R.id.challengeViewContainer);

        // The help dialog is built once and shown again on every help tap; dismiss closes it if it
        // is still open.
        infoDialog = new ChallengeInfoDialog(getContext(),manager.gameManager);

        addView(innerView);
        addAllChallengeTypes();
        addRandomChallengeTypeToButton();
        addChallengeHelperButtonListener();
        setOnClickListener(new NullListener());
    }

    /**
     * Called before each show so the views pick up current states and the random button gets its
     * listener back. The old rows are removed first, otherwise a second grid would be appended.
     */
    public void reloadChallenges(){
        mainChallengeLayout.removeAllViews();
        addAllChallengeTypes();
        findViewById(R.id.random_challenge).setOnClickListener(new RandomButtonListener());
    }

    private void addChallengeHelperButtonListener(){
        findViewById(R.id.challengeHelperButton).setOnClickListener(new ChallengeHelperButtonListener());
    }


    /**
     * This method adds all challenges from 0 to 15 to the dialog.
     * On landscape mode, the layout is a bit different, it has
     * more columns and fewer rows.
     * The method doesn't care about challenge state, it just adds
     * all 16 challenge types to the dialog.
     */
    private void addAllChallengeTypes(){
        LinearLayout actualLayout;
        for (int i = 0; i < getNumberOfHorizontalLayouts(); i++){
            actualLayout = new LinearLayout(getContext());
            actualLayout.setOrientation(LinearLayout.HORIZONTAL);
            mainChallengeLayout.addView(actualLayout);

            for (int j = 0; j < getNumberOfLayoutElements(); j++){
                // Numbering is row-major: in landscape, row 1 column 3 gives 3 + 1 * 8 = 11, and
                // both orientations offer 16 slots (2 by 8 or 4 by 4). Slots at or past
                // NUMBER_OF_CHALLENGES get no view.
                int challengeNum = j + i * getNumberOfLayoutElements();

                if (challengeNum < ChallengeType.NUMBER_OF_CHALLENGES) {
                    ChallengeView actualChallengeView = new ChallengeView(getContext(), new ChallengeType(challengeNum),
                            manager);
                    actualLayout.addView(actualChallengeView);
                    actualChallengeView.setOnClickListener(this);
                }
            }
        }
    }

    private int getNumberOfHorizontalLayouts(){
        return (manager.isLandscape())? 2 : 4;
    }

    private int getNumberOfLayoutElements(){
        return (manager.isLandscape())? 8 : 4;
    }

    private void addRandomChallengeTypeToButton(){
        randomChallengeView = new ChallengeView(getContext(),new ChallengeType(),manager);
        // Index 0 puts the random view ahead of whatever the inflated layout already holds in that
        // row.
        randomChallengeLayout.addView(randomChallengeView,0);
        // The listener goes on the separate random_challenge view, while randomChallengeView only
        // supplies the type passed when dismissing.
        findViewById(R.id.random_challenge).setOnClickListener(new RandomButtonListener());
    }

    /**
     * Runs on every show, so the back button's text and listener are set, and the button shown,
     * each time the panel appears.
     */
    private void initButton(){
        backButton.setVisibility(VISIBLE);
        backButton.setText("Vissza");
        backButton.setOnClickListener(this);
    }

    private void initEffects(){
        // Show and dismiss both take 500 ms; the 200 ms pulse is shared by every tile, the help
        // button and the random button.
        showEffect = new FromCuteCollectionEffect().setDuration(500).
                setTechnique(Techniques.Landing);
        dismissEffect = new FromCuteCollectionEffect().setDuration(500).
                setTechnique(Techniques.TakingOff);
        pulseEffect = new FromCuteCollectionEffect().setTechnique(Techniques.Pulse).setDuration(200);
    }

    private void initParams(){
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    }

    public void show(RelativeLayout _parent){
        parent = _parent;
        // Each show adds the view again, so dismiss must have removed it before the next show, or
        // addView fails because the view still has a parent.
        parent.addView(this,params);
        initButton();
        showEffect.applyToView(this,null);
    }

    public void showWithoutCancel(RelativeLayout _parent){
        show(_parent);
        // Hiding the back button after show leaves picking a challenge as the only way to close
        // the panel; the next show makes the button visible again through initButton.
        backButton.setVisibility(GONE);
    }

    public void dismiss(final WaitingEvent event){
        // The help dialog is closed first so it doesn't stay on screen after the panel leaves.
        if (infoDialog != null && infoDialog.isActive())
            infoDialog.dismiss(null);
        dismissEffect.applyToView(this,new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                // parent is the layout given to the last show, so dismiss is only valid after a
                // show.
                parent.removeView(ChallengeLayout.this);
                if (event != null)
                    event.onAnimationEnd(animation);
            }
        });
    }

    @Override
    public void onClick(final View view) {
        if (view instanceof MyButton){
            // A back tap dismisses with null, which the manager treats as closing without a
            // choice.
            manager.dismissDialog(null);
        } else {
            // The back button is the only MyButton given this listener; every other view that gets
            // it is a ChallengeView, so the cast holds.
            if (((ChallengeView) view).state == ChallengeView.ChallengeState.LOCKED){
                // A locked tile only gets a short toast; the panel stays open and nothing is
                // dismissed.
                Toast.makeText(getContext(), "Ez a kihívás még nem elérhető", Toast.LENGTH_SHORT).show();
            } else {
                pulseEffect.applyToView(view, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // The tile's listener is cleared as the pulse starts so a second tap can't
                        // dismiss twice; reloadChallenges builds fresh tiles with listeners on the
                        // next show.
                        view.setOnClickListener(null);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        manager.dismissDialog(((ChallengeView) view).getType());
                    }
                });
            }
        }
    }

    // Swallows clicks so they don't reach the views behind the dialog
    class NullListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
        }
    }

    class ChallengeHelperButtonListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            pulseEffect.applyToView(view, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The help dialog opens on the manager's container layout only after the pulse
                    // ends; the help button keeps its listener, so it can be tapped again.
                    infoDialog.show(manager.graphicsManager.getContainerLayout());
                }
            });
        }
    }

    class RandomButtonListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            pulseEffect.applyToView(view, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // Cleared for the same reason as on challenge views: one tap, one dismissal.
                    // reloadChallenges() sets it again on the next show.
                    view.setOnClickListener(null);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The type comes from randomChallengeView, not from the tapped view.
                    manager.dismissDialog(randomChallengeView.getType());
                }
            });
        }
    }
}
