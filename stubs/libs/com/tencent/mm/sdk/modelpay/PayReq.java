package com.tencent.mm.sdk.modelpay;

/**
 * Stands in for the WeChat SDK's payment request (a payment service): an empty request, since
 * the stand-in sends nothing.
 */
public class PayReq {
}
