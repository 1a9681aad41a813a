/*
 * Static helpers that read and write SharedPreferences entries. Each write opens its own Editor
 * and calls commit(), so it is written synchronously and its boolean result is returned. The put()
 * entry point dispatches on the runtime type: Integer, String, Long and Boolean become native
 * entries, ConfigBase objects are stored as their serialize() string, and other Serializable
 * objects as Base64 text of Java serialization. getObject and getSerializable undo the last two.
 * The FromName and ToName variants first open a named file in private mode on the application
 * context.
 */
package lib.ys.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import lib.base.AppEx;
import lib.base.Logger2;
import lib.ys.model.ConfigBase;

/**
 * 配置数据
 */
public class PreferenceUtil {
  private static final String TAG = "b";

  // ============================================================================================================================ //
  // clear

  /**
   * 清除配置文件中所有的内容
   *
   * @param preferences
   *          配置文件
   * @return boolean 是否保存成功
   */
  public static boolean clear(SharedPreferences preferences) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.clear();
    return editor.commit();
  }

  // ============================================================================================================================ //
  // contains

  public static boolean contains(SharedPreferences preferences, String key) {
    return preferences.contains(key);
  }

  // ============================================================================================================================ //
  // get

  public static Boolean getBoolean(SharedPreferences preferences, String key) {
    // A missing key reads as false, so an absent key and a stored false look the same; contains
    // tells them apart.
    return preferences.getBoolean(key, false);
  }

  public static Boolean getBoolean(SharedPreferences preferences, String key, boolean defValue) {
    return preferences.getBoolean(key, defValue);
  }

  /**
   * Opens the named file on each call.
   */
  public static Boolean getBooleanFromName(String name, String key, boolean defValue) {
    SharedPreferences preferences = AppEx.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    return getBoolean(preferences, key, defValue);
  }

  public static <T extends ConfigBase> T getObject(SharedPreferences preferences, String key, Class<T> T) {
    // A null or empty key falls back to the class's simple name, the same key putModel uses when
    // it is given no key.
    if (TextUtils.isEmpty(key)) {
      key = T.getSimpleName();
    }
    String data = getString(preferences, key);
    // A missing key reads as an empty string through getString, so an absent entry returns null
    // without any deserializing.
    if (TextUtils.isEmpty(data)) {
      return null;
    } else {
      // A null result from deserialize is passed on as null; any other result is cast to T without
      // a runtime check.
      ConfigBase model = ConfigBase.deserialize(T, data);
      if (null == model) {
        return null;
      } else {
        return (T) model;
      }
    }
  }

  public static Integer getInt3(SharedPreferences preferences, String key) {
    // -1 stands for a missing key, so a stored -1 cannot be told apart from absence.
    return preferences.getInt(key, -1);
  }

  public static Integer getInt2(SharedPreferences preferences, String key, int defValue) {
    return preferences.getInt(key, defValue);
  }

  /**
   * 获取Int值
   *
   * @param name
   *          名称
   * @param key
   *          关键子
   * @param defValue
   *          默认值
   */
  public static Integer getIntFromName(String name, String key, int defValue) {
    Context context = AppEx.getAppContext();
    SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    return preferences.getInt(key, defValue);
  }

  public static long getLong(SharedPreferences preferences, String key) {
    // -1L stands for a missing key, as in getInt3.
    return preferences.getLong(key, -1L);
  }

  public static long getLong(SharedPreferences preferences, String key, long defValue) {
    return preferences.getLong(key, defValue);
  }

  /**
   * 获取对象
   */
  public static Serializable getSerializable(SharedPreferences preferences, String key) {
    String data = getString(preferences, key);
    if (TextUtils.isEmpty(data)) {
      return null;
    }
    // Reverses putSerializable: the stored text is Base64-decoded with DEFAULT flags, then read
    // back with ObjectInputStream.
    byte[] redBytes = Base64.decode(data.getBytes(), Base64.DEFAULT);
    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(redBytes);
    try {
      ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
      Serializable object = (Serializable) objectInputStream.readObject();
      objectInputStream.close();
      byteArrayInputStream.close();
      return object;
    } catch (Exception e) {
      Logger2.logThrowableLine(TAG, e);
      return null;
    }
  }

  public static String getString(SharedPreferences preferences, String key) {
    // A missing key reads as an empty string, which getObject, hasObject and getSerializable treat
    // as absent.
    return preferences.getString(key, "");
  }

  public static String getString(SharedPreferences preferences, String key, String defValue) {
    return preferences.getString(key, defValue);
  }

  public static String getStringFromName(String name, String key, String defValue) {
    Context context = AppEx.getAppContext();
    SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    return getString(preferences, key, defValue);
  }

  // ============================================================================================================================ //
  // hasObject

  public static <T extends ConfigBase> boolean hasObject(SharedPreferences preferences, String key, Class<T> T) {
    // Same key fallback as getObject.
    if (TextUtils.isEmpty(key)) {
      key = T.getSimpleName();
    }
    String data = getString(preferences, key);
    if (TextUtils.isEmpty(data)) {
      return false;
    } else {
      // Only checks that a non-empty string is stored and that newInstance of T returns non-null;
      // the stored data is not parsed.
      ConfigBase model = ConfigBase.newInstance(T);
      if (null == model) {
        return false;
      } else {
        return true;
      }
    }
  }

  // ============================================================================================================================ //
  // remove

  /**
   * 删除SharedPreferences中的关键字数据
   */
  public static boolean remove(SharedPreferences preferences, String key) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.remove(key);
    return editor.commit();
  }

  /**
   * 删除SharedPreferences中的多个关键字数据
   */
  public static boolean removeAll(SharedPreferences preferences, String... keys) {
    SharedPreferences.Editor editor = preferences.edit();
    // All removals go into one Editor and one commit, so they are written together; an empty keys
    // array still commits.
    for (int i = 0; i < keys.length; i++) {
      String key = keys[i];
      editor.remove(key);
    }
    return editor.commit();
  }

  // ============================================================================================================================ //
  // put

  private static boolean putSerializable(SharedPreferences preferences, String key, Serializable object) {
    // Serializes in memory with ObjectOutputStream, Base64-encodes the bytes with DEFAULT flags,
    // and stores the text via putString.
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    try {
      ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
      objectOutputStream.writeObject(object);
      String data = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
      putString(preferences, key, data);

      // 关闭流
      objectOutputStream.close();
      byteArrayOutputStream.close();
      // Returns true whatever putString's commit returned; only an IOException gives false.
      return true;
    } catch (IOException e) {
      Logger2.logThrowableLine(TAG, e);
      return false;
    }
  }

  private static boolean putBoolean(SharedPreferences preferences, String key, Boolean value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(key, value);
    return editor.commit();
  }

  private static boolean putInt(SharedPreferences preferences, String key, Integer value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt(key, value);
    return editor.commit();
  }

  private static boolean putLong(SharedPreferences preferences, String key, Long value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong(key, value);
    return editor.commit();
  }

  public static boolean put(SharedPreferences preferences, String key, Object object) {
    // ConfigBase is tested before Serializable, so a model that also implements Serializable is
    // stored as its serialize() string. Other boxed types such as Short or Double fall to the
    // Serializable branch. A null object fails every instanceof test and is logged as unknown,
    // returning false.
    if (object instanceof Integer) {
      return putInt(preferences, key, (Integer) object);
    } else if (object instanceof String) {
      return putString(preferences, key, (String) object);
    } else if (object instanceof Long) {
      return putLong(preferences, key, (Long) object);
    } else if (object instanceof Boolean) {
      return putBoolean(preferences, key, (Boolean) object);
    } else if (object instanceof ConfigBase) {
      return putModel(preferences, key, (ConfigBase) object);
    } else if (object instanceof Serializable) {
      return putSerializable(preferences, key, (Serializable) object);
    } else {
      Logger2.logError(TAG, "未知类型 = " + object);
      return false;
    }
  }

  private static boolean putString(SharedPreferences preferences, String key, String value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(key, value);
    return editor.commit();
  }

  /**
   * Same as put, after opening the named file on the application context.
   */
  public static boolean putToName(String name, String key, Object object) {
    Context context = AppEx.getAppContext();
    SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    return put(preferences, key, object);
  }

  /**
   * A null or empty key stores the model under its runtime class's simple name, so reading it back
   * through the key fallback needs that same class, not a parent type.
   */
  private static boolean putModel(SharedPreferences preferences, String key, ConfigBase model) {
    String json = model.serialize();
    if (TextUtils.isEmpty(key)) {
      return putString(preferences, model.getClass().getSimpleName(), json);
    } else {
      return putString(preferences, key, json);
    }
  }
}
