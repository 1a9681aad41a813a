/*
 * Describes one HTTP call: its method code, URL, query parameters, headers, file parts, form
 * fields, basic-auth credentials and an optional RetryPolicy. Requests are normally assembled with
 * Builder, whose build() creates the Request and copies each of its lists in through the protected
 * add methods. Headers start as an empty list, while params, files and formFields stay null until
 * something is added, so readers of the getters must handle null. setupHttpClient is static and
 * stands apart: it builds an OkHttpClient with 30-second connect and read timeouts and passes it
 * to HttpClientHolder.setClient.
 */
package app.net.request;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.net.model.FilePart;
import app.net.model.FormField;
import app.net.param.KeyValue;
import lib.http.client.core.HttpClientHolder;
import okhttp3.OkHttpClient;

public class Request {


    /**
     * Null unless setRetryPolicy is called; Builder never sets one.
     */
    private RetryPolicy retryPolicy;
    /**
     * The getters return these lists themselves, not copies, so changes a caller makes alter the
     * request.
     */
    private List<KeyValue> params;
    private List<FilePart> files;
    private List<FormField> formFields;
    private List<KeyValue> headers;
    private int method = RequestMethod.GET;
    /**
     * Only build() with BASIC_AUTH fills username and password; otherwise they stay null unless
     * the setters are called.
     */
    private String username, password, url;


    /**
     * Only headers is created here, which is why addHeader and addHeaders need no null check,
     * while the other add methods create their lists on demand.
     */
    public Request(@RequestMethod final int method, String url) {
        this.method = method;
        this.url = url;
        this.headers = new ArrayList<>();
    }

