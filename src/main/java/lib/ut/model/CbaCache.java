package lib.ut.model;

/**
 * In-memory copy of the company bank account (Cba) last read from the server, so the bank info
 * screens need not request it again while the process lives.
 */
public class CbaCache {

    /**
     * Process-wide: the value lasts until the process ends or setCba replaces it; setCba(null)
     * empties it.
     */
    private static CbaCache instance;

    private Cba cba;

    public static synchronized CbaCache getInstance() {
        if (instance == null) {
            instance = new CbaCache();
        }
        return instance;
    }

    /**
     * Null until setCba has been called.
     */
    public Cba getCba() {
        return cba;
    }

    public void setCba(Cba cba) {
        this.cba = cba;
    }
}
