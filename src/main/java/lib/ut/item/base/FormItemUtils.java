/*
 * Static helpers that forward a string or a list of strings to a DataImageUploader along with a
 * callback, and build an item from a builder.
 */
package lib.ut.item.base;

import java.util.ArrayList;

import lib.ut.util.DataImageUploader;
import lib.ys.form.FormItemBuilder;

public class FormItemUtils {

    public static void bindString(DataImageUploader agent, String string, DataImageUploader.DataUploadCallback callback) {
        agent.uploadOne(string, callback);
    }

    public static void bindList(DataImageUploader agent, ArrayList<String> list, DataImageUploader.DataUploadCallback callback) {
        agent.uploadList(list, callback);
    }

    /**
     * Throws ClassCastException when b is any builder other than a FormItemFactory.
     */
    public static FormItem getItem(FormItemBuilder b){
        return ((FormItemFactory) b).build();
    }

}
