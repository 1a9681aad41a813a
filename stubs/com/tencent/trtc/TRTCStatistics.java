// Stand-in for the Tencent TRTC SDK: call statistics (never reported in this process).
package com.tencent.trtc;

public class TRTCStatistics {
}
