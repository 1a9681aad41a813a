package weixin.message;

/**
 * Answer to a share.
 */
public class ShareResponse extends BaseResponse {

    @Override
    public int getType() {
        // Matches BaseResponse's numbering: 2 is share.
        return 2;
    }
}
