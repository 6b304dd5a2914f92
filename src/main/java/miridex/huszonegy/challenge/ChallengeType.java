/*
 * Holds the point targets shown for one challenge and formats them for display. A numbered
 * challenge takes its values from ChallengeTypeData. The no-argument constructor rolls random
 * values from 50 to 149 and leaves challengeNumber at -1, which makes every getter show "???" at
 * size 22.
 */
package miridex.huszonegy.challenge;

import java.util.Random;

public class ChallengeType {


	public static final int NUMBER_OF_CHALLENGES = 16;

	public int challengeNumber = -1;
	public int userPoints;
	public int computerPoints;

	public ChallengeType() {
		Random random = new Random();
		userPoints = random.nextInt(100) + 50;
		computerPoints = random.nextInt(100) + 50;
	}

	/**
	 * challengeNumber is an index 0..15 into the ChallengeTypeData arrays. Anything outside that range
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public ChallengeType(int challengeNumber) {
		this.challengeNumber = challengeNumber;
		userPoints = ChallengeTypeData.USER_POINTS[challengeNumber];
		computerPoints = ChallengeTypeData.COMPUTER_POINTS[challengeNumber];
	}

	public String getUserPointsAsString() {
		return challengeNumber != -1 ? String.valueOf(userPoints) : "???";
	}

	public String getComputerPointsAsString() {
		return challengeNumber != -1 ? String.valueOf(computerPoints) : "???";
	}

	public int getUserPointsTextSize() {
		return challengeNumber == -1 ? 22 : countTextSize(userPoints);
	}

	public int getComputerPointsTextSize() {
		return challengeNumber == -1 ? 22 : countTextSize(computerPoints);
	}

	private int countTextSize(int points) {
		// Integer division truncates toward zero: 200 gives 117/18 = 6, so size 26; 10 gives
		// -73/18 = -4, so size 16.
		int diff = (points - 83) / 18; 
		return diff + 20;
	}

}
