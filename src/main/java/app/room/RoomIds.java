/*
 * Builds room and stream ids, and encodes or recognises the chat command that switches a call to
 * voice.
 */
package app.room;

import lib.av.model.ZegoIMInfo;
import lib.ys.model.ConfigBase;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomIds
{
	public static String createRoomId(String userName)
	{
		// Uses seconds since the epoch, so a name of ann at 1700000000123 ms gives
		// room-ann-1700000000, and two calls with the same name in the same second give the same
		// id.
		return "room-" + userName + '-' + System.currentTimeMillis()/1000;		
	}
	
	public static String createStreamId(String userId)
	{
		return "stream-" + userId + '-' + System.currentTimeMillis()/1000;
	}
	
	
	public static boolean isSwitchVoiceCmd(String json)
	{
		ConfigBase<ZegoIMInfo.ImCommand> model = new ZegoIMInfo();
		
		try
		{
			model.loadJson(json);
		}
		catch (JSONException e)
		{
			// Text that cannot be parsed counts as the command only if it is exactly this literal.
			return json.equals("{\"SwitchVoiceCmd\":1}");
		}
		
		return model.getBoolean(ZegoIMInfo.ImCommand.SwitchVoiceCmd);
	}
	
	public static String switchVoiceCmdJson()
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put(ZegoIMInfo.ImCommand.SwitchVoiceCmd.toString(), true);
		}
		catch (JSONException e)
		{
			return "{\"SwitchVoiceCmd\":1}";
		}

		return json.toString();
	}
}
