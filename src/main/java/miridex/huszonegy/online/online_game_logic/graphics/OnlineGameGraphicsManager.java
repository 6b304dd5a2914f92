/*
 * Drives the screen side of an online round from views looked up in the game manager's main layout
 * at construction. It shows and hides the bet coins and point counters, and opens the bet and
 * ask-for-card windows on the middle card. A chosen bet goes through onBetChosen back to the game
 * manager. Round results move the coins and show stars or messages, then call onFinishGame after
 * 2000 ms on a Handler. Middle messages are inflated into temporaryMiddleLayout, zoomed in, faded
 * out and removed.
 */
package miridex.huszonegy.online.online_game_logic.graphics;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

import miridex.huszonegy.R;
import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.animations.StarImage;
import miridex.huszonegy.animations.WinnerImage;
import miridex.huszonegy.online.custom_views.OnlineCoinView;
import miridex.huszonegy.online.custom_views.OnlinePointView;
import miridex.huszonegy.online.online_game_logic.OnlineGameManager;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;

public class OnlineGameGraphicsManager {

    /**
     * Length in ms of the zoom-in that brings a middle message onto the card; the later fade-out
     * uses its own fixed 500 ms delay and duration.
     */
    private static final int MIDDLE_MESSAGE_DURATION = 1000;

    private AskForCardWindow askForCardWindow;
    private BetWindow betWindow;
    private OnlineCoinView userCoinView;
    private OnlineCoinView opponentCoinView;
    private OnlinePointView userPointView;
    private OnlinePointView opponentPointView;
    private CardView middleCard;
    private FrameLayout middleLayout;
    /**
     * Overlay container for short-lived views: stars, the winner image and middle messages; it is
     * raised before each add so they draw above the middle card.
     */
    private RelativeLayout temporaryMiddleLayout;

    private OnlineGameManager gameManager;

    private FromCuteCollectionEffect middleMessageShowEffect;

    private Context context;
    private ConstraintLayout mainLayout;

    private Random random;

    /**
     * load() runs here, so gameManager must already return its activity and a main layout holding
     * the expected ids, or the lookups and setType calls in loadViews fail.
     */
    public OnlineGameGraphicsManager(OnlineGameManager gameManager){
        this.gameManager = gameManager;
        this.random = new Random();
        load();
    }

    /**
     * Order matters: temporaryMiddleLayout is raised second, so it stays above middleLayout and
     * its animations stay visible over the card.
     */
    public void bringMiddleCardToFront(){
        middleLayout.bringToFront();
        temporaryMiddleLayout.bringToFront();
    }

    /**
     * Updates the user's coin on screen first, then hands the bet to the game manager.
     */
    public void onBetChosen(int bet){
        showUserBet(bet);
        gameManager.onUserMadeBet(bet);
    }

    public void showUserBet(int bet){
        userCoinView.setBet(bet);
        userCoinView.show();
    }

    public void showOpponentBet(int bet){
        opponentCoinView.setBet(bet);
        opponentCoinView.show();
    }

    public void showMessageInStateLine(String message){
        gameManager.messageUserInStateLine(message);
    }

    public void showUserPoints(int points){
        userPointView.show(points);
    }

    public void showOpponentPoints(int points){
        opponentPointView.show(points);
    }

    public void hideBetsAndPoints(){
        userPointView.hide();
        opponentPointView.hide();
        userCoinView.hide();
        opponentCoinView.hide();
    }

    public void hideOpenWindows(){
        betWindow.hide();
        askForCardWindow.hide(null);
    }

    //GAME MESSAGE SHOWING

