package app.ui.event;

import android.os.Looper;

import bolts.Task;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide event bus. Subscribers are kept per event ID and per delivery thread mode.
 */
public class EventBus {

  private static volatile EventBus instance;

  /**
   * Double-checked locking. The volatile field makes a fully built instance visible to other
   * threads.
   */
  public static EventBus getInstance() {
    if (instance == null) {
      synchronized (EventBus.class) {
        if (instance == null) {
          instance = new EventBus();
        }
      }
    }
    return instance;
  }

  /**
   * Maps a key to its subscriber list. Copy-on-write lists let dispatch loops run while others
   * register or unregister.
   */
  private ConcurrentHashMap<String, CopyOnWriteArrayList<EventSubscriber>> subscribers =
      new ConcurrentHashMap<String, CopyOnWriteArrayList<EventSubscriber>>();

  public static final String MAIN_THREAD_SUFFIX = "_main_thread";
  public static final String BACKGROUND_SUFFIX = "_background";

  /**
   * For example, event 5 gives "5_main_thread" or "5_background", so the two modes never share a
   * list.
   */
  private String buildKey(int eventId, boolean callOnMainThread) {
    return eventId + (callOnMainThread ? MAIN_THREAD_SUFFIX : BACKGROUND_SUFFIX);
  }

  EventBus() {
  }

  /**
   * 发送事件，在后台分发，在主线程分发
   *
   * @param eventId 事件 ID
   * @param event 事件参数，可以是 null
   */
  public void post(final int eventId, final Object event) {
    // Background subscribers are dispatched before main-thread ones. Each group is reached only if
    // it has registered subscribers.
    postBackground(eventId, event);
    postMainThread(eventId, event);
  }

  /**
   * 发送事件，在子线程分发，如果当前线程是UI线程，会自动切换到后台线程
   *
   * @param eventId 事件 ID
   * @param event 事件参数，可以是 null
   */
  public void postBackground(final int eventId, final Object event) {
    final String key = buildKey(eventId, false);

    final CopyOnWriteArrayList<EventSubscriber> subscriberList = subscribers.get(key);
    if (subscriberList == null) {
      return;
    }
    // On the main thread, each background subscriber is handed to Task.call as its own task
    // rather than called inline.
    if (Looper.getMainLooper() == Looper.myLooper()) {
      // Lists are walked in reverse, so the subscriber registered last is called first.
      for (int i = subscriberList.size() - 1; i >= 0; --i) {
        final EventSubscriber subscriber = subscriberList.get(i);
        Task.call(new Callable<Object>() {
          @Override
          public Object call() throws Exception {
            subscriber.onEvent(eventId, event);
            return null;
          }
        }, Task.BACKGROUND_EXECUTOR);
      }
    } else {
      for (int i = subscriberList.size() - 1; i >= 0; --i) {

        subscriberList.get(i).onEvent(eventId, event);
      }
    }
  }

  /**
   * 发送事件，在主线程分发
   *
   * @param eventId 事件 ID
   * @param event 事件参数，可以是 null
   */
  public void postMainThread(final int eventId, final Object event) {
    final String key = buildKey(eventId, true);
    final CopyOnWriteArrayList<EventSubscriber> subscriberList = subscribers.get(key);
    if (subscriberList == null) {
      return;
    }
    // Here the main-thread case calls subscribers directly; other threads hand each call to
    // Task.call.
    if (Looper.getMainLooper() == Looper.myLooper()) {
      for (int i = subscriberList.size() - 1; i >= 0; --i) {
        subscriberList.get(i).onEvent(eventId, event);
      }
    } else {
      for (int i = subscriberList.size() - 1; i >= 0; --i) {
        final EventSubscriber subscriber = subscriberList.get(i);
        Task.call(new Callable<Object>() {
          @Override
          public Object call() throws Exception {
            subscriber.onEvent(eventId, event);
            return null;
          }
        }, Task.UI_THREAD_EXECUTOR);
      }
    }
  }

  /**
   * 注册一个事件订阅者
   *
   * @param subscriber 事件订阅者
   * @param callOnMainThread 是否在主线程回调
   * @param eventId 事件 ID
   */
  public void register(EventSubscriber subscriber, boolean callOnMainThread, int eventId) {
    final String key = buildKey(eventId, callOnMainThread);
    CopyOnWriteArrayList<EventSubscriber> subscriberList = subscribers.get(key);

    // Both the check and the put happen outside any lock, so two concurrent first registrations
    // for one key can race.
    if (subscriberList == null) {
      subscriberList = new CopyOnWriteArrayList<EventSubscriber>();
      subscribers.put(key, subscriberList);
    }
    // Duplicate registration for the same key is ignored, so each subscriber gets an event at most
    // once per mode.
    if (!subscriberList.contains(subscriber)) {
      subscriberList.add(subscriber);
    }
  }

  /**
   * 注册订阅者，可以同时注册多个事件 ID
   *
   * @param subscriber 订阅者
   * @param callOnMainThread 是否在主线程回调
   * @param eventIds 要订阅的事件 ID 列表
   */
  public void registerMany(EventSubscriber subscriber, boolean callOnMainThread,
      int... eventIds) {
    for (int id : eventIds) {
      register(subscriber, callOnMainThread, id);
    }
  }

  public void removeFromAll(EventSubscriber subscriber) {
    for (Map.Entry<String, CopyOnWriteArrayList<EventSubscriber>> entry : subscribers.entrySet()) {
      String key = entry.getKey();
      CopyOnWriteArrayList<EventSubscriber> value = entry.getValue();
      if (value == null) {
        continue;
      }
      // Emptied lists are removed, so dispatch sees null and returns early.
      value.remove(subscriber);
      if (value.size() == 0) {
        subscribers.remove(key);
      }
    }
  }

  /********************************************
   * 取消注册相关方法
   ********************************************/

  /**
   * 取消注册在后台回调和在主线程回调的订阅者
   *
   * @param subscriber 订阅者
   * @param eventId 事件 ID
   */
  public void unregisterBothModes(EventSubscriber subscriber, int eventId) {
    unregister(subscriber, true, eventId);
    unregister(subscriber, false, eventId);
  }

  /**
   * 解绑一个订阅者
   *
   * @param subscriber 订阅者
   * @param callOnMainThread 是否是在主线程回调的订阅者
   * @param eventId 事件 ID
   */
  public void unregister(EventSubscriber subscriber, boolean callOnMainThread, int eventId) {
    final String key = buildKey(eventId, callOnMainThread);
    final CopyOnWriteArrayList<EventSubscriber> subscriberList = subscribers.get(key);
    if (subscriberList == null) {
      return;
    }
    subscriberList.remove(subscriber);
    // An empty list is dropped, so a later register creates a new one.
    if (subscriberList.size() == 0) {
      subscribers.remove(key);
    }
  }

  /**
   * 解绑订阅者，可以同时取消订阅多个事件
   *
   * @param subscriber 订阅者
   * @param callOnMainThread 是否是在主线程回调的订阅者
   * @param eventIds 事件 ID 列表
   */
  public void unregisterMany(EventSubscriber subscriber, boolean callOnMainThread,
      int... eventIds) {
    for (int id : eventIds) {
      unregister(subscriber, callOnMainThread, id);
    }
  }

  /**
   * 取消注册在后台回调和在主线程回调的订阅者
   *
   * @param subscriber 订阅者
   * @param eventIds 事件 ID 列表
   */
  public void unregisterBothMany(EventSubscriber subscriber, int... eventIds) {
    unregisterMany(subscriber, true, eventIds);
    unregisterMany(subscriber, false, eventIds);
  }
}
