/*
 * Photo album record in a ConfigBase keyed by PhotoAlbumProperty, holding id, name, count, photos
 * and firstPhotoId.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

/**
 * Photo album
 */
public class PhotoAlbum extends ConfigBase<PhotoAlbum.PhotoAlbumProperty> {

    public enum PhotoAlbumProperty {
        id,
        name,
        count,
        photos,
        firstPhotoId,
    }
}
