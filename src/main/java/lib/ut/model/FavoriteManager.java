/*
 * Keeps the current user's saved Record list in memory as a lazily built singleton, loaded from
 * CacheManager under the profile's uid. Additions go to the front of the list and to the cache,
 * while notes and deletions change the Record in place and are written back with update2. Deletion
 * only sets a flag, so deleted records stay in the list. A SharedNotifier broadcast clears the
 * list and the singleton, so the next getInstance reloads for whichever uid is current then.
 */
package lib.ut.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import lib.ut.cache.CacheManager;
import lib.ut.events.EventHub;
import lib.ys.inst.SharedNotifier;
import lib.ys.observer.Observer;

/**
 * 收藏记录管理
 */
public class FavoriteManager implements Observer, EventHub.Record {

    private static FavoriteManager instance = null;

    private List<Record> favorites;

    public static FavoriteManager getInstance() {

        if( instance == null ){
            instance = new FavoriteManager();
        }

        return instance;
    }

    private FavoriteManager(){

        favorites = CacheManager.getInstance().loadByKey(
                    Profile.getInstance().getUid() );
        if( favorites == null ){
            favorites = new ArrayList<>();
        }
        SharedNotifier.getInstance().addObserver(this);

    }

    // 未删除的数量
    @Override
    public long size(){

        int count = 0;

        if( favorites != null ) {

            for ( Record record : favorites ) {

                if ( !record.isDeleted() ) {
                    count++;
                }
            }
        }

        return count;
    }

    public void addFavorite( Record favorite ){

        // 时间戳
        favorite.setTimestamp(System.currentTimeMillis());

        // Index 0 keeps the list newest first.
        favorites.add( 0, favorite );
        CacheManager.getInstance().insert( favorite );
    }

    public int totalSize(){

        return favorites.size();
    }

    public void clear(){

        if( favorites != null){
            favorites.clear();
            favorites = null;
        }

        // After this the old object holds a null list, so callers must go back through getInstance
        // instead of keeping a reference.
        instance = null;

    }

    public Record getFavorite( int index ){

        // With three records, index 3 exceeds 2 and gives null. A negative index still reaches get
        // and throws IndexOutOfBoundsException.
        if( index > totalSize() - 1 ){
            return null;
        }

        return favorites.get( index );
    }

    public List<Record> getFavorites(){

        return favorites;
    }

    public void addNote( Record favorite, String note ){

        favorite.setRead( true );
        favorite.setNote( note );
        CacheManager.getInstance().update2( favorite );
    }

    public void markDeleted( int index ){

        Record fav = favorites.get( index );

        // 已删除则忽略
        if( fav.isDeleted() ){

            return;
        }

        fav.setDeleted( true );
        CacheManager.getInstance().update2( fav );
    }

    @Override
    public void update(Observable observable, Object o) {

        clear();
    }
}
