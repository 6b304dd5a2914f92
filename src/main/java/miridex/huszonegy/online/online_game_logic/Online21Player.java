/*
 * Holds one player's hand in the online 21 game and runs that player's turn. It draws cards from
 * the game, animates them to the user or opponent side, checks the total, and reports stops,
 * overflows and new rounds back to the game. The same class serves both sides and picks its
 * behaviour by comparing itself with the game's user and dealer players. Only the user's actions
 * are sent as state messages through the game manager. After each drawn card's animation ends, the
 * total is checked against 21.
 */
package miridex.huszonegy.online.online_game_logic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

import miridex.huszonegy.game_logic.CardValueHolder;
import miridex.huszonegy.game_logic.game_basic.HungarianCard;
import miridex.huszonegy.online.data_logic.SendingTags;
import miridex.huszonegy.online.online_game_logic.graphics.OnlineCard;

public class Online21Player {
	
	private ArrayList<OnlineCard> cardsInHand = new ArrayList<>();
	private OnlineHuszonegy game;
	
	
	public Online21Player(OnlineHuszonegy game) {
		this.game = game;
	}
	
	/**
	 * Each card is shown at its hand index, and only the last one gets nextEvent, so the follow-up
	 * fires once.
	 */
	public void showAllCardsTogether(AnimatorListenerAdapter nextEvent) {
		for (int i = 0; i < getNumberOfCards(); i++) {
			cardsInHand.get(i).bringToFront();
			cardsInHand.get(i).show(i, (i == getNumberOfCards()-1) ? nextEvent : null);
		}
		game.getGameManager().onNewElementAddedToScreen();
	}
	
	public void dealCardWithShow(OnlineCard card, AnimatorListenerAdapter nextEvent){
		cardsInHand.add(card);
		card.bringToFront();
		game.getGameManager().onNewElementAddedToScreen();
		card.show(cardsInHand.size() -1, nextEvent);
		
	}
	
	
	/**
	 * Unlike dealCardWithShow, this moves the card through the deal animation for the owning side
	 * rather than the show animation.
	 */
	public void dealCard(OnlineCard card, AnimatorListenerAdapter nextEvent) {
		cardsInHand.add(card);
		if (iAmTheUser())
			card.dealToUser(cardsInHand.size() - 1, nextEvent);
		else
			card.dealToOpponent(cardsInHand.size() - 1, nextEvent);
	}
	
	/**
	 * Two aces alone count as 21 whatever their single values; otherwise the CardValueHolder
	 * values are summed.
	 */
	public int getCardsValueSum() {
		int sum;
		if (hasTwoAces()) {
			sum = 21;
		} else {
			sum = 0;
			for (OnlineCard card : cardsInHand)
				sum += CardValueHolder.getCardValue(card);
		}
		return sum;
	}
	
	public boolean hasTwoAces() {
		return cardsInHand.size() == 2 &&
				cardsInHand.get(0).getSzam() == HungarianCard.SZAM.asz &&
				cardsInHand.get(1).getSzam() == HungarianCard.SZAM.asz;
	}
	
	public int getNumberOfCards() {
		return cardsInHand.size();
	}
	
	
	/**
	 * Only the user's draw is broadcast. The opponent's draw is replayed locally from the game's
	 * next card.
	 */
	public void onAskedForNextCard() {
		if(iAmTheUser()){
			game.getGameManager().sendState(SendingTags.StateChangeTag.ASKED_FOR_CARD);
			dealCardWithShow(game.getNextCard(), new AnimatorListenerAdapter(){
				@Override
				public void onAnimationEnd(Animator animation){
					checkValueSum();
				}
			});
		}else dealCard(game.getNextCard(), new AnimatorListenerAdapter(){
			@Override
			public void onAnimationEnd(Animator animation){
				checkValueSum();
			}
		});
		
	}
	
	
	/**
	 * Runs after the drawn card's animation. A total over 21 that is exactly 22 with an ace last
	 * triggers the redeal. Otherwise the user's cards are hidden before the overflow is reported.
	 */
	private void checkValueSum(){
		if (getCardsValueSum() > 21) {
			if (isOneAsz())
				oneAsz();
			else if (iAmTheUser()) {
				hideCards();
				game.onUserOverflow();
			}
			else game.onOpponentOverflow();
			
		}
	}
	
	
	public boolean isOneAsz() {
		return getCardsValueSum() == 22 && cardsInHand.get(cardsInHand.size() - 1).getSzam() == HungarianCard.SZAM.asz;
	}
	
	/**
	 * Clears the hand. For the user, two new cards are drawn, each sending ASKED_FOR_CARD; the
	 * opponent's hand is only cleared.
	 */
	private void oneAsz() {
		removeCards();
		if (iAmTheUser()) {
			onAskedForNextCard();
			onAskedForNextCard();
		}
		
	}
	
	
	/**
	 * If this player is the dealer, both players have finished; otherwise only the first has.
	 */
	public void onStopped() {
		if (iAmTheUser()) {
			game.getGameManager().sendState(SendingTags.StateChangeTag.STOPPED);
			hideCards();
		}
		if(iAmTheDealer())game.onBothPlayersStopped();
		else game.onFirstPlayerFinished();
	}
	
	/**
	 * Views are removed before the list is emptied, so the next dealt card gets index 0.
	 */
	public void removeCards() {
		hideCards();
		cardsInHand.clear();
		
	}
	
	public void hideCards() {
		for (OnlineCard card : cardsInHand)
			card.remove();
	}
	
	
	public void onUserAskedForNewRound() {
		game.getGameManager().sendState(SendingTags.StateChangeTag.ASKED_FOR_NEW_DEAL);
		onAskedForNewRound();
	}
	
	public void onOpponentPlayerAskedForNewRound() {
		removeCards();
	}
	
	/**
	 * Clears the hand and deals two fresh cards; for the user, each draw is sent as an
	 * ASKED_FOR_CARD state.
	 */
	private void onAskedForNewRound() {
		removeCards();
		onAskedForNextCard();
		onAskedForNextCard();
		
	}
	
	public OnlineCard getCard(int cardIndex) {
		return cardsInHand.get(cardIndex);
	}
	
	public void onGaveUp() {}
	
	
	/**
	 * Identity comparison, because both sides are instances of this same class.
	 */
	private boolean iAmTheDealer() {
		return game.getDealerPlayer() == this;
	}
	
	private boolean iAmTheUser() {
		return game.getUserPlayer() == this;
	}
}
