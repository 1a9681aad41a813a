/*
 * Static entry points that pass analytics records, initialisation and share requests straight to
 * the short-named share classes. Each record method hands its two strings unchanged to a static
 * method of d.l.f.c_2. showShareMenu uses the shared static listener field, so setListener must
 * run first for that field to be non-null.
 */
package app.share2;

import android.app.Activity;
import android.content.Context;

import social.share.h_2;
import social.share.i;

public class ShareHelper {

  private static i listener;

  public static void recordEvent(String key1, String key2) {
    d.l.f.c_2.f(key1, key2);
  }

  public static void recordPageStart(String key1, String key2) {
    d.l.f.c_2.g(key1, key2);
  }

  public static void recordPageEnd(String key1, String key2) {
    d.l.f.c_2.i(key1, key2);
  }

  public static void init(Context context) {
    h_2.e(context);
  }

  public static void setListener(final ShareListener listener) {
    // The callback is built only on the first call, and later calls keep it.
    if (ShareHelper.listener == null) {
      ShareHelper.listener = new i() {
        @Override
        public void a(d.l.f.m.c_2 sharePlatform) {

        }

        @Override
        public void b(d.l.f.m.c_2 sharePlatform) {

        }

        @Override
        public void c(d.l.f.m.c_2 sharePlatform, Throwable throwable) {

        }
      };
    }
  }

  public static void showShareMenu(Activity activity, d.l.f.m.c_2 platform) {
    // If setListener was never called, null is passed to l here.
    new d.l.f.d_2(activity).p(platform)
        .D("")
        .l(listener)
        .s();
  }
}
