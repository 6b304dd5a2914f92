/*
 * Holds the JSON keys used in exchanged messages and the StateChangeTag enum. The enum's name() is
 * sent under "tag" and read back with valueOf, so both ends must use the same constant names.
 */
package miridex.huszonegy.online.data_logic;

public class SendingTags{

    public static final String PLAYER_NAME = "myName";
    public static final String PLAYER_GAME_POINTS = "game_points";
    public static final String STATE_CHANGE_TAG = "tag";
    public static final String BET = "bet";
    public static final String PACK = "pack";

    public enum StateChangeTag{

        PACK_RANDOM_SEED,
        MADE_BET,
        ASKED_FOR_CARD,
        STOPPED,
        ASKED_FOR_NEW_DEAL,
        IS_READY;

        /**
         * Returns a Hungarian phrase starting with a space for ASKED_FOR_CARD, STOPPED,
         * ASKED_FOR_NEW_DEAL and IS_READY, and an empty string for PACK_RANDOM_SEED and MADE_BET.
         */
        public String getStringRepresentationForStateLine(){
            String retString = "";

            switch (this) {
                case ASKED_FOR_CARD:
                    retString = " új lapot kért"; break;
                case STOPPED:
                    retString = " megállt"; break;
                case ASKED_FOR_NEW_DEAL:
                    retString = " új osztást kért"; break;
                case IS_READY:
                    retString = " készen áll"; break;
            }
            return retString;
        }
    }

}
