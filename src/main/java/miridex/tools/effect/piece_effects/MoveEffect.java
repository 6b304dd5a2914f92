/*
 * Moves and rotates a view with its ViewPropertyAnimator, either by an amount or to a target
 * value. coordType chooses between xBy/yBy and x/y, and rotationType chooses between rotationBy
 * and rotation. applyToView sets up the chosen combination out of the four before it starts the
 * animation. The setters return the effect so calls can be chained.
 */
package miridex.tools.effect.piece_effects;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import miridex.tools.effect.PieceEffect;

public class MoveEffect extends PieceEffect {

    private float rotation = 0f;
    private int duration = 1000;
    /**
     * These are pixel amounts added to x and y; with the absolute coordinate type they become the
     * target positions instead.
     */
    private int xCoordChange = 0;
    private int yCoordChange = 0;
    private MoveEffect.TYPE coordType = MoveEffect.TYPE.relative;
    private MoveEffect.TYPE rotationType = MoveEffect.TYPE.relative;
    /**
     * This field has no initializer, so the start delay is 0 ms until setDelay is called.
     */
    private int delay;
    private Interpolator interpolator = new LinearInterpolator();

    public MoveEffect setRotation(float rotation){
        this.rotation = rotation;
        return this;
    }

    public MoveEffect setCoordType(TYPE coordType){
        this.coordType = coordType;
        return this;
    }

    public MoveEffect setDelay(int delay){
        this.delay = delay;
        return this;
    }

    public MoveEffect setRotationType(TYPE rotationType){
        this.rotationType = rotationType;
        return this;
    }

    public MoveEffect setInterpolator(Interpolator interpolator){
        this.interpolator = interpolator;
        return this;
    }

    public MoveEffect setDuration(int duration){
        this.duration = duration;
        return this;
    }

    public MoveEffect setxCoordChange(int xCoordChange){
        this.xCoordChange = xCoordChange;
        return this;
    }

    public MoveEffect setyCoordChange(int yCoordChange){
        this.yCoordChange = yCoordChange;
        return this;
    }

    @Override
    public void applyToView(View view, Animator.AnimatorListener listener) {

        // The listener goes on the view's own property animator and replaces whatever listener
        // that animator held from an earlier animation.
        ViewPropertyAnimator animator = view
                .animate()
                .setListener(listener)
                .setDuration(duration)
                .setStartDelay(delay)
                .setInterpolator(interpolator);

        // For example, a view at x 100 with xCoordChange 50 ends at 150 when relative and at 50
        // when absolute; a rotation of 90 starting from 30 ends at 120 when relative and at 90
        // when absolute.
        switch (coordType){
            case relative:
                switch (rotationType){
                    case relative:
                        animator.rotationBy(rotation).xBy(xCoordChange).yBy(yCoordChange);
                        break;
                    case absolute:
                        animator.rotation(rotation).xBy(xCoordChange).yBy(yCoordChange);
                        break;
                }
                break;
            case absolute:
                switch (rotationType){
                    case relative:
                        animator.rotationBy(rotation).x(xCoordChange).y(yCoordChange);
                        break;
                    case absolute:
                        animator.rotation(rotation).x(xCoordChange).y(yCoordChange);
                        break;
                }
                break;
        }

        animator.start();
    }

    /**
     * Chooses whether a value is added to the current one (relative) or used as the end value
     * (absolute).
     */
    public enum TYPE{
        relative,
        absolute
    }

}
