package weixin.message;

/**
 * Answer to a sign-in; on success it carries the authorization code.
 */
public class AuthResponse extends BaseResponse {

    public String code;
    public String state;

    @Override
    public int getType() {
        // Matches BaseResponse's numbering: 1 is sign-in.
        return 1;
    }
}
