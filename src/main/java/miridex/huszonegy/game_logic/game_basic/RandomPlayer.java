/*
 * Makes up identities for generated players: a gender with even odds, a name from string-array
 * resources and an avatar drawable for that gender. The name and avatar methods keep drawing until
 * they hit a value that is not in the caller's list of values already in use. Name arrays are
 * loaded once in the constructor, and the avatar arrays hold nine drawables for each gender.
 */
package miridex.huszonegy.game_logic.game_basic;

import android.content.Context;

import java.util.ArrayList;
import java.util.Random;

import miridex.huszonegy.R;

public class RandomPlayer {

    private Random random;
    private final String[] femaleNames;
    private final String[] maleNames;
    private final static int[] femaleRes = {R.drawable.female_1, R.drawable.female_2, R.drawable.female_3, R.drawable.female_4, R.drawable.female_5,
            R.drawable.female_6, R.drawable.female_7, R.drawable.female_8, R.drawable.female_9};
    private final static int[] maleRes = {R.drawable.male_1, R.drawable.male_2, R.drawable.male_3, R.drawable.male_4, R.drawable.male_5,
            R.drawable.male_6, R.drawable.male_7, R.drawable.male_8, R.drawable.male_9};

    public RandomPlayer(Context context) {
        random = new Random();
        femaleNames = context.getResources().getStringArray(R.array.female_names);
        maleNames = context.getResources().getStringArray(R.array.male_names);
    }

    public enum Gender {male, female}

    ;

    public Gender getRandomGender() {
        return random.nextInt(2) == 1 ? Gender.male : Gender.female;
    }

    /**
     * The loop only ends on a name missing from names, so names must leave at least one name of
     * that gender free. With an empty list the first draw is returned.
     */
    public String getRandomName(Gender gender, ArrayList<String> names) {
        String name = "";
        switch (gender) {
            case male:
                do {
                    name = maleNames[random.nextInt(maleNames.length)];
                } while (names.contains(name));
                break;
            case female:
                do {
                    name = femaleNames[random.nextInt(femaleNames.length)];
                } while (names.contains(name));
                break;
        }
        return name;
    }

    /**
     * Same redraw rule as for names: with nine avatars per gender, at most eight may already be
     * taken for the loop to end.
     */
    public int getRandomAvatar(Gender gender, ArrayList<Integer> avatars) {
        int avatar = 0;
        switch (gender) {
            case male:
                do {
                    avatar = maleRes[random.nextInt(maleRes.length)];
                } while (avatars.contains(avatar));
                break;
            case female:
                do {
                    avatar = femaleRes[random.nextInt(femaleRes.length)];
                } while (avatars.contains(avatar));
                break;
        }
        return avatar;
    }



}