    public void showUserWon(){
        userCoinView.moveBack();
        opponentCoinView.moveToOpponent();

        // nextInt(10) yields 0 to 9, so 8 to 17 stars are drawn; for example, a draw of 3 gives 11
        // stars.
        int numOfStars = random.nextInt(10) + 8;
        temporaryMiddleLayout.bringToFront();
        StarImage[] stars = new StarImage[numOfStars];
        for (int i=0; i<stars.length; i++){
            stars[i] = new StarImage(gameManager.getActivity());
            stars[i].addViewOnBackground(temporaryMiddleLayout);
        }
        WinnerImage winnerImage = new WinnerImage(gameManager.getActivity());
        winnerImage.addViewOnBackground(temporaryMiddleLayout);
        winnerImage.show(2000);
        for (StarImage starImage : stars){
            starImage.show(2000);
        }
        // The 2000 ms delay matches the star and winner animations, so onFinishGame runs as they
        // end; new Handler() binds to the calling thread's Looper, so this must run on a thread
        // that has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gameManager.onFinishGame();
            }
        }, 2000);
    }

    public void showUserLost(){
        opponentCoinView.moveBack();
        userCoinView.moveToOpponent();

        // On a loss, only the state line reports the result, built around getOpponentName.
        gameManager.messageUserInStateLine("Ebben a k\u00f6rben " + gameManager.getOpponentName() + " nyert.");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gameManager.onFinishGame();
            }
        }, 2000);
    }

    public void showDraw(){
        opponentCoinView.moveBack();
        userCoinView.moveBack();
        // A draw shows a NEUTRAL, black message on the card as well as a longer state-line
        // message, then waits the same 2000 ms.
        gameManager.messageUserOnCardView("D\u00f6ntetlen - a lapjaitok ugyanannyit \u00e9rnek", MiddleMessageType.NEUTRAL);

        gameManager.messageUserInStateLine("Ugyanannyit \u00e9rnek a gy\u0171jt\u00f6tt k\u00e1rty\u00e1k, \u00edgy az eredm\u00e9ny d\u00f6ntetlen.");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gameManager.onFinishGame();
            }
        }, 2000);
    }

    //DIFFERENT WINDOWS: Bet window, AskForCard window

    public void showBetWindow(OnlineCard startingCard) {
        // A dealer may bet up to MAX_BET; otherwise the bet is capped by the opponent's bet.
        int idealBet = gameManager.isUserDealer() ? OnlineGameManager.MAX_BET : gameManager.getOpponentBet();
        // The user is never offered more than they hold: with 30 points and an idealBet of 50, the
        // window's maximum is 30.
        int shownMaxBet = Math.min(gameManager.getUserPoints(), idealBet);
        betWindow.show(shownMaxBet, gameManager.isUserDealer(), startingCard);
    }

    public void showAskForCardWindow(){
        askForCardWindow.show(gameManager.getGame());
    }

    private void load(){
        // context and mainLayout must be set before loadViews, which searches mainLayout and
        // inflates through context.
        context = gameManager.getActivity();
        mainLayout = gameManager.getMainLayout();
        loadViews();

        middleMessageShowEffect = new FromCuteCollectionEffect().
                setTechnique(Techniques.ZoomIn).setDuration(MIDDLE_MESSAGE_DURATION);

    }

    public enum MiddleMessageType {
        GOOD,
        BAD,
        NEUTRAL;

        /**
         * NEUTRAL, and any other value, falls through to default and gets black.
         */
        public int getColorRes(){
            int colorResId;
            switch (this){
                case GOOD:
                    colorResId = R.color.colorPrimary;
                    break;
                case BAD:
                    colorResId = R.color.maroon;
                    break;
                default:
                    colorResId = R.color.black;
                    break;
            }
            return colorResId;
        }
    }

    public void showMiddleMessageOnCard(final String message, final MiddleMessageType middleMessageType){
        // Inflated with a null root, so the layout's own root params are not applied; the
        // RelativeLayout params below set its size and center it instead.
        final View messageView = (LayoutInflater.from(context)).inflate(R.layout.middle_message, null);
        ((TextView) messageView.findViewById(R.id.messageTv)).setText(message);
        ((TextView) messageView.findViewById(R.id.messageTv)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        ((TextView) messageView.findViewById(R.id.messageTv)).setTextColor(context.getResources().getColor(middleMessageType.getColorRes()));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        temporaryMiddleLayout.bringToFront();
        temporaryMiddleLayout.addView(messageView, params);

        // Sequence: a 1000 ms zoom-in, then a 500 ms wait, then alpha fades to 0 over 500 ms, then
        // the view is removed, about 2 s per message; overlapping calls stack views in the same
        // layout.
        middleMessageShowEffect.applyToView(messageView, new WaitingEvent(){

            @Override
            public void onAnimationEnd(Animator animation) {
                final ViewPropertyAnimator propertyAnimator = messageView.animate();
                propertyAnimator.alpha(0.f).setStartDelay(500) .setDuration(500).setListener(new WaitingEvent(){
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // View.animate() returns the same animator instance for a view, so
                        // clearing the listener stops this callback from firing on later
                        // animations of that view.
                        propertyAnimator.setListener(null);
                        temporaryMiddleLayout.removeView(messageView);
                    }
                }).start();
            }
        });
    }

    private void loadViews(){
        middleLayout = mainLayout.findViewById(R.id.middleLayout);
        temporaryMiddleLayout = mainLayout.findViewById(R.id.temporaryMiddleLayout);
        userPointView = mainLayout.findViewById(R.id.onlineCardPointsUser);
        opponentPointView = mainLayout.findViewById(R.id.onlineCardPointsOpponent);
        userCoinView = mainLayout.findViewById(R.id.onlineUserBet);
        // Each coin view gets its side right after lookup, before any bet is shown on it.
        userCoinView.setType(OnlineCoinView.CoinType.USER);
        opponentCoinView = mainLayout.findViewById(R.id.onlineOpponentBet);
        opponentCoinView.setType(OnlineCoinView.CoinType.OPPONENT);
        middleCard =(CardView) mainLayout.findViewById(R.id.middleCardOnline);

        // Both windows are created after middleCard is assigned, so they receive the looked-up
        // card rather than null.
        askForCardWindow = new AskForCardWindow(this, middleCard);
        betWindow = new BetWindow(this, middleCard);
    }
}
