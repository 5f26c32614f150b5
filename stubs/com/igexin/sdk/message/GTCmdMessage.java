// Stands in for GeTui's GTCmdMessage (com.igexin.sdk.message); the app only logs it.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
