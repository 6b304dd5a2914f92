/*
 * Per-challenge tables indexed by challenge number 0 to 15, one entry per challenge, which
 * ChallengeType's numbered constructor reads for the user and computer targets.
 */
package miridex.huszonegy.challenge;

public class ChallengeTypeData {

	/**
	 * Entry i pairs with COMPUTER_POINTS[i]: challenge 0 is 200 for the user against 50 for the
	 * computer, and challenge 15 is 10 against 150.
	 */
	public static final int[] USER_POINTS =
			new int[] { 200, 150, 150, 125, 125, 100, 100, 90, 80, 75, 60, 50, 35, 25, 20, 10 };
	public static final int[] COMPUTER_POINTS =
			new int[] { 50, 60, 75, 80, 100, 100, 115, 110, 100, 100, 100, 110, 110, 125, 125, 150 };
	/**
	 * Challenges 0 to 3 start available and 4 to 15 start locked.
	 */
	public static final ChallengeView.ChallengeState[] INITIAL_STATES =
			new ChallengeView.ChallengeState[] { ChallengeView.ChallengeState.AVAILABLE,
			ChallengeView.ChallengeState.AVAILABLE, ChallengeView.ChallengeState.AVAILABLE,
			ChallengeView.ChallengeState.AVAILABLE, ChallengeView.ChallengeState.LOCKED,
			ChallengeView.ChallengeState.LOCKED, ChallengeView.ChallengeState.LOCKED,
			ChallengeView.ChallengeState.LOCKED, ChallengeView.ChallengeState.LOCKED,
			ChallengeView.ChallengeState.LOCKED, ChallengeView.ChallengeState.LOCKED,
			ChallengeView.ChallengeState.LOCKED, ChallengeView.ChallengeState.LOCKED,
			ChallengeView.ChallengeState.LOCKED, ChallengeView.ChallengeState.LOCKED,
			ChallengeView.ChallengeState.LOCKED };


}
