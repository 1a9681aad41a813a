package lib.http.client.core;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttp client the app shares; a default client is made if none was set.
 */
public class HttpClientHolder {
    private static OkHttpClient client;

    public static synchronized void setClient(OkHttpClient httpClient) {
        // Setting null makes the next getClient build a new default client.
        client = httpClient;
    }

    /**
     * Synchronized with setClient, so the default client is created only once.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
