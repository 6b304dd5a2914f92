/*
 * Shows a small pop-up over a parent layout that points the user to another app in the store.
 * Construction inflates the layout, finds both buttons and prepares a zoom-in and a take-off
 * effect. show makes the parent visible, adds the pop-up centered, animates it in and routes
 * clicks from the parent and both buttons to one handler. The handler opens a market details URI
 * for the download button and calls hide for the other. hide animates the pop-up out, then hides
 * the parent and detaches the view.
 */
package miridex.huszonegy.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import miridex.huszonegy.R;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;

public class NewAppDialog extends FrameLayout implements  View.OnClickListener {

    private FromCuteCollectionEffect showEffect;
    private FromCuteCollectionEffect hideEffect;

    private View downloadButton;
    private View alreadyDownloadedButton;


    public NewAppDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public NewAppDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewAppDialog(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void show(RelativeLayout parentLayout)
    {
        // The parent is made visible here and set back to GONE by hide, so it only serves as the
        // container for this pop-up.
        parentLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        parentLayout.addView(NewAppDialog.this, params);
        showEffect.applyToView(NewAppDialog.this,null);
        // The parent gets this view as its click listener, but onClick matches neither button for
        // it. Taps outside the pop-up are taken by the parent and do nothing.
        parentLayout.setOnClickListener(NewAppDialog.this);


        alreadyDownloadedButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
    }

    /**
     * Counts as visible for as long as the view is attached, which includes the whole hide
     * animation, since the view is detached only when it ends.
     */
    public boolean isVisible()
    {
        return getParent() != null;
    }

    public void hide()
    {
        hideEffect.applyToView(NewAppDialog.this, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The null check keeps a repeated hide from failing. The parent is hidden before
                // the view is removed because getParent returns null after removeView.
                if (getParent() != null)
                {
                    ((ViewGroup) getParent()).setVisibility(GONE);
                    ((ViewGroup) getParent()).removeView(NewAppDialog.this);
                }
            }
        });
    }

    private void init()
    {
        // Inflated with a null root, so the layout's root attributes are dropped and addView gives
        // it this frame's default params.
        View myView = LayoutInflater.from(getContext()).inflate(R.layout.new_app_dialog,null);
        addView(myView);

        // The lookups come after addView because findViewById searches this frame's children.
        downloadButton = findViewById(R.id.downloadNewAppButton);
        alreadyDownloadedButton = findViewById(R.id.alreadyDownloadedButton);

        loadEffects();
    }

    private void loadEffects()
    {
        showEffect = new FromCuteCollectionEffect()
                .setDuration(250)
                .setTechnique(Techniques.ZoomIn);

        hideEffect = new FromCuteCollectionEffect()
                .setDuration(250)
                .setTechnique(Techniques.TakingOff);
    }


    @Override
    public void onClick(View view) {
        if (view == downloadButton)
        {
            // The cast requires the view's context to be an AppCompatActivity. The pop-up stays
            // open after the intent starts.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=miridex.huszonegy_magyar"));
            ((AppCompatActivity)getContext()).startActivity(intent);
        }
        else if (view == alreadyDownloadedButton)
        {
            hide();
        }
    }
}
