/*
 * Names the preference store for online data and its keys for collected points, game points and
 * the count of online games played.
 */
package miridex.huszonegy.online.data_logic;

public class LocalDataTags {

    public static final String COLLECTED_POINTS_TAG  = "collected_points";
    public static final String GAME_POINTS_TAG  = "game_points";
    public static final String PLAYED_GAMES = "played_games_online";

    public static final String ONLINE_PREFS_NAME = "online";

}
