/*
 * A card-game participant: a name, an avatar image, a hand of cards and a running point total. The
 * static factory builds a given number of players, asking RandomPlayer for each gender, avatar and
 * name. It passes along the avatars and names already chosen for earlier players.
 */
package miridex.huszonegy.game_logic.game_basic;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import miridex.huszonegy.R;

public class Player {
    private String name;

    ArrayList<HungarianCard> cardsInHand = new ArrayList<>();

    /**
     * Every player starts with 100 points. addPoints adds its argument, so a negative value
     * subtracts.
     */
    private int points = 100;
    private boolean automatic = true;

    private Context context;

    protected int resId;
    private Drawable avatar;

    public Player(String name, Context context, int drawableRes){
        this.name = name;
        this.context = context;
        resId = drawableRes;

        // With a null context no avatar is loaded, and getAvatar returns null. A resource id of 0
        // selects default_avatar.
        if(context!=null) {
            if (drawableRes == 0) {
                this.avatar = context.getResources().getDrawable(R.drawable.default_avatar);
            } else{
                this.avatar = context.getResources().getDrawable(drawableRes);
            }
        }
    }

    public int getResId() {
        return resId;
    }

    public boolean isAutomatic() {
        return automatic;
    }

    public void setAutomatic(boolean automatic) {
        this.automatic = automatic;
    }

    public Context getContext(){
        return context;
    }

    public static Player[] getRandomPlayers(Context context, int numberOfPlayers){
        Player[] retArray = new Player[numberOfPlayers];

        RandomPlayer randomPlayer = new RandomPlayer(context);

        ArrayList<Integer> avatars = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();

        // The lists grow by one entry per player, so the choice for player n receives the n values
        // chosen before it.
        for(int index = 0; index < retArray.length; index++){
            RandomPlayer.Gender gender = randomPlayer.getRandomGender();
            int avatar = randomPlayer.getRandomAvatar(gender, avatars);
            avatars.add(avatar);
            String name = randomPlayer.getRandomName(gender, names);
            names.add(name);

            retArray[index] = new Player(name, context, avatar);
        }

        return retArray;
    }

    public Drawable getAvatar() {
        return avatar;
    }

    public void addCard(HungarianCard card){
        cardsInHand.add(card);
    }

    public int getCardsNumber(){
        return cardsInHand.size();
    }

    public ArrayList<HungarianCard> getCardsInHand(){
        // Returns the live list, so callers that change it change the hand.
        return cardsInHand;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void addPoints(int points) {
        this.points += points;
    }
}
