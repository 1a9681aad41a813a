/*
 * Tracks how many retries remain and carries a timeout value; the no-arg constructor starts with 3
 * retries and a timeout of 1000.
 */
package app.net.request;

public class RetryPolicy {
    private long timeout;
    private int retries;

    public RetryPolicy() {
        this.retries = 3;
        this.timeout = 1000;
    }

    public RetryPolicy setRetries(int retries) {
        this.retries = retries;
        return this;
    }

    public RetryPolicy setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public long getTimeout() {
        return timeout;
    }

    /**
     * Each call uses up one retry before testing, so even a check consumes a retry. Starting from
     * 3, calls one to three return true and the fourth returns false.
     */
    public boolean hasRetriesLeft() {
        retries--;
        return retries >= 0;
    }


    public RetryPolicy(int retries, long timeout) {
        this.retries = retries;
        this.timeout = timeout;
    }
}
