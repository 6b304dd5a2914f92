/*
 * Saves a game by converting it with DataConverter, formatting the JSON with two-space indentation
 * and storing it in the default shared preferences under the mode name followed by PREF_NAME. The
 * two public methods do the same work and differ only in how the write is committed. Nothing is
 * saved when the game has no activity.
 */
package miridex.huszonegy.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import miridex.huszonegy.MainActivity;
import miridex.huszonegy.game_logic.Huszonegy;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveTask {

	public static final int REQUEST_WRITE_STORAGE = 112;

	public static void saveImmediately(Huszonegy huszonegy) {
		MainActivity activity = huszonegy.getActivity();
		if (activity != null) {
			String saveFileString = "";

			try {
				JSONObject saveObject = DataConverter.convertGameToJsonObject(huszonegy);
				saveFileString = saveObject.toString(2);
			} catch (JSONException e) {
				// On a conversion error the string stays empty and is still stored, replacing the
				// previous save for that mode.
				Log.e("JSONException", e.getMessage());
			}

			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
			editor.putString(huszonegy.getMode().name() + JsonConstants.PREF_NAME, saveFileString);
			// commit writes to disk before returning, so the save is complete when this method
			// ends.
			editor.commit();

			saveShared(huszonegy.getActivity(), saveFileString);
		}

	}

	public static void save(Huszonegy huszonegy) {

		MainActivity activity = huszonegy.getActivity();
		if (activity != null) {

			String saveFileString = "";

			try {
				JSONObject saveObject = DataConverter.convertGameToJsonObject(huszonegy);
				saveFileString = saveObject.toString(2);
			} catch (JSONException e) {
				Log.e("JSONException", e.getMessage());
			}

			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
			editor.putString(huszonegy.getMode().name() + JsonConstants.PREF_NAME, saveFileString);
			// apply updates memory at once and writes to disk in the background, so this call does
			// not block its caller.
			editor.apply();

			saveShared(huszonegy.getActivity(), saveFileString);
		}

	}

	private static void saveShared(Context context, String saveFileString) {
	}

}
