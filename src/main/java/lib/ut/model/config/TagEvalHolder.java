/*
 * Holds the shared TagEVal list in a synchronized lazy singleton. Creation starts an empty list
 * and then runs SubscribeConfig's loadConfig under the same lock. setTags ignores null, so getTags
 * never returns null, and it returns the live list rather than a copy.
 */
package lib.ut.model.config;

import java.util.ArrayList;

import lib.ut.model.TagEVal;
import lib.ut.model.config.cache.SubscribeConfig;

public class TagEvalHolder {

    private static TagEvalHolder instance = null;

    // 标签
    private ArrayList<TagEVal> tags;

    private TagEvalHolder() {

        tags = new ArrayList<>();

    }

    public static synchronized TagEvalHolder getInstance() {

        if (instance == null) {

            instance = new TagEvalHolder();
            new SubscribeConfig().loadConfig();
        }

        return instance;
    }

    public ArrayList<TagEVal> getTags() {

        return tags;
    }

    public void setTags(ArrayList<TagEVal> ts) {

        if (ts == null) {

            return;
        }

        tags = ts;

    }


}
