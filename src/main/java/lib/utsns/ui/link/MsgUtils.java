/*
 * Returns the msg text of a non-null bean; the Chinese-locale branch and the fallback both return
 * that same field.
 */
package lib.utsns.ui.link;

import java.util.Locale;

import lib.utsns.net.bean.BaseDataBean;

public class MsgUtils {
    /**
     * 根据语言获取msg
     */
    public static String getMessage(BaseDataBean dataBean) {
        if ("zh".equals(Locale.getDefault().getLanguage())) {
            return dataBean.msg;
        }

        return dataBean.msg;
    }
}
