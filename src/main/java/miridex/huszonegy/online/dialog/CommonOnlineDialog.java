/*
 * Base view for animated dialogs. It inflates the common dialog layout, and each subclass fills it
 * in initialize(). show adds the dialog centred to a FrameLayout with a landing animation, and
 * dismiss plays a take-off animation and then removes it. Button listeners live in a map and are
 * attached only when the show animation ends and detached when the dismiss animation starts, so
 * buttons do nothing while animating. The context must be an OnlineGameActivity, because initView
 * casts it.
 */
package miridex.huszonegy.online.dialog;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import miridex.huszonegy.R;
import miridex.huszonegy.game_logic.game_basic.MyButton;
import miridex.huszonegy.online.OnlineGameActivity;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;
import miridex.tools.hungarian_card_game.WaitingEvent;

public abstract class CommonOnlineDialog extends FrameLayout {

    ArrayList<MyButton> buttons = new ArrayList<>();
    /**
     * Listeners are stored apart from the buttons so they can be detached and reattached without
     * being lost.
     */
    HashMap<MyButton, OnClickListener> listeners = new HashMap<>();
    /**
     * Set true when show adds the dialog, and false as soon as dismiss or dismissImmediately is
     * called.
     */
    boolean active;

    FromCuteCollectionEffect showEffect, hideEffect;

    /**
     * Set only in show, so dismiss and dismissImmediately need show to have run first.
     */
    FrameLayout parentLayout;


    public CommonOnlineDialog(Context context){
        super(context);
        // The abstract initialize() runs from here, inside the superclass constructor, before any
        // subclass field is assigned, so subclass fields are still unset while it runs.
        initView();
        showEffect = new FromCuteCollectionEffect().setTechnique(Techniques.Landing).setDuration(500);
        hideEffect = new FromCuteCollectionEffect().setTechnique(Techniques.TakingOff).setDuration(500);
    }

    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog, null);
        DisplayMetrics metrics = new DisplayMetrics();
        ((OnlineGameActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        final TextView descriptionTextView = (TextView) view.findViewById(R.id.descTv);
        // Caps the description at the screen width so long text wraps instead of widening the
        // dialog.
        descriptionTextView.setMaxWidth(width);

        addView(view);

        // Runs after addView so that findViewById in setters called by the subclass can find the
        // inflated children.
        initialize();
    }

    public abstract void initialize();

    public void setTitle(String title){
        ((TextView) findViewById(R.id.titleTv)).setText(title);
    }

    public void setDescription(String description){
        ((TextView) findViewById(R.id.descTv)).setText(description);
    }

    public void setImage(int resourceId){
        ((ImageView) findViewById(R.id.dialogImage)).setImageDrawable(getResources().getDrawable(resourceId));
    }

    public void setImage(Bitmap image){
        ((ImageView) findViewById(R.id.dialogImage)).setImageBitmap(image);
    }

    /**
     * The button gets no listener here; it stays inert until setButtonListeners runs.
     */
    public void addButton(String buttonText, OnClickListener listener, int textSize){
        MyButton button = new MyButton(getContext());
        button.setText(buttonText);
        button.setSize(MyButton.Size.MEDIUM);
        button.setTextSize(textSize);

        ((LinearLayout) findViewById(R.id.button_container_dialog)).addView(button);
        buttons.add(button);
        listeners.put(button, listener);
    }

    public void addWhiteButton(String buttonText, OnClickListener listener, int textSize){
        addButton(buttonText, listener, textSize);
        // Depends on addButton appending to the end of the list.
        MyButton button = buttons.get(buttons.size() - 1);
        ((ImageView) button.findViewById(R.id.commonButtonImg)).setImageResource(R.drawable.white_button);
        ((TextView) button.findViewById(R.id.buttonTextView)).setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    public void show(FrameLayout layout){
        // If the dialog is already attached, it is only raised and its listeners restored, with no
        // animation and no change to active.
        if(this.getParent() != null){
            bringToFront();
            setButtonListeners();
            return;
        }

        active = true;
        parentLayout = layout;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Setting a click listener, even null, makes the view clickable, so taps on the dialog
        // don't reach views underneath.
        this.setOnClickListener(null);
        params.gravity = Gravity.CENTER;
        parentLayout.addView(this, params);
        showEffect.applyToView(this, new WaitingEvent(){
            @Override
            public void onAnimationEnd(Animator anim) {
                setButtonListeners();
                CommonOnlineDialog.this.onShow();
            }
        });
    }

    public void onShow(){}

    public void setButtonListeners(){
        for(MyButton button: buttons){
            button.setOnClickListener(listeners.get(button));
        }
    }

    public void removeButtonListeners(){
        for(MyButton button: buttons){
            button.setOnClickListener(null);
        }
    }

    /**
     * Removal from the parent happens when the animation ends, and only then does the caller's
     * event run, so that event sees the dialog already gone.
     */
    public void dismiss(final WaitingEvent event){
        active = false;
        hideEffect.applyToView(this, new WaitingEvent(){

            @Override
            public void onAnimationStart(Animator animation) {
                removeButtonListeners();
            }

            @Override
            public void onAnimationEnd(Animator anim) {
                parentLayout.removeView(CommonOnlineDialog.this);
                if(event != null){
                    event.onAnimationEnd(anim);
                }
            }
        });

    }

    /**
     * Skips the animation and the listener removal, and needs parentLayout from an earlier show.
     */
    public void dismissImmediately(){
        parentLayout.removeView(this);
        active = false;
    }

    public boolean isActive(){
        return active;
    }

    public void setActive(boolean active){
        this.active = active;
    }

}
