/*
 * Stand-in for the WeChat SDK's answer base class (com.tencent.mm.sdk.openapi), which no registry
 * serves: the result code and the transaction of the request answered. It does no real work.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;

    public String transaction;
}
