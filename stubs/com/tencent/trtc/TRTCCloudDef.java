// Stand-in for the Tencent TRTC SDK: constants and parameter types.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTCRoleAnchor = 20;
    public static final int TRTCRoleAudience = 21;
    public static final int TRTCVideoStreamTypeBig = 0;
    public static final int TRTCVideoStreamTypeSub = 2;
    public static final int TRTCAudioQualityDefault = 2;

    /** What a user enters a room with. */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public String privateMapKey;
        public String businessInfo;
        public int role = TRTCRoleAnchor;
        public String userDefineRecordId = "";

        public TRTCParams(int sdkAppId, String userId, String userSig, int roomId, String privateMapKey, String businessInfo) {
            this.sdkAppId = sdkAppId;
            this.userId = userId;
            this.userSig = userSig;
            this.roomId = roomId;
            this.privateMapKey = privateMapKey;
            this.businessInfo = businessInfo;
        }
    }

    /** Network quality of one user. */
    public static class TRTCQuality {
        public String userId;
        public int quality;
    }

    /** Voice volume of one user. */
    public static class TRTCVolumeInfo {
        public String userId;
        public int volume;
    }
}
