/*
 * Holds the game's animation and pause durations as public static fields that other code reads
 * directly. It also holds four-level tables from which setAllValues copies one column into every
 * field. In each table, index 0 gives the longest value and index 3 the shortest; some
 * neighbouring entries are equal, such as flip 400, 400. Being abstract with only static members,
 * it is used without instances, and its state is shared process-wide.
 */
package miridex.tools;

public abstract class Speed {

    //default values:
    private static int[] cardDealDurationValues = {200, 150, 100, 50};
    private static int[] longerWaitDurationValues = {1500, 1000, 800, 500};
    private static int[] shorterWaitDurationValues = {1200, 800, 500, 250};
    private static int[] cardDealOnTableDurationValues = {1000, 800, 500, 250};
    private static int[] coinMoveDurationValues = {1000, 750, 500, 300};
    private static int[] flipDurationValues = {400, 400, 300, 200};
    private static int[] cardPresentTimeDurationValues = {800, 600, 400, 200};
    private static int[] showWinnerDurationValues = {2000, 2000, 1500, 750};
    private static int[] cardDealTimeEgyszemelyesValues = {500, 350, 200, 100};
    private static int[] windowShowingDurationValues = {1000, 1000, 600, 250};



    /**
     * Starting values; most match column 1 of the tables, but otherPlayersWaitDuration 1200
     * matches column 0 and userWaitDuration 1750 matches no column, so this initial state equals
     * no setAllValues level.
     */
    public static int cardDealDuration = 150;

    public static int userWaitDuration = 1750;
    public static int otherPlayersWaitDuration = 1200;

    public static int cardDealOnTableDuration = 800;
    public static int cardPresentTime = 600;

    public static int coinMoveDuration = 750;
    public static int flipDuration = 400;
    public static int showWinnerDuration = 2000;

    public static int cardDealTimeEgyszemelyes = 350;

    public static int windowShowingDuration = 1000;

    /**
     * Copies column arrayIndex of every table into its field, with user waits taken from the
     * longer table and other players' waits from the shorter one. For example, setAllValues(2)
     * gives cardDealDuration 100, userWaitDuration 800, otherPlayersWaitDuration 500 and
     * windowShowingDuration 600. Only 0 to 3 are valid; any other index throws
     * ArrayIndexOutOfBoundsException on the first lookup, before any field changes.
     */
    public static void setAllValues(int arrayIndex) {
        setUserWaitDuration(longerWaitDurationValues[arrayIndex]);
        setOtherPlayersWaitDuration(shorterWaitDurationValues[arrayIndex]);
        setCoinMoveDuration(coinMoveDurationValues[arrayIndex]);
        setFlipDuration(flipDurationValues[arrayIndex]);
        setShowWinnerDuration(showWinnerDurationValues[arrayIndex]);
        setCardDealDuration(cardDealDurationValues[arrayIndex]);
        setCardDealOnTableDuration(cardDealOnTableDurationValues[arrayIndex]);
        setCardPresentTime(cardPresentTimeDurationValues[arrayIndex]);
        setCardDealTimeEgyszemelyes(cardDealTimeEgyszemelyesValues[arrayIndex]);
        setWindowShowingDuration(windowShowingDurationValues[arrayIndex]);
    }

    /**
     * Each setter changes a single field, so a later setAllValues call overwrites values set this
     * way.
     */
    public static void setWindowShowingDuration(int windowShowingDuration) {
        Speed.windowShowingDuration = windowShowingDuration;
    }

    public static void setCardDealTimeEgyszemelyes(int cardDealTimeEgyszemelyes) {
        Speed.cardDealTimeEgyszemelyes = cardDealTimeEgyszemelyes;
    }

    public static void setShowWinnerDuration(int showWinnerDuration) {
        Speed.showWinnerDuration = showWinnerDuration;
    }

    public static void setFlipDuration(int flipDuration) {
        Speed.flipDuration = flipDuration;
    }

    public static void setCoinMoveDuration(int coinMoveDuration) {
        Speed.coinMoveDuration = coinMoveDuration;
    }

    public static void setOtherPlayersWaitDuration(int otherPlayersWaitDuration) {
        Speed.otherPlayersWaitDuration = otherPlayersWaitDuration;
    }

    public static void setUserWaitDuration(int userWaitDuration) {
        Speed.userWaitDuration = userWaitDuration;
    }

    public static void setCardPresentTime(int cardPresentTime) {
        Speed.cardPresentTime = cardPresentTime;
    }

    public static void setCardDealOnTableDuration(int cardDealOnTableDuration) {
        Speed.cardDealOnTableDuration = cardDealOnTableDuration;
    }

    public static void setCardDealDuration(int cardDealDuration) {
        Speed.cardDealDuration = cardDealDuration;
    }
}
