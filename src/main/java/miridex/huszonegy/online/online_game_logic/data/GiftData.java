/*
 * Declares an empty public class with no fields or behaviour.
 */
package miridex.huszonegy.online.online_game_logic.data;

public class GiftData {

}
