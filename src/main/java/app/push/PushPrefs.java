/*
 * Lazily created singleton over the preferences file sp_push, built on the application context.
 * SharePushManager reads the alias key on login and clears the store on logout; observer updates
 * are ignored.
 */
package app.push;

import android.content.Context;

import java.util.Observable;

import lib.base.AppEx;
import lib.ys.prefs.PreferenceModel;

public class PushPrefs extends PreferenceModel
{
	private static final String prefsName = "sp_push";
    public static final String ALIAS_KEY = "alias";

	private static PushPrefs instance;

	private PushPrefs(Context context, String name)
	{
		super(context, name);
	}

	public static PushPrefs getInstance()
	{
		if(instance == null)
			instance = new PushPrefs(AppEx.getAppContext(), prefsName);
		return instance;
	}

	@Override
	public void update(Observable observable, Object data)
	{

	}

}
