package app.ui.event;

/**
 * 事件订阅者
 *
 */
public interface EventSubscriber {

  /**
   * 处理事件
   *
   * @param eventId 事件 ID
   * @param event 事件参数，也可以是 null
   */
  void onEvent(int eventId, Object event);
}
