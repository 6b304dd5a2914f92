/*
 * Holds the user's name, the opponent's name and the user's starting points, all set once in the
 * constructor and exposed only through getters.
 */
package miridex.huszonegy.online.data_logic;

public class GameDataPack {

    private String userName, opponentName;

    private int userInitialPoints;

    public GameDataPack(String userName, String opponentName, int userPoints){
        this.userName = userName;
        this.opponentName = opponentName;
        this.userInitialPoints = userPoints;
    }

    public String getUserName() {
        return userName;
    }

    public String getOpponentName() {
        return opponentName;
    }

    public int getUserInitialPoints() {
        return userInitialPoints;
    }

}
