/*
 * Connects the Huszonegy game model to its GameGraphicsManager. The constructor registers this
 * object with the game, so the game can call back into it, and builds the graphics layer over the
 * activity's main_layout view. Most methods pass a request straight to the graphics manager along
 * with a WaitingEvent continuation, so the game resumes only when an animation ends. Several
 * continuations check isContextStillActive again before touching game state, because they run
 * later, when the activity may already be finishing. The start, continue, finish and restart entry
 * points decide the order in which the graphics are loaded and the game logic runs.
 */
package miridex.huszonegy.game_logic;

import android.animation.Animator;
import android.util.Log;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import miridex.huszonegy.MainActivity;
import miridex.huszonegy.R;
import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.activity_helpers.CurrentPreferences;
import miridex.huszonegy.game_logic.game_basic.HungarianCard;
import miridex.huszonegy.game_logic.game_basic.Player21;
import miridex.huszonegy.game_logic.game_graphics.GameGraphicsManager;
import miridex.tools.sound_and_vibe.SoundAndVibeManager;

public class SingleGameManager {

    /**
     * isContextStillActive checks this for null and for a finishing activity before deferred work.
     * The size getters further down dereference it without that check.
     */
    MainActivity activity;
    Huszonegy game;

    GameGraphicsManager graphicsManager;

    public SingleGameManager(MainActivity activity, Huszonegy game) {
        this.activity = activity;
        this.game = game;

        // The game gets a reference to this manager before the graphics manager is created. The
        // graphics manager then receives this same object in its constructor.
        game.setGameManager(this);

        graphicsManager = new GameGraphicsManager(this, (RelativeLayout) activity.findViewById(R.id.main_layout));

    }

    public void continueGame(){
        // The saved table is drawn before doStep(true) resumes the logic from the saved step, so
        // the resumed step works on a scene that is already loaded.
        graphicsManager.loadSavedGame(game);
        Log.d("DEBUG", "Game state "+game.getActualStep().name());
        game.doStep(true);
    }

    public void newGame(){
        graphicsManager.loadNewGame(game);
    }

    public void saveGame(){
        game.save();
    }

    public void restartGame(){
        graphicsManager.doBeforeRestartGame();
    }

    public void finishGame(){
        if(isContextStillActive()) {

            // In four-player mode, when the user was not the last banker, a loss shows the "lost"
            // string. In every other case a loss shows the "next round" string, and a win always
            // shows the doubling message.
            if (game.getMode() == Huszonegy.Mode.NEGYSZEMELYES && game.getUserPlayer() != game.getUtolsoBankar()) {
                message(game.getUserPlayer().wonInLastGame() ? activity.getResources().getString(R.string.gratulalok_duplaztal) : activity.getResources().getString(R.string.sajnos_most_vesztettel));
            } else {
                message(game.getUserPlayer().wonInLastGame() ? activity.getResources().getString(R.string.gratulalok_duplaztal) : activity.getResources().getString(R.string.kovetkezo_kor));
            }

            // The result is stored before the graphics restart sequence begins.
            game.saveResult();

            restartGame();
        }
    }

