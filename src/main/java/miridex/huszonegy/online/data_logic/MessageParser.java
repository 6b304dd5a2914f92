/*
 * Turns game state changes into JSON text sent through the activity's ConnectionHandler, and turns
 * incoming text back into calls on OnlineGameManager. Every message carries a StateChangeTag name
 * under "tag". MADE_BET also carries the user's bet, and PACK_RANDOM_SEED carries the card pack's
 * seed, from which the receiver builds an OnlineCardPack. Tags without a payload go to
 * onStateArrived.
 */
package miridex.huszonegy.online.data_logic;

import android.util.Log;

import miridex.huszonegy.online.connection.ConnectionHandler;
import miridex.huszonegy.online.online_game_logic.OnlineGameManager;
import miridex.huszonegy.online.online_game_logic.graphics.OnlineCardPack;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageParser {

    private OnlineGameManager gameManager;
    private ConnectionHandler connectionHandler;
    private static final String DELIMITER = ":";

    public MessageParser(OnlineGameManager gameManager){
        this.gameManager = gameManager;
        // The connection handler is looked up once here, so the manager's activity must already
        // have one when the parser is built.
        connectionHandler = gameManager.getActivity().getConnectionHandler();
    }

    public void send(SendingTags.StateChangeTag tag){

        try{

            JSONObject object = new JSONObject();
            object.put(SendingTags.STATE_CHANGE_TAG, tag.name());

            // Tags other than these two send only the tag, e.g. STOPPED gives {"tag":"STOPPED"},
            // while a bet of 50 gives {"tag":"MADE_BET","bet":50}.
            switch (tag){
                case MADE_BET:
                    object.put(SendingTags.BET, gameManager.getUserBet());
                    break;

                case PACK_RANDOM_SEED:
                    object.put(SendingTags.PACK, gameManager.getGame().getCardPack().getSeed());
                    break;
            }

            Log.d("DEBUG", "Sending message: " + object.toString());
            connectionHandler.sendMessage(object.toString());
        } catch (JSONException e){
            Log.e("JSONException", e.getMessage());
        }
    }

    public void parse(String message){
        try{
            Log.d("DEBUG", "Message arrived: " + message);
            JSONObject object = new JSONObject(message);
            // An unknown tag name makes valueOf throw IllegalArgumentException, which is caught
            // below like broken JSON, so the message is dropped.
            SendingTags.StateChangeTag tag = SendingTags.StateChangeTag.valueOf(object.getString(SendingTags.STATE_CHANGE_TAG));

            // Each case reads only the fields the sender added for that tag, so a missing payload
            // field throws JSONException and the whole message is dropped.
            switch (tag){
                case PACK_RANDOM_SEED:
                    // The seed is read as a long, matching the value put in send.
                    OnlineCardPack pack = new OnlineCardPack(gameManager.getActivity(), object.getLong(SendingTags.PACK));
                    gameManager.onCardPackArrived(pack);
                    break;

                case MADE_BET:
                    gameManager.onOpponentMadeBet(object.getInt(SendingTags.BET));
                    break;

                case ASKED_FOR_CARD:
                case ASKED_FOR_NEW_DEAL:
                case STOPPED:
                case IS_READY:
                    gameManager.onStateArrived(tag);
                    break;
            }

        } catch (JSONException | IllegalArgumentException e){
            Log.e("JSONException", e.getMessage());
        }
    }
}
