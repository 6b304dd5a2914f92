/*
 * Packs the local player's points and gifts into one JSON string under the keys "points" and
 * "gifts", and reads the same keys back out of a string received from the opponent. Each reader
 * fails soft. Broken data gives an empty string on the sending side, an all-zero gift pack, or 0
 * points.
 */
package miridex.huszonegy.online.data_logic;

import android.util.Log;

import miridex.huszonegy.online.connection.UserPointsHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ParticipantDataHandler {

    private static final String POINTS = "points";
    private static final String GIFTS = "gifts";

    public static String getDataToSend(UserPointsHandler pointsHandler){

        String retString = "";
        try{
            JSONObject object = new JSONObject();
            object.put(POINTS, pointsHandler.getPoints());
            // If getJsonDataObject returns null, org.json's put with a null value leaves "gifts"
            // out, and the receiver then falls back to an all-zero pack.
            object.put(GIFTS, pointsHandler.getGiftDataPack().getJsonDataObject());

            retString = object.toString();
        } catch (JSONException e){
            Log.e("JSONExc", ParticipantDataHandler.class.getName() + ", " + e.getMessage());
        }
        return retString;
    }

    /**
     * A missing "gifts" object or a bad string gives the all-zero pack. Bad individual counts
     * inside a valid "gifts" object are handled by the JSON factory instead.
     */
    public static GiftDataPack getGiftDataPack(String data){
        GiftDataPack retPack;
        try{
            JSONObject object = new JSONObject(data);
            retPack = GiftDataPack.createGiftDataPack(object.getJSONObject(GIFTS));

        } catch (JSONException e){
            Log.d("JSONExc", ParticipantDataHandler.class.getName() + ", " + e.getMessage());
            retPack = GiftDataPack.createGiftDataPack();
        }

        return retPack;
    }

    /**
     * Returns 0 when the string can't be parsed or has no integer "points".
     */
    public static int getOpponentPoints(String data){
        int retPoints;
        try{
            JSONObject object = new JSONObject(data);
            retPoints = object.getInt(POINTS);
        } catch (JSONException e){
            Log.d("JSONExc", ParticipantDataHandler.class.getName() + ", " + e.getMessage());
            retPoints = 0;
        }
        return retPoints;
    }

}
