/*
 * Builds the square tile for one challenge by inflating challenge_item into a FrameLayout, filling
 * its two point labels from the ChallengeType and tinting its background by challenge number. When
 * asked, it also shows the saved state from ChallengeStateManager. The public constructor always
 * applies the state, while getInstanceWithTransparentBg skips it and hides the background. The
 * tile's side length is computed once from 64 dp and shared by all instances.
 */
package miridex.huszonegy.challenge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import miridex.huszonegy.R;
import miridex.huszonegy.game_logic.game_helpers.ConvertHelper;

@SuppressLint("ViewConstructor")
public class ChallengeView extends FrameLayout {

	/**
	 * Stays null for random challenges and for tiles built without state.
	 */
	ChallengeState state;
	ChallengeType type;
	ChallengeManager manager;

	public enum ChallengeState {
		AVAILABLE, LOCKED, DONE;
	}

	/**
	 * Pixel size of 64 dp, filled by the first constructor call; 0 means it is not yet computed.
	 */
	static int size;

	public ChallengeView(Context context, @NonNull ChallengeType type, ChallengeManager manager) {
		super(context);
		this.manager = manager;
		if (size == 0)
			size = (int) ConvertHelper.convertDpToPixel(64, getContext());
		this.type = type;
		initView(true);
	}

	private ChallengeView(Context context, @NonNull ChallengeType type, ChallengeManager manager, boolean setState) {
		super(context);
		this.manager = manager;
		if (size == 0)
			size = (int) ConvertHelper.convertDpToPixel(64, getContext());
		this.type = type;
		initView(setState);
	}

	public static ChallengeView getInstanceWithTransparentBg(Context context, @NonNull ChallengeType type,
			ChallengeManager manager) {
		ChallengeView view = new ChallengeView(context, type, manager, false);
		view.findViewById(R.id.challengeBgView).setAlpha(0f);
		return view;
	}

	private void initView(boolean setState) {
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
		LayoutInflater inflater = LayoutInflater.from(getContext());

		View innerView = inflater.inflate(R.layout.challenge_item, null);

		addView(innerView, params);

		// The labels and background are found with findViewById, so they can be set only after the
		// inflated layout has been added as a child.
		setTextViews();
		setBackground();
		if (setState)
			setState();
	}

	private void setState() {
		if (type.challengeNumber == -1)
			return;
		state = ChallengeStateManager.getInstance(getContext(), manager).stateHashMap.get(type.challengeNumber);
		applyStateOnLayout();
	}

	private void applyStateOnLayout() {
		if (getContext() == null)
			return;
		if (state == null)
			return;
		// DONE shows the checkmark, LOCKED dims the whole tile to 30% opacity, and AVAILABLE
		// leaves it as inflated.
		switch (state) {
		case DONE:
			findViewById(R.id.challengeCheckmark).setVisibility(View.VISIBLE);
			break;
		case LOCKED:
			setAlpha(0.3f);
			break;
		default:
			break;
		}
	}

	private void setBackground() {
		View bgView = findViewById(R.id.challengeBgView);

		if (type.challengeNumber == -1)
			bgView.setAlpha(0f);
		else
			bgView.setAlpha(type.challengeNumber * 0.04f);
	}

	private void setTextViews() {
		TextView computerPointsView = (TextView) findViewById(R.id.computerPointsTvChallenge);
		TextView userPointsView = (TextView) findViewById(R.id.userPointsTvChallenge);

		computerPointsView.setText(type.getComputerPointsAsString());
		// Sizes are in scaled pixels, so they follow the user's font scale.
		computerPointsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, type.getComputerPointsTextSize());

		userPointsView.setText(type.getUserPointsAsString());
		userPointsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, type.getUserPointsTextSize());
	}

	public ChallengeType getType() {
		return type;
	}

}
