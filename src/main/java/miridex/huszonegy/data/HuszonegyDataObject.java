/*
 * Plain holder for a game summary: mode, per-player points, names and picture resources, current
 * player and dealer numbers, and game count. Each setter returns the object itself so values can
 * be chained in one expression. The array setters keep the given arrays rather than copies, so
 * later changes to them show through the getters.
 */
package miridex.huszonegy.data;

import miridex.huszonegy.game_logic.Huszonegy.Mode;

public class HuszonegyDataObject {

	private Mode gameMode;
	private int[] points;
	private String[] names;
	/**
	 * Both default to 0 until set.
	 */
	private int actualPlayerNum, actualDealerNum;
	private int gameCount;
	private int[] playerResources;


	public HuszonegyDataObject() {
	}

	public HuszonegyDataObject setMode(Mode gameMode) {
		this.gameMode = gameMode;
		return this;
	}
	public HuszonegyDataObject setPlayerPoints(int[] points) {
		this.points = points;
		return this;
	}
	public HuszonegyDataObject setPlayerNames(String[] names) {
		this.names = names;
		return this;
	}
	public HuszonegyDataObject setActualPlayerNum(int actualPlayerNum) {
		this.actualPlayerNum = actualPlayerNum;
		return this;
	}
	public HuszonegyDataObject setActualDealerNum(int actualDealerNum) {
		this.actualDealerNum = actualDealerNum;
		return this;
	}
	public HuszonegyDataObject setGameCount(int gameCount) {
		this.gameCount = gameCount;
		return this;
	}
	public HuszonegyDataObject setPlayerResources(int[] playerResources) {
		this.playerResources = playerResources;
		return this;
	}
	public int[] getPlayerResources() {
		return playerResources;
	}

	public Mode getGameMode() {
		return gameMode;
	}

	public int getGameCount() {
		return gameCount;
	}

	public int[] getPoints() {
		return points;
	}

	public String[] getNames() {
		return names;
	}

	public int getActualPlayerNum() {
		return actualPlayerNum;
	}

	public int getActualDealerNum() {
		return actualDealerNum;
	}


}
