// Stand-in for the FlyVerify SDK's pre-verify callback (cn.fly.verify).
package cn.fly.verify;

import cn.fly.verify.common.exception.VerifyException;

public interface PreVerifyCallback {
    void onComplete(Void data);

    void onFailure(VerifyException e);
}