    public static void setupHttpClient(Context context) {
        // 30000 milliseconds is 30 seconds, both for connecting and for each read.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .build();

        HttpClientHolder.setClient(httpClient);
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public List<FilePart> getFiles() {
        return files;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public List<FormField> getFormFields() {
        return formFields;
    }

    public List<KeyValue> getParams() {
        return params;
    }

    public List<KeyValue> getHeaders() {
        return headers;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The int becomes its decimal text, so 42 is stored as "42".
     */
    protected void addParam(String key, int value) {
        addParam(key, String.valueOf(value));
    }


    protected void addParam(String key, String value) {
        if (params == null) {
            params = new ArrayList<>();
        }
        params.add(new KeyValue(key, value));
    }

    protected void addParams(List<KeyValue> parameters) {
        if (parameters == null) {
            return;
        }
        if (params == null) {
            params = new ArrayList<>();
        }
        params.addAll(parameters);
    }

    @RequestMethod
    public int getMethod() {
        return method;
    }

    /**
     * String.valueOf turns a null value into the text "null" and 5 into "5".
     */
    protected void addHeader(String key, Object value) {
        headers.add(new KeyValue(key, String.valueOf(value)));
    }

    protected void addFile(String key, byte[] body) {
        addFile(key, body, "");
    }

    protected void addFile(String key, byte[] body, String fileName) {
        if (files == null) {
            files = new ArrayList<>();
        }
        // The part name is key and fileName joined with no separator: key "photo" and fileName
        // "a.png" give "photoa.png". The two-argument form leaves the key unchanged.
        files.add(new FilePart(key + fileName, body));
    }

    /**
     * A null list is ignored. Entries are appended, so a key that is already present appears
     * twice.
     */
    protected void addHeaders(List<KeyValue> header) {
        if (header == null) {
            return;
        }
        headers.addAll(header);
    }

    protected void addFiles(List<FilePart> attachments) {
        if (attachments == null) {
            return;
        }
        if (files == null) {
            files = new ArrayList<>();
        }
        files.addAll(attachments);
    }

    protected void addFormField(String fieldName, String fieldValue) {
        if (formFields == null) {
            formFields = new ArrayList<>();
        }
        formFields.add(new FormField(fieldName, fieldValue));
    }

    protected void addFormFields(List<FormField> fields) {
        if (fields == null) {
            return;
        }
        if (formFields == null) {
            formFields = new ArrayList<>();
        }
        formFields.addAll(fields);
    }

    public Request setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    /**
     * Collects request settings and produces a Request through build(). The generic <T extends
     * Builder> returns cast this to whatever type the caller expects, so a subclass can keep
     * chaining its own methods. The cast is unchecked and fails with ClassCastException at the
     * call site if T is not the actual builder class. put, putInt, putLong and putEncoded return
     * plain Builder instead.
     */
    public static class Builder {
        protected List<KeyValue> headers;
        protected List<KeyValue> params;
        protected List<FilePart> files;
        protected List<FormField> formFields;

        private int method = RequestMethod.GET;
        private String username, password, url;

        public Builder(String url) {
            this.url = url;
            this.headers = new ArrayList<>();
        }


        /**
         * Credentials are copied only when the final method is BASIC_AUTH, so withBasicAuth
         * followed by asPost leaves the method as POST and drops them. The add methods copy list
         * contents into the request's own lists, so later builder changes don't reach a request
         * that is already built, though the elements themselves are shared.
         */
        public Request build() {
            final Request request = new Request(method, url);

            if (method == RequestMethod.BASIC_AUTH) {
                request.setUsername(username);
                request.setPassword(password);
            }

            request.addParams(params);
            request.addHeaders(headers);
            request.addFiles(files);
            request.addFormFields(formFields);

            return request;
        }

        /**
         * Basic auth is stored as the method code itself, so it replaces GET, POST, PUT or DELETE;
         * whichever of withBasicAuth, asPost, asPut and asDelete runs last wins.
         */
        public <T extends Builder> T withBasicAuth(String username, String password) {
            this.method = RequestMethod.BASIC_AUTH;
            this.username = username;
            this.password = password;
            //noinspection unchecked
            return (T) this;
        }

        public <T extends Builder> T asPost() {
            this.method = RequestMethod.POST;
            //noinspection unchecked
            return (T) this;
        }

        public <T extends Builder> T addParam(String key, int value) {
            addParam(key, String.valueOf(value));
            return (T) this;
        }

        /**
         * Entries keep insertion order, and duplicate keys are all kept.
         */
        public <T extends Builder> T addParam(String key, String value) {
            if (params == null) {
                params = new ArrayList<>();
            }
            params.add(new KeyValue(key, value));
            return (T) this;
        }

        /**
         * Adds a request parameter; a null value is kept here and left out on the wire.
         */
        public Builder put(String key, String value) {
            return addParam(key, value);
        }

        public Builder putInt(String key, int value) {
            return put(key, String.valueOf(value));
        }

        /**
         * The long becomes its decimal text, so 10L is stored as "10".
         */
        public Builder putLong(String key, long value) {
            return put(key, String.valueOf(value));
        }

        /**
         * The transport URL-encodes every value, so with encode false the value is taken as
         * already encoded and decoded here, so that it is not encoded twice.
         */
        public Builder putEncoded(String key, String value, boolean encode) {
            // With encode false, "a%20b" is stored as "a b"; a null value skips decoding and is
            // stored as null.
            return put(key, encode || value == null ? value : Uri.decode(value));
        }

        public <T extends Builder> T addHeader(String key, int value) {
            addHeader(key, String.valueOf(value));
            return (T) this;
        }
        public <T extends Builder> T addHeader(String key, long value) {
            addHeader(key, String.valueOf(value));
            return (T) this;
        }

        public <T extends Builder> T addHeader(String key, String value) {
            // Null or empty values are dropped without notice.
            if (TextUtils.isEmpty(value)) {
                return (T) this;
            }
            headers.add(new KeyValue(key, String.valueOf(value)));
            return (T) this;
        }

        public <T extends Builder> T addHeader(String key, String value, boolean canContainEmpty) {
            // With canContainEmpty true, an empty value is kept and a null value is stored as the
            // text "null" via String.valueOf(Object).
            if (!canContainEmpty && TextUtils.isEmpty(value)) {
                return (T) this;
            }
            headers.add(new KeyValue(key, String.valueOf(value)));
            return (T) this;
        }

        public <T extends Builder> T addFile(String key, byte[] body) {
            return addFile(key, body, "");
        }

        public <T extends Builder> T addFile(String key, byte[] body, String fileName) {
            if (files == null) {
                files = new ArrayList<>();
            }
            files.add(new FilePart(key + fileName, body));
            return (T) this;
        }

        public <T extends Builder> T addHeaders(List<KeyValue> header) {
            // Unlike Request.addHeaders there is no null check here, so a null list makes addAll
            // throw NullPointerException.
            headers.addAll(header);
            return (T) this;
        }

        public <T extends Builder> T addFormField(String name, String value) {
            if (formFields == null) {
                formFields = new ArrayList<>();
            }
            formFields.add(new FormField(name, value));
            return (T) this;
        }

        public <T extends Builder> T asPut() {
            this.method = RequestMethod.PUT;
            //noinspection unchecked
            return (T) this;
        }

        public <T extends Builder> T asDelete() {
            this.method = RequestMethod.DELETE;
            //noinspection unchecked
            return (T) this;
        }

    }
}
