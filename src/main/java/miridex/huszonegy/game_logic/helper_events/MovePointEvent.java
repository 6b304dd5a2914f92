/*
 * Chains animations: when one ends, it moves the middle message for the given player type and
 * passes the stored next event on to run after that move.
 */
package miridex.huszonegy.game_logic.helper_events;

import android.animation.Animator;

import miridex.huszonegy.PointPlacingManager;
import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.game_logic.game_graphics.GameGraphicsManager;

/**
 * Event for moving up a point and start a new event
 */

public class MovePointEvent extends WaitingEvent {
    private PointPlacingManager manager;
    WaitingEvent nextEvent;
    GameGraphicsManager.PlayerType playerType;

    public MovePointEvent(PointPlacingManager manager, WaitingEvent nextEvent, GameGraphicsManager.PlayerType playerType) {
        this.manager=manager;
        this.nextEvent=nextEvent;
        this.playerType=playerType;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // nextEvent is not called here. moveMiddleMessage receives it, so the chain continues only
        // through that call.
        manager.moveMiddleMessage(playerType,-0.1f,nextEvent);
    }
}
