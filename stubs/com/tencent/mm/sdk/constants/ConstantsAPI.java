// Stands in for the WeChat SDK's ConstantsAPI (com.tencent.mm.sdk): command types of requests and responses.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDMESSAGE_TO_WX = 2;
    int COMMAND_PAY_BY_WX = 5;
}
