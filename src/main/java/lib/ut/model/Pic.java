/*
 * Picture record stored in a ConfigBase with a single key, url.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

/**
 * picture
 */
public class Pic extends ConfigBase<Pic.PicProperty> {

    public enum PicProperty {
        url,
    }
}
