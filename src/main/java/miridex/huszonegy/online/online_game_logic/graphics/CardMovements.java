/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package miridex.huszonegy.online.online_game_logic.graphics;

public class CardMovements {
}
