/*
 * Provides the base for the game's full-screen dialogs, drawn as a view laid over a parent layout.
 * The constructor inflates a shared layout and then calls the subclass's initialize, which sets
 * the title, description, image and buttons. Buttons are stored together with their listeners.
 * They receive the listeners only when the show animation ends and lose them as dismiss starts, so
 * clicks during either animation do nothing. dismiss zooms the view out, removes it from the
 * parent saved by show, and then runs an optional follow-up.
 */
package miridex.huszonegy.dialog;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import miridex.huszonegy.R;
import miridex.huszonegy.game_logic.SingleGameManager;
import miridex.huszonegy.game_logic.game_basic.MyButton;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;
import miridex.tools.hungarian_card_game.WaitingEvent;

public abstract class CommonDialog extends RelativeLayout {
    /**
     * Kept in the order added; addWhiteButton relies on the newest button being last.
     */
    ArrayList<MyButton> buttons = new ArrayList<>();
    /**
     * Listeners are stored apart from the buttons so they can be attached and detached again on
     * every show and dismiss.
     */
    HashMap<MyButton,OnClickListener> listeners = new HashMap<>();
    /**
     * Set true when show attaches the view, and false as soon as dismiss starts rather than when
     * its animation ends.
     */
    boolean active;
    /**
     * Saved by the first show; dismiss removes the view from this layout, so it needs show to have
     * run.
     */
    RelativeLayout parentLayout;
    SingleGameManager gameManager;

    public CommonDialog(Context context, SingleGameManager gameManager) {
        super(context);
        this.gameManager = gameManager;
        // initialize runs inside this constructor, so subclass fields assigned in their own
        // constructors are still unset while it runs.
        initView();
    }

    private void initView() {
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog, null);
        // Caps the description width at four fifths of the game width, dividing first: 1080 gives
        // 216, then 864; 1083 also gives 864 because the integer division drops the remainder.
        int width = gameManager.getWidth();
        width = width / 5;
        width *= 4;
        TextView descTv = (TextView) view.findViewById(R.id.descTv);
        descTv.setMaxWidth(width);
        addView(view, params);
        // Runs last so that the inflated title, description, image and button container exist for
        // findViewById.
        initialize();
    }

    public abstract void initialize();

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.titleTv)).setText(title);
    }

    public void setDescription(String desc) {
        ((TextView) findViewById(R.id.descTv)).setText(desc);
    }

    public void setImage(int res) {
        ((ImageView) findViewById(R.id.dialogImage)).setImageDrawable(getResources().getDrawable(res));
    }

    /**
     * Appends the button to the layout's button container in call order; its listener is only
     * stored here, not set.
     */
    public void addButton(String name, OnClickListener onClick,int textSize) {
        MyButton newButton = new MyButton(getContext());
        newButton.setText(name);
        newButton.setSize(MyButton.Size.MEDIUM);
        newButton.setTextSize(textSize);

        ((LinearLayout) findViewById(R.id.button_container_dialog)).addView(newButton);
        buttons.add(newButton);
        listeners.put(newButton, onClick);
    }

    public void addWhiteButton(String name,OnClickListener onClick,int textSize)
    {
        addButton(name,onClick,textSize);

        // Relies on addButton having just appended the new button to the end of the list.
        MyButton lastButton = buttons.get(buttons.size()-1);

        ((ImageView)lastButton.findViewById(R.id.commonButtonImg)).setImageResource(R.drawable.white_button);
        ((TextView)lastButton.findViewById(R.id.buttonTextView)).setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    public void show(RelativeLayout parentLayout) {
        // An already attached dialog is only brought to the front and gets its listeners back,
        // with no animation and no onShow call.
        if (getParent() != null) {
            bringToFront();
            setButtonListeners();
        } else {
            this.active = true;
            this.parentLayout = parentLayout;
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Even a null listener makes the view clickable, so the full-screen dialog takes the
            // touches that would otherwise reach the views beneath.
            setOnClickListener(null);
            params.addRule(CENTER_IN_PARENT);
            parentLayout.addView(CommonDialog.this, params);

            // Buttons get their listeners only after the 1000 ms zoom-in, and then onShow runs.
            new FromCuteCollectionEffect().setTechnique(Techniques.ZoomInDown).setDuration(1000).applyToView(CommonDialog.this, new WaitingEvent() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    setButtonListeners();
                    onShow();
                }
            });
        }
    }

    /**
     * Hook for subclasses, called when the show animation ends; it does nothing by default.
     */
    public void onShow() {

    }

    public void setButtonListeners() {
        for (MyButton button : buttons)
            button.setOnClickListener(listeners.get(button));
    }

    public void removeButtonListeners() {
        for (MyButton button : buttons)
            button.setOnClickListener(null);
    }


    /**
     * The 500 ms zoom-out strips the button listeners as it starts. The view is removed before the
     * follow-up event runs, so a follow-up that opens another dialog finds this one already
     * detached.
     */
    public void dismiss(final WaitingEvent event) {
        FromCuteCollectionEffect effect = new FromCuteCollectionEffect();

        active = false;

        effect.setTechnique(Techniques.ZoomOutUp).setDuration(500).applyToView(CommonDialog.this, new WaitingEvent() {
            @Override
            public void onAnimationStart(Animator animation) {
                removeButtonListeners();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                parentLayout.removeView(CommonDialog.this);
                if (event != null)
                    event.onAnimationEnd(animator);
            }
        });
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
