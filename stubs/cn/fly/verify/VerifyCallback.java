// Stand-in for the FlyVerify SDK's verify callback (cn.fly.verify).
package cn.fly.verify;

import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.datatype.VerifyResult;

public interface VerifyCallback {
    void onOtherLogin();

    void onUserCanceled();

    void onComplete(VerifyResult verifyResult);

    void onFailure(VerifyException e);
}
