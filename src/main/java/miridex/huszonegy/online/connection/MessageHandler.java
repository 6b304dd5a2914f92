/*
 * Carries text between the two players of a real-time room as UTF-8 bytes of the form tag, ";;;",
 * content, where the tag is GAME for game messages and INFO for player data. Outgoing text is sent
 * reliably to the one opponent RoomHandler recorded. Incoming text is split on the delimiter and
 * routed by its tag to the activity or to the activity's game manager.
 */
package miridex.huszonegy.online.connection;

import android.util.Log;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;

import java.nio.charset.Charset;

public class MessageHandler implements RealTimeMessageReceivedListener
{
    RoomHandler roomHandler;
    ConnectionHandler connectionHandler;

    //message prefixes
    private static final String GAME_MESSAGE = "GAME";
    private static final String INFORMATIONS = "INFO";
    /**
     * The receiver splits on this delimiter and keeps only the second piece, so content must not
     * contain it: "GAME;;;a;;;b" arrives as just "a".
     */
    private static final String DELIMITER = ";;;";

    static final String TAG = "DEBUG";

    public MessageHandler(RoomHandler roomHandler, ConnectionHandler connectionHandler)
    {
        this.roomHandler = roomHandler;
        this.connectionHandler = connectionHandler;
    }

    @Override
    public void onRealTimeMessageReceived(RealTimeMessage rtm)
    {
        byte[] buf = rtm.getMessageData();
        String message = new String(buf, Charset.forName("UTF-8"));
        Log.d("Message received", message);
        // Fewer than two parts means the message is ignored: a payload with no delimiter, or
        // "GAME;;;" whose empty trailing piece split drops. A message with an unknown tag is
        // ignored too.
        String[] messageParts = message.split(DELIMITER);
        if (messageParts.length > 1)
        {
            if (messageParts[0].equals(GAME_MESSAGE))
            {
                String messageContent = messageParts[1];
                connectionHandler.getActivity().onMessageArrived(messageContent);
            }
            else if (messageParts[0].equals(INFORMATIONS))
            {
                String messageContent = messageParts[1];
                connectionHandler.getActivity().getGameManager().onInformationArrived(messageContent);
            }
        }
    }

    /**
     * Sends a game message to the opponent
     * @param message the message to send
     */
    public void sendGameMessage(String message)
    {
        sendMessageWithTag(GAME_MESSAGE, message);
    }

    /**
     * Sends an information message to the oponent
     * @param message the message to send
     */
    public void sendInfoMessage(String message)
    {
        sendMessageWithTag(INFORMATIONS, message);
    }

    /**
     * Sends a raw message to the opponent
     * @param tag Tag of the message
     * @param message message content
     */
    private void sendMessageWithTag(String tag, String message)
    {
        String messageToSend = tag + DELIMITER + message;
        Log.d("Sending message", messageToSend);
        byte[] bytes = messageToSend.getBytes(Charset.forName("UTF-8"));

        // Send the message to the opponent.
        if (roomHandler.getRoomId() == null || roomHandler.getRoomId().equals(""))
        {
            Log.d(TAG, "Room ID is null or empty");
        }
        else if (roomHandler.getOpponent() == null)
        {
            Log.d(TAG, "No participants");
        }
        else
        {
            Participant opponent = roomHandler.getOpponent();
            Games.RealTimeMultiplayer.sendReliableMessage(connectionHandler.getGoogleApiClient(),null, bytes,
                    roomHandler.getRoomId(), opponent.getParticipantId());
        }
    }
}
