/*
 * Records are kept in two enum channels, main and chat, and every record posted to or removed from
 * chat is also added to or removed from main. Because the lists live inside the enum constants,
 * they are shared by the whole process, not owned by the EventHub instance. Posting and removing
 * change the lists without telling listeners; only clear notifies, once per channel, and otherwise
 * callers must call notifyListeners themselves.
 */
package lib.ut.events;

import java.util.ArrayList;
import java.util.List;

public class EventHub {
    private static EventHub instance;
    private List<Listener> listeners = new ArrayList<>();

    private EventHub() {
    }

    private List<Record> recordsOf(Channel2 channel) {
        return channel.getRecords();
    }

    public static EventHub getInstance() {
        if (instance == null) {
            synchronized (EventHub.class) {
                if (instance == null) {
                    instance = new EventHub();
                }
            }
        }
        return instance;
    }

    public synchronized void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Posting to chat adds the record to both lists, so main holds 2 records after one chat post
     * and one main post, while chat holds 1.
     */
    public void post(Channel2 channel, Record record) {
        // records of the chat channel are mirrored into the main channel
        switch (channel) {
            case chat:
                Channel2.main.add(record);
                break;
        }
        channel.add(record);
    }

    /**
     * Each channel is emptied and its listeners told before the next channel is handled, so a
     * listener sees main empty before chat is cleared.
     */
    public synchronized void clear() {
        for (Channel2 ch : Channel2.values()) {
            ch.clear();
            notifyListeners(ch);
        }
    }

    /**
     * Sums each record's size, returning 0 for an empty channel; main's total includes mirrored
     * chat records, so main plus chat counts those twice.
     */
    public long totalSize(Channel2 channel) {
        long size = 0;
        for (Record r : recordsOf(channel)) {
            size += r.size();
        }
        return size;
    }

    /**
     * Null entries in the listener list are skipped rather than throwing.
     */
    public synchronized void notifyListeners(Channel2 channel) {
        for (Listener listener : listeners) {
            if (listener != null) {
                listener.onChanged(channel);
            }
        }
    }

    public interface Listener {
        void onChanged(Channel2 channel);
    }

    public synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * List.remove drops only the first equal element, so a record posted twice to a channel stays
     * there once after one call.
     */
    public void remove(Channel2 channel, Record conversation) {
        switch (channel) {
            case chat:
                Channel2.main.remove(conversation);
                break;
        }
        channel.remove(conversation);

    }

    public enum Channel2 {
        main, chat;

        private List<Record> records = new ArrayList<>();

        public void add(Record record) {
            records.add(record);
        }

        public void clear() {
            records.clear();
        }

        public List<Record> getRecords() {
            return records;
        }

        public void remove(Record conversation) {
            records.remove(conversation);
        }
    }

    public interface Record {
        long size();
    }
}
