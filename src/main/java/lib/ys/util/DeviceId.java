/*
 * Returns a stable device id string, looking first at a static in-memory value, then at a private
 * preferences file, and only then deriving a new one. A new id is a name-based UUID built from the
 * Android ID, else from the phone id, else a random UUID. It is stored in both caches, so later
 * calls return the same value.
 */
package lib.ys.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import lib.base.AppEx;
import lib.base.Logger2;

/**
 * 获取当前设备的UUID
 */
public class DeviceId
{
	private static final String TAG = "e";
	
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String DEVICE_ID_FILE = "device_id.xml";
    
    private static String       cachedDeviceId;

    /**获取当前设备ID,先将设备ID缓存在Java内存中，之后读取由文件缓存,最后才生产设备id*/
    public static String getDeviceId()
    {
        if (cachedDeviceId != null)
        	return cachedDeviceId;
        
        Context context = AppEx.getCurrentContext();
        SharedPreferences sp = context.getSharedPreferences(DEVICE_ID_FILE, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_DEVICE_ID, null);
        if (id != null)
        {
            cachedDeviceId = id;
            return id;
        }
        
        UUID uuid = null;
        try 
        {
            String rawId = SystemInfo.getAndroidId(context);
            
            // An empty Android ID, or one equal to the fixed literal, is skipped in favour of the
            // phone id.
            if ( StringUtils.isNotEmpty(rawId) && !rawId.equals("9774d56d682e549c") )
            {
	            byte[] value = rawId.getBytes("utf-8");
	            uuid = UUID.nameUUIDFromBytes(value);
            }
            else
            {
            	// getPhoneImei returns an empty string without the phone-state permission, which
            	// leads to a random UUID; once stored, that UUID is reused on later calls.
            	String imei = SystemInfo.getPhoneImei(context);
            	if ( StringUtils.isNotEmpty(imei) )
            	{
    	            byte[] value = imei.getBytes("utf-8");
    	            uuid = UUID.nameUUIDFromBytes(value);
            	}
            	else
            		uuid = UUID.randomUUID();
            }
            id = uuid.toString();
            if (id != null)
            {
                // cache to java runtime
                cachedDeviceId = id;
                // cache to persistent storage
                sp.edit().putString(KEY_DEVICE_ID, id).commit();
            }
        }
        catch (Exception e)
        {
            Logger2.logErrorLineWithCause(TAG, "getId", e);
            // On any failure the in-memory value is returned, which is null when nothing was
            // cached before.
            return cachedDeviceId;
        }

        return cachedDeviceId;
    }
    
}
