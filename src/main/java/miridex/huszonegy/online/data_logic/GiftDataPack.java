/*
 * Keeps one count per gift kind in five fields, filled by factories that start from zero, from an
 * int array, from a GiftLayoutManager or from JSON. getJsonDataObject writes each count under its
 * GiftType name, which is the same key the JSON factory reads, so a pack survives a round trip
 * through JSON. getGiftNumByType is the one place that maps a type to its field.
 */
package miridex.huszonegy.online.data_logic;

import android.util.Log;

import miridex.huszonegy.gift.Gift;
import miridex.huszonegy.online.online_game_logic.gift.GiftLayoutManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftDataPack {

    private int felezoNum, duplaPontNum, triplaPontNum, megallNum, nemVeszthetPontotNum;

    /**
     * The private constructor leaves the createGiftDataPack factories as the only way to get an
     * instance.
     */
    private GiftDataPack(){}

    public static GiftDataPack createGiftDataPack(){
        GiftDataPack pack = new GiftDataPack();
        pack.felezoNum = 0;
        pack.duplaPontNum = 0;
        pack.triplaPontNum = 0;
        pack.megallNum = 0;
        pack.nemVeszthetPontotNum = 0;
        return pack;
    }

    /**
     * The order is fixed as FELEZO, DUPLA_PONT, TRIPLA_PONT, MEGALL, NEM_VESZITHET; an array
     * shorter than five throws ArrayIndexOutOfBoundsException.
     */
    public static GiftDataPack createGiftDataPack(int[] giftNumbers){
        GiftDataPack pack = new GiftDataPack();
        pack.felezoNum = giftNumbers[0];
        pack.duplaPontNum = giftNumbers[1];
        pack.triplaPontNum = giftNumbers[2];
        pack.megallNum = giftNumbers[3];
        pack.nemVeszthetPontotNum = giftNumbers[4];
        return pack;
    }

    public static GiftDataPack createGiftDataPack(GiftLayoutManager layout){
        GiftDataPack pack = new GiftDataPack();
        pack.felezoNum = getGiftNum(layout, Gift.GiftType.FELEZO);
        pack.duplaPontNum = getGiftNum(layout, Gift.GiftType.DUPLA_PONT);
        pack.triplaPontNum = getGiftNum(layout, Gift.GiftType.TRIPLA_PONT);
        pack.megallNum = getGiftNum(layout, Gift.GiftType.MEGALL);
        pack.nemVeszthetPontotNum = getGiftNum(layout, Gift.GiftType.NEM_VESZITHET);

        return pack;
    }

    /**
     * Fields are read in order, and a missing or non-integer key stops the reading, but the pack
     * is still returned. For example, if MEGALL is missing, the first three counts keep their
     * values while MEGALL and NEM_VESZITHET stay 0.
     */
    public static GiftDataPack createGiftDataPack(JSONObject object){
        GiftDataPack pack = new GiftDataPack();
        try{

            pack.felezoNum = getGiftNum(object, Gift.GiftType.FELEZO);
            pack.duplaPontNum = getGiftNum(object, Gift.GiftType.DUPLA_PONT);
            pack.triplaPontNum = getGiftNum(object, Gift.GiftType.TRIPLA_PONT);
            pack.megallNum = getGiftNum(object, Gift.GiftType.MEGALL);
            pack.nemVeszthetPontotNum = getGiftNum(object, Gift.GiftType.NEM_VESZITHET);

        } catch (JSONException e){
            Log.e("JSON exception", e.getMessage());
        }
        return pack;
    }

    public JSONObject getJsonDataObject(){
        JSONObject retObject = null;

        try{

            retObject = new JSONObject();
            // Writes every GiftType constant, so a type with no field of its own is written with
            // the value 0 from getGiftNumByType.
            for(Gift.GiftType type: Gift.GiftType.values()){
                putGiftNumToObject(retObject, type);
            }

        } catch (JSONException e){
            Log.e("JSON exception", e.getMessage());
            // On failure this returns null rather than a partly filled object, so callers must
            // handle null.
            retObject = null;
        }

        return retObject;
    }

    /**
     * Any type not handled in the switch gives 0.
     */
    public int getGiftNumByType(Gift.GiftType type){
        int giftNum = 0;

        switch (type){
            case DUPLA_PONT: giftNum = duplaPontNum; break;
            case TRIPLA_PONT: giftNum = triplaPontNum; break;
            case FELEZO: giftNum = felezoNum; break;
            case MEGALL: giftNum = megallNum; break;
            case NEM_VESZITHET: giftNum = nemVeszthetPontotNum; break;
        }

        return giftNum;
    }

    /**
     * inserts gift number to the json-object in a way that it replaces the previous value
     *
     * @param object to put the information to
     * @param type type of the input arguments
     * @throws JSONException
     */
    private void putGiftNumToObject(JSONObject object, Gift.GiftType type) throws JSONException{
        object.put(type.name(), getGiftNumByType(type));
    }

    private static int getGiftNum(JSONObject object, Gift.GiftType type) throws JSONException {
        // getInt throws JSONException when the key is absent or its value can't be turned into an
        // int, and the JSON factory catches it.
        return object.getInt(type.name());
    }

    private static int getGiftNum(GiftLayoutManager layout, Gift.GiftType type){
        return layout.getGiftLayout(type).getGiftsNumber();
    }
}
