/*
 * Abstract base for an outgoing request. It holds a mutable URL, first set from the constructor
 * argument, and a content type. Subclasses must supply a path and a JSON body. Hook methods
 * default to POST, no parameters and no files unless overridden.
 */
package net.jalvovia.request;

import java.util.Map;

import org.json.JSONObject;

public abstract class BaseRequest {

    protected static String POST_METHOD = "POST";
    protected static String GET_METHOD = "GET";

    protected String url;
    protected ContentType contentType;

    public BaseRequest(String path){
        url = path;
    }

    public abstract String getPath();

    /**
     * Subclasses override this to return GET_METHOD instead.
     */
    protected String getHttpMethod(){
        return POST_METHOD;
    }

    public String getUrl(){
        return url;
    }

    public void setUrl(String url){
        this.url = url;
    }

    public void prepare(){

    }

    /**
     * Returns null rather than an empty map, so callers have to handle null.
     */
    public Map<String, Object> getParams(){
        return null;
    }

    public static class FilePart{

        String name;
        byte[] content;

        public FilePart(String name, byte[] content){
            this.name = name;
            this.content = content;
        }
    }

    /**
     * Like getParams, this defaults to null when there are no file parts.
     */
    public Map<String, FilePart> getFiles(){
        return null;
    }

    public abstract JSONObject getJsonBody();

    public enum ContentType {
        DEFAULT("application/x-www-form-urlencoded;charset=utf-8"),
        JSON("application/json;charset=utf-8");

        private String value;

        private ContentType(String value) {
            this.value = value;
        }

        /**
         * Yields the full header value, charset included, rather than the constant name.
         */
        @Override
        public String toString() {
            return value;
        }
    }
}
