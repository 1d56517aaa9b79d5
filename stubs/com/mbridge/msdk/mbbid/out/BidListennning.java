// Stand-in for the Mintegral ad SDK's bid listener BidListennning (name as the SDK spells it).
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {
    void onFailed(String message);

    void onSuccessed(BidResponsed bidResponsed);
}
