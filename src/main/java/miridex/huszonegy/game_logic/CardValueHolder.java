/*
 * Maps a HungarianCard to a point value from its getSzam rank alone: vii to x score 7 to 10, also
 * 2, felso 3, kiraly 4 and asz 11.
 */
package miridex.huszonegy.game_logic;

import miridex.huszonegy.game_logic.game_basic.HungarianCard;

public class CardValueHolder {

    public static int getCardValue(HungarianCard kartya) {
        // A rank with no case leaves the value at 0, because the switch has no default. A null
        // rank throws NullPointerException at the switch. Two asz cards add up to 22, and
        // Huszonegy.stop tests for that sum.
        int cardValue = 0;
        switch (kartya.getSzam()) {
            case vii:
                cardValue = 7;
                break;
            case viii:
                cardValue = 8;
                break;
            case ix:
                cardValue = 9;
                break;
            case x:
                cardValue = 10;
                break;
            case also:
                cardValue = 2;
                break;
            case felso:
                cardValue = 3;
                break;
            case kiraly:
                cardValue = 4;
                break;
            case asz:
                cardValue = 11;
                break;
        }
        return cardValue;
    }
}
