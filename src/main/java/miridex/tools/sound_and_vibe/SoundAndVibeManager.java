/*
 * Plays short sound effects and vibrations according to a Type setting chosen at construction. The
 * constructor loads every SoundType into a SoundPool. onLoadComplete marks each sound ready as its
 * load finishes, and playSoundEffect plays only sounds already marked ready. After
 * releaseResources frees the pool, no more sounds play.
 */
package miridex.tools.sound_and_vibe;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Log;

import miridex.tools.R;

public class SoundAndVibeManager implements SoundPool.OnLoadCompleteListener{

    Type type;
    SoundPool mySoundPool;
    Vibrator vibe;
    Context context;
    /**
     * This stays false unless vibration is enabled and the device reports a vibrator;
     * makeVibeEffect does nothing while it is false.
     */
    boolean hasVibrator;

    public SoundAndVibeManager(Context context, Type type) {
        this.context = context;
        this.type = type;

        if(type.vibeOn()){
            vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            hasVibrator = vibe.hasVibrator();
        }

        if(type.soundOn()){
            // Up to five streams can play at once on the music stream.
            mySoundPool  = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
            // The listener is registered before the loads below so that no completion callback is
            // missed.
            mySoundPool.setOnLoadCompleteListener(this);

            // Loading is asynchronous; ids and loaded flags live on the enum constants, so every
            // manager in the process shares them and a new manager overwrites the ids and waits
            // for its own pool to load them.
            for (SoundType soundType : SoundType.values()) {
                soundType.setLoaded(false);
                // Each load returns a sample id at priority 1, and that id is what onLoadComplete
                // receives later.
                soundType.setMySoundId(mySoundPool.load(context, soundType.getWavResourceId(), 1));
            }
        }

    }

    public void playSoundEffect(SoundType type){

        if(type != null){
            // Nothing plays when the setting has sound off, the sample is still loading, or the
            // pool was released. POP plays at half volume on both channels and every other sound
            // at full volume; priority 0, loop 0 and rate 1 mean a single play at normal speed.
            if(this.type.soundOn() && type.isLoaded() && mySoundPool != null)
                if(type == SoundType.POP)
                    mySoundPool.play(type.getMySoundId(), 0.5f, 0.5f, 0, 0, 1);
                else
                    mySoundPool.play(type.getMySoundId(), 1, 1, 0, 0, 1);
        }

    }


    /**
     * Vibrates for the type's length in milliseconds, for example 250 ms for SHORT.
     */
    public void makeVibeEffect(VibeType vibeType){

        if(this.type.vibeOn() && hasVibrator){
            vibe.vibrate(vibeType.getLength());
        }

    }

    public void releaseResources(){

        if(mySoundPool != null){
            mySoundPool.release();
            // Clearing the reference makes playSoundEffect skip playback and makes a second
            // release call do nothing.
            mySoundPool = null;
        }

    }

    /**
     * Sound and vibration are each turned on by two of the four settings; NO_SOUND_NO_VIBE turns
     * both off.
     */
    public enum Type{
        SOUND_AND_VIBE,
        ONLY_SOUND,
        ONLY_VIBE,
        NO_SOUND_NO_VIBE;

        public boolean soundOn(){
            return this == Type.SOUND_AND_VIBE || this == Type.ONLY_SOUND;
        }

        public boolean vibeOn(){
            return this == Type.SOUND_AND_VIBE || this == Type.ONLY_VIBE;
        }

    }

    public enum VibeType{
        VERY_SHORT,
        SHORT,
        MEDIUM,
        LONG;

        /**
         * MEDIUM has no case of its own and falls through to the default of 500 ms.
         */
        public int getLength(){
            switch (this){
                case VERY_SHORT:
                    return 100;
                case SHORT:
                    return 250;
                case LONG:
                    return 1000;
                default:
                    return 500;
            }
        }

    }

    public enum SoundType{
        BET_WINDOW,
        BONUS_FALLING,
        BONUS_FELL,
        CHALLENGE_READY,
        CHALLENGE_START,
        CLICK,
        COIN_DEAL,
        DEAL_CARD,
        DRAW,
        ERROR,
        MAKE_BET,
        ONE_ASZ,
        PLAYER_LOST,
        PLAYER_WON,
        POP,
        SHOW_CARD,
        SHOW_DECK,
        SHOW_OR_HIDE_WINDOW,
        START,
        TAKE_BACK_CARD,
        TWO_ACES,
        USE_BONUS;

        /**
         * These stay false and 0 until a manager with sound on loads the samples.
         */
        boolean loaded;
        int mySoundId;

        /**
         * A linear search that returns the first constant whose stored id matches, or null when
         * none does.
         */
        public static SoundType getSoundWithId(int soundId){

            for(SoundType t : SoundType.values())
                if(t.getMySoundId() == soundId)
                    return t;

            return null;
        }

        public boolean isLoaded() {
            return loaded;
        }

        public void setLoaded(boolean loaded) {
            this.loaded = loaded;
        }

        public void setMySoundId(int mySoundId){
            this.mySoundId = mySoundId;
        }

        public int getMySoundId(){ return mySoundId;}

        /**
         * Maps each constant to its raw sound resource; every constant has a case, so the default
         * of 0 is never reached.
         */
        public int getWavResourceId(){

            switch (this){
                case BET_WINDOW:
                    return R.raw.bet_window;
                case BONUS_FALLING:
                    return R.raw.bonus_falling;
                case BONUS_FELL:
                    return R.raw.bonus_fell;
                case CHALLENGE_READY:
                    return R.raw.challenge_ready;
                case CHALLENGE_START:
                    return R.raw.challenge_start;
                case CLICK:
                    return R.raw.click;
                case COIN_DEAL:
                    return R.raw.coin_deal;
                case DEAL_CARD:
                    return R.raw.deal_card;
                case DRAW:
                    return R.raw.draw;
                case ERROR:
                    return R.raw.error;
                case MAKE_BET:
                    return R.raw.make_bet;
                case ONE_ASZ:
                    return R.raw.one_asz;
                case PLAYER_LOST:
                    return R.raw.player_lost;
                case PLAYER_WON:
                    return R.raw.player_won;
                case POP:
                    return R.raw.pop;
                case SHOW_CARD:
                    return R.raw.show_card;
                case SHOW_DECK:
                    return R.raw.show_deck;
                case SHOW_OR_HIDE_WINDOW:
                    return R.raw.show_or_hide_window;
                case START:
                    return R.raw.start;
                case TAKE_BACK_CARD:
                    return R.raw.take_back_card;
                case TWO_ACES:
                    return R.raw.two_aces;
                case USE_BONUS:
                    return R.raw.use_bonus;
                default:
                    return 0;
            }

        }

    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // a status of 0 means the sample loaded successfully
        if(status == 0){
            // Ids that match no constant are ignored. A failed load is only logged, and that
            // sound's loaded flag stays false, so it never plays.
            SoundType type = SoundType.getSoundWithId(sampleId);
            if(type != null)
                type.setLoaded(true);
        }
        else
            Log.d("DEBUG","Error while loading sound "+sampleId+", status "+status);
    }
}
