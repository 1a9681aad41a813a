/*
 * Photo entry kept in a ConfigBase keyed by PhotoProperty, with id, path and a selected flag.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

/**
 * Photo
 */
public class Photo extends ConfigBase<Photo.PhotoProperty> {

    public enum PhotoProperty {
        id,
        path,
        selected,
    }
}
