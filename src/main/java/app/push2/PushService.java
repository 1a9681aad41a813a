/*
 * Declares a JPush JCommonService subclass that adds nothing to the inherited behavior.
 */
package app.push2;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
