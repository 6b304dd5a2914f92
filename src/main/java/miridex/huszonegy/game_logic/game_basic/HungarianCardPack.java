/*
 * A stack of Hungarian cards that are dealt from the end of a list. The default constructor and
 * reset both build a fresh shuffled deck of 8 ranks × 4 suits = 32 cards.
 */
package miridex.huszonegy.game_logic.game_basic;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

public class HungarianCardPack {

    private ArrayList<HungarianCard> cards = new ArrayList<>();
    Context context;

    public HungarianCardPack(Context context){
        this.context = context;
        addShuffledCards();
        addTestCards(context);
    }

    public HungarianCardPack(Context context, ArrayList<HungarianCard> cards){
        this.context = context;
        // Keeps the given list itself as the pack, so later pops remove cards from that caller's
        // list.
        this.cards = cards;
    }

    private void addTestCards(Context context){
    }

    public ArrayList<HungarianCard> getCards() {
        return cards;
    }

    public HungarianCard popNextCard(){
        // Takes from the end of the list, which makes the last element the top card. An empty pack
        // returns null instead of throwing.
        return cards.size()!=0 ? cards.remove(cards.size()-1) : null;
    }

    public void addShuffledCards(){
        for(HungarianCard.SZAM szam : HungarianCard.SZAM.values()){
            for(HungarianCard.SZIN szin : HungarianCard.SZIN.values()){
                cards.add(new HungarianCard(context, szin, szam));
            }
        }

        Collections.shuffle(cards);
    }

    public int getPackSize(){
        return cards.size();
    }

    public void reset(){
        // The old cards are cleared first, so the pack goes back to exactly 32 cards instead of
        // growing.
        cards.clear();
        addShuffledCards();
    }
}
