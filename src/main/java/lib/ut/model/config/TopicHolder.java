/*
 * Synchronized lazy singleton for the shared Topic list. It starts empty, and TopicConfig's
 * loadConfig runs on first creation. setTopics swaps in any non-null list, and getTopics returns
 * the field itself.
 */
package lib.ut.model.config;

import java.util.ArrayList;

import lib.ut.model.config.cache.TopicConfig;

public class TopicHolder {

    private static TopicHolder instance = null;

    // topic
    private ArrayList<Topic> topics;

    private TopicHolder() {

        topics = new ArrayList<>();

    }

    public static synchronized TopicHolder getInstance() {

        if (instance == null) {

            instance = new TopicHolder();
            new TopicConfig().loadConfig();
        }

        return instance;
    }

    public ArrayList<Topic> getTopics() {

        return topics;
    }

    public void setTopics(ArrayList<Topic> ts) {

        if (ts == null) {

            return;
        }

        topics = ts;

    }


}
