/*
 * Hands out new card animation objects: a FlipEffect, or a FromCuteCollectionEffect set to
 * Techniques.FlipInY or to ZoomInRightAndGrow that lasts Speed.cardPresentTime. Each call builds a
 * new object, so callers never share one.
 */
package miridex.huszonegy.game_logic;

import miridex.huszonegy.game_logic.game_basic.FlipEffect;
import miridex.tools.Speed;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;

public class CardOperationEffects {

    public FlipEffect getFlipEffect() {
        return new FlipEffect();
    }

    public FromCuteCollectionEffect getNewZoomInEffect() {
        return new FromCuteCollectionEffect().setTechnique(Techniques.FlipInY);
    }

    public FromCuteCollectionEffect getNewShowCardOnTableEffect() {
        return new FromCuteCollectionEffect().setTechnique(Techniques.ZoomInRightAndGrow).setDuration(Speed.cardPresentTime);
    }
}
