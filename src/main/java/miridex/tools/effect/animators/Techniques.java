/*
 * Maps each animation name to a BaseAnimator subclass and creates a fresh instance of it by
 * reflection on demand. The caller sets the target, duration, delay and listeners on the returned
 * animator and then calls start, which runs prepare to fill its AnimatorSet. Every listed class
 * must have a no-argument constructor that this enum can reach. If that constructor is missing or
 * fails, the problem only shows up when getAnimator is called, as an IllegalStateException.
 */
package miridex.tools.effect.animators;

import miridex.tools.effect.animators.attention.PulseAnimator;
import miridex.tools.effect.animators.attention.ReversedPulseAnimator;
import miridex.tools.effect.animators.attention.ShakeAnimator;
import miridex.tools.effect.animators.attention.TadaAnimator;
import miridex.tools.effect.animators.fading_entrances.FadeInAnimator;
import miridex.tools.effect.animators.fading_entrances.FadeInDownAnimator;
import miridex.tools.effect.animators.fading_exits.FadeOutUpAnimator;
import miridex.tools.effect.animators.flippers.FlipInXAnimator;
import miridex.tools.effect.animators.flippers.FlipInYAnimator;
import miridex.tools.effect.animators.flippers.FlipOutXAnimator;
import miridex.tools.effect.animators.flippers.FlipOutYAnimator;
import miridex.tools.effect.animators.sliders.SlideInDownAnimator;
import miridex.tools.effect.animators.sliders.SlideInLeftAnimator;
import miridex.tools.effect.animators.sliders.SlideInRightAnimator;
import miridex.tools.effect.animators.sliders.SlideInUpAnimator;
import miridex.tools.effect.animators.sliders.SlideOutDownAnimator;
import miridex.tools.effect.animators.sliders.SlideOutUpAnimator;
import miridex.tools.effect.animators.specials.LandingAnimator;
import miridex.tools.effect.animators.specials.TakingOffAnimator;
import miridex.tools.effect.animators.zooming_entrances.ZoomInAnimator;
import miridex.tools.effect.animators.zooming_entrances.ZoomInDownAnimator;
import miridex.tools.effect.animators.zooming_entrances.ZoomInRightAndGrowAnimator;
import miridex.tools.effect.animators.zooming_exits.ZoomOutUpAnimator;

/**
 * The named animations FromCuteCollectionEffect can play, each with its animator class.
 */
public enum Techniques {

    Pulse(PulseAnimator.class),
    /**
     * Press plays ReversedPulseAnimator, the only constant whose name differs from its class.
     */
    Press(ReversedPulseAnimator.class),
    Shake(ShakeAnimator.class),
    Tada(TadaAnimator.class),

    FadeIn(FadeInAnimator.class),
    FadeInDown(FadeInDownAnimator.class),
    FadeOutUp(FadeOutUpAnimator.class),

    FlipInX(FlipInXAnimator.class),
    FlipOutX(FlipOutXAnimator.class),
    FlipInY(FlipInYAnimator.class),
    FlipOutY(FlipOutYAnimator.class),

    SlideInUp(SlideInUpAnimator.class),
    SlideInDown(SlideInDownAnimator.class),
    SlideInLeft(SlideInLeftAnimator.class),
    SlideInRight(SlideInRightAnimator.class),
    SlideOutUp(SlideOutUpAnimator.class),
    SlideOutDown(SlideOutDownAnimator.class),

    Landing(LandingAnimator.class),
    TakingOff(TakingOffAnimator.class),

    ZoomIn(ZoomInAnimator.class),
    ZoomInDown(ZoomInDownAnimator.class),
    ZoomInRightAndGrow(ZoomInRightAndGrowAnimator.class),
    ZoomOutUp(ZoomOutUpAnimator.class);

    /**
     * Stored as a class rather than an instance, so no animator or AnimatorSet is shared between
     * two plays.
     */
    private final Class<? extends BaseAnimator> animatorClass;

    Techniques(Class<? extends BaseAnimator> animatorClass) {
        this.animatorClass = animatorClass;
    }

    /**
     * A new animator on every call: an AnimatorSet only adds, so one must not be filled twice.
     */
    public BaseAnimator getAnimator() {
        try {
            // A missing constructor, an access failure or an exception thrown inside the
            // constructor all land in the catch below.
            return animatorClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // The cause is kept, so the underlying reflection error still shows in the stack
            // trace.
            throw new IllegalStateException("Can not create animator " + animatorClass.getName(), e);
        }
    }

}
