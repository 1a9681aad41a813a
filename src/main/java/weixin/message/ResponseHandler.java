package weixin.message;

/**
 * Receives WeChat's answers and the progress of requests.
 */
public interface ResponseHandler {

    void onResponse(BaseResponse response);

    /**
     * Receives the request itself, not an answer.
     */
    void onProgress(BaseRequest request);
}