    /**
     * The name and the player's index in the game's list are passed to the graphics layer even
     * when the activity is finishing. Only the card handling after that is guarded.
     */
    public void onNextPlayer(final Player21 player){
        graphicsManager.onNextPlayer(player.getName(), game.getPlayers().indexOf(player));

        if(isContextStillActive()){

            graphicsManager.removeCardsFromForeground();

            // When the show-cards preference is off, an opponent's hand is evaluated at once, with
            // no reveal. The user's hand, or any hand when the preference is on, is revealed
            // first. Two cards are flipped one after the other, and more than two are presented
            // together.
            if(!CurrentPreferences.getInstance().isShowCardsModeOn() && player!=game.getUserPlayer()){
                player.checkValueSum(game);
            } else{

                if(player.getCardsNumber()==2){
                    showFirstTwoCards(player, new WaitingEvent(){
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // This runs after the reveal animation, so the activity is checked
                            // again before the game continues with checkValueSum.
                            if(isContextStillActive()){
                                player.checkValueSum(game);
                            }
                        }
                    });
                } else if(player.getCardsNumber() > 2){
                   graphicsManager.presentUsersCardsTogether(new WaitingEvent(){
                       @Override
                       public void onAnimationEnd(Animator animator) {
                           if(isContextStillActive()){
                               player.checkValueSum(game);
                           }
                       }
                   });
                }
            }
        }
    }

    public void askForBet(){
        graphicsManager.askForBet();
    }


    public void beforeNewRound(){
        graphicsManager.loadNewRoundScreen();
    }

    public void movePointsToPlace(Player21 player, WaitingEvent after){
        graphicsManager.movePointsToPlace(player, after);
    }

    public void showPointsOfPlayer(Player21 player, WaitingEvent after){
        graphicsManager.showPointsOfPlayer(player, after);
    }

    public void showUserAskCardDialog(){
        graphicsManager.askForCard();
    }

    public void message(String message){
        graphicsManager.messageState(message);
    }

    public void message(int mRes){
        graphicsManager.messageState(mRes);
    }

    public void onPointsCounterChanged(){
        graphicsManager.reloadCounters();
    }

    public void onDeckReplaced(){
        graphicsManager.reloadDeck();
    }

    public void dealCard(final HungarianCard card, final Player21 to, final WaitingEvent after){
        graphicsManager.dealCard(card, to, after);
    }

    /**
     * Flips the first card, then the second, and passes after only to the second flip, so the
     * caller resumes once both are face up. A hand with fewer than two cards triggers restartGame
     * and no flip.
     */
    public void showFirstTwoCards(final Player21 player, final WaitingEvent after){
        final ArrayList<HungarianCard> cards = player.getCardsInHand();

        if(cards.size() < 2) {
            restartGame();
            return;
        }

        graphicsManager.showCard(cards.get(0), player, new WaitingEvent(){
            @Override
            public void onAnimationEnd(Animator animator) {
                // Skipped when the activity is finishing, so in that case after is never called.
                if(isContextStillActive())
                    graphicsManager.showCard(cards.get(1), player, after);
            }
        });
    }

    public void showAllCards(final Player21 player, final WaitingEvent after){
        // The last banker gets the variant that also moves points into place. Every other player
        // gets the plain presentation.
        if(player != game.getUtolsoBankar()) {
            graphicsManager.presentCardsTogether(player, after);
        } else{
            graphicsManager.presentCardsTogetherWithMovingPointsToPlace(player, after);
        }
    }

    /**
     * Removes each card's view from the background layout. The player's hand list itself is not
     * changed.
     */
    public void clearPlayersCardsFromTable(final Player21 player){
        for(HungarianCard card : player.getCardsInHand()){
            graphicsManager.getBackground().removeView(card);
        }
    }

    public void moveCoin(Player21 from, Player21 to, WaitingEvent after){
        graphicsManager.moveCoin(from, to, after);
    }

    public void onUserOverflow(WaitingEvent after){
        graphicsManager.showCardOverflow(after);
    }

    public void onEqual(WaitingEvent event){
        graphicsManager.hideCoinOnDraw(event);
    }

    public void onStartButtonClicked(){
        playSound(SoundAndVibeManager.SoundType.CHALLENGE_START);
        // A message is shown before game.start() runs, and the counters are reloaded after it, so
        // they reflect the state the start produced.
        message("Az első kör kiosztása");
        game.start();
        graphicsManager.reloadCounters();

    }

    public boolean onBackPressed(){
        return graphicsManager.onBackPressed();
    }

    /**
     * False when there is no activity or it is finishing. Callbacks use this to stop the game flow
     * after the screen closes.
     */
    public boolean isContextStillActive(){
        return activity != null && !activity.isFinishing();
    }

    public void playSound(SoundAndVibeManager.SoundType soundType){
        if(activity != null){
            activity.playSound(soundType);
        }
    }

    public MainActivity getActivity(){
        return activity;
    }

    public Huszonegy getGame() {
        return game;
    }

    public int getWidth(){
        return activity.getWindowWidth();
    }

    public int getHeight(){
        return activity.getWindowHeight();
    }

    public int getCardHeight(){
        return activity.getCardHeight();
    }

    public GameGraphicsManager getGraphicsManager() {
        return graphicsManager;
    }
}
