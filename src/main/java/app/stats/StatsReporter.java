/*
 * Implements LogListener by forwarding each callback to a static method of c_2, after the
 * constructor has configured c_2 with the context, key and channel.
 */
package app.stats;

import android.content.Context;

import d.l.c.c_2;

import java.util.HashMap;

import lib.ys.stats.LogListener;

public class StatsReporter implements LogListener {

  public StatsReporter(Context context, String key, String channel) {
    //start up umeng stats
    c_2.D(new c_2.b_2(context, key, channel, c_2.a_2.E_UM_NORMAL));
  }

  @Override
  public void pageStart(String str) {
    c_2.i(str);
  }

  @Override
  public void resume(Context context, String str) {
    // resume makes the same page call as pageStart and then adds a context call; pause likewise
    // pairs pageEnd's call with o.
    c_2.i(str);
    c_2.k(context);
  }

  @Override
  public void pause(Context context, String str) {
    c_2.j(str);
    c_2.o(context);
  }

  @Override
  public void pageEnd(String str) {
    c_2.j(str);
  }

  @Override
  public void event(Context context, String str) {
    c_2.c(context, str);
  }

  @Override
  public void eventWithParams(Context context, String str, HashMap<String, String> map) {
    c_2.e(context, str, map);
  }
}
