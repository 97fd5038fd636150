// Stand-in for the old WeChat SDK's BaseReq: a request sent to WeChat; its type says which command.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
