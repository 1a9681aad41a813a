/*
 * Turns a JSON search response into an ApiResult whose code always comes from "code". Only code
 * 1000 also parses "data" into SearchModel, so any other code yields a result with no data.
 * Malformed JSON throws JSONException to the caller.
 */
package lib.ut.activity.parser;

import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiResult;
import lib.ut.model.SearchModel;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultParser extends ResponseParser {

    public static ApiResult<SearchModel> parseSearchResults(String response) throws JSONException {
        ApiResult<SearchModel> result = new ApiResult<>();
        JSONObject j = new JSONObject(response);
        int code = getInt(j, "code");
        result.setCode(code);

        if (code == 1000) {
            JSONObject data = getJSONObject(j, "data");

            parseData(SearchModel.class, result, data);
        }

        return result;
    }

}
