// Stand-in for the WeChat SDK's pay response (com.tencent.mm.sdk.modelpay).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
}
