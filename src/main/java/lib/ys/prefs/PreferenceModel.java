/*
 * Base for a settings store over one named SharedPreferences file. The constructor opens that file
 * in private mode and registers the instance with SharedNotifier as an observer. Each accessor
 * then forwards to the matching static PreferenceUtil method with that file, so read defaults, the
 * class-name key fallback and synchronous commits all come from PreferenceUtil.
 */
package lib.ys.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

import lib.ys.inst.SharedNotifier;
import lib.ys.observer.Observer;
import lib.ys.model.ConfigBase;

/**
 * 配置数据模型
 */
public abstract class PreferenceModel implements Observer {
  protected String              tag;                                 // 实现类名称
  protected SharedPreferences   prefs  = null;                       // SharedPreferences

  /**
   * Removes every entry of this file in one commit and returns whether the commit succeeded.
   */
  public boolean clear() {
    return PreferenceUtil.clear(prefs);
  }

  public boolean contains(String key) {
    return PreferenceUtil.contains(prefs, key);
  }

  public Boolean getBoolean(String key) {
    return PreferenceUtil.getBoolean(prefs, key);
  }

  public Boolean getBoolean(String key, boolean defValue) {
    return PreferenceUtil.getBoolean(prefs, key, defValue);
  }

  /**
   * Passes a null key, so the entry is looked up under the simple name of the class T.
   */
  public <T extends ConfigBase> T getObject(Class<T> T) {
    return PreferenceUtil.getObject(prefs, null, T);
  }

  public <T extends ConfigBase> T getObject(String key, Class<T> T) {
    return PreferenceUtil.getObject(prefs, key, T);
  }

  /**
   * Returns -1 when the key is absent, as getInt3 does.
   */
  public Integer getInt(String key) {
    return PreferenceUtil.getInt3(prefs, key);
  }

  public Integer getInt(String key, int defValue) {
    return PreferenceUtil.getInt2(prefs, key, defValue);
  }

  public long getLong(String key) {
    return PreferenceUtil.getLong(prefs, key);
  }

  public long getLong(String key, long defValue) {
    return PreferenceUtil.getLong(prefs, key, defValue);
  }

  public Serializable getSerializable(String key) {
    return PreferenceUtil.getSerializable(prefs, key);
  }

  public String getString(String key) {
    return PreferenceUtil.getString(prefs, key);
  }

  public String getString(String key, String defValue) {
    return PreferenceUtil.getString(prefs, key, defValue);
  }

  public <T extends ConfigBase> boolean hasObject(Class<T> T) {
    return PreferenceUtil.hasObject(prefs, null, T);
  }

  public <T extends ConfigBase> boolean hasObject(String key, Class<T> T) {
    return PreferenceUtil.hasObject(prefs, key, T);
  }

  public boolean remove(String key) {
    return PreferenceUtil.remove(prefs, key);
  }

  public boolean removeAll(String... keys) {
    return PreferenceUtil.removeAll(prefs, keys);
  }

  /**
   * Only this overload is synchronized; the ConfigBase overloads below are not. Arguments typed as
   * Object go through PreferenceUtil's runtime type dispatch.
   */
  public synchronized boolean put(String key, Object object) {
    return PreferenceUtil.put(prefs, key, object);
  }

  public <T extends ConfigBase> boolean put(String key, T object) {
    return PreferenceUtil.put(prefs, key, object);
  }

  /**
   * Stores under the model's simple class name, because putModel falls back to it when the key is
   * null.
   */
  public <T extends ConfigBase> boolean put(T object) {
    return put(null, object);
  }

  // ============================================================================================================================ //
  // 构造&方法

  public PreferenceModel(Context context, String name) {
    // 获取实现类名称
    tag = getClass().getSimpleName();

    // 打开SharedPreferences
    prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);

    // 增加观察者
    SharedNotifier.getInstance().addObserver(this);
  }
}
