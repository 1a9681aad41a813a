/*
 * Dispatcher is a lazily created, process-wide ConfigBase subclass that hands each int code and
 * data object it is given to a Handler2. Codes lists the int values a handler may receive.
 */
package lib.ut.events;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import lib.ys.notify.ConfigBase;

public class Dispatcher extends ConfigBase<Dispatcher.Handler2> {
    private static Dispatcher instance;

    /**
     * The second null check, made while holding the class lock, stops two threads that both passed
     * the first check from each creating an instance.
     */
    public static Dispatcher getInstance() {
        if (instance == null)
        {
            synchronized (Dispatcher.class)
            {
                if (instance == null)
                {
                    instance=new Dispatcher();
                }
            }
        }
        return instance;
    }

    @Override
    protected void callback(Handler2 tHandler, int code, Object data) {
        // Passes the code and payload through unchanged, so each handler decides what a code means
        // and how to cast data.
        tHandler.handle(code, data);
    }

    public interface Handler2
    {
        void handle(@Dispatcher.Codes int action, Object data);
    }

    /**
     * SOURCE retention means the annotation is dropped at compile time and only guides lint
     * checks; any int can still reach handle at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Codes {
        int code27 = 27;
        int code28 = 28;
        int code29 = 29;
        int code30 = 30;
        int code31 = 31;
        int code32 = 32;
        /**
         * Holds the same value as code10, so a handler receiving 10 cannot tell which of the two
         * constants was meant.
         */
        int code10Alias = 10;
        int code33 = 33;
        int code34 = 34;
        int code35 = 35;
        int code1 = 1;
        int code2 = 2;
        int code3 = 3;
        int code4 = 4;
        int code5 = 5;
        int code6 = 6;
        int code7 = 7;
        int code8 = 8;
        int code9 = 9;
        int code10 = 10;
        int code11 = 11;
        int code12 = 12;
        int code13 = 13;
        int code14 = 14;
        int code15 = 15;
        int code16 = 16;
        int code17 = 17;
        int code18 = 18;
        int code19 = 19;
        int code20 = 20;
        int code21 = 21;
        int code22 = 22;
        int code23 = 23;
        int code24 = 24;
        int code25 = 25;
        int code26 = 26;
    }
}
