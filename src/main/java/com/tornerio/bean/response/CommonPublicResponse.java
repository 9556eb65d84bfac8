package com.tornerio.bean.response;

/**
 * The plain answer to an action under the name some requests use: the same fields as CommonResponse.
 */
public class CommonPublicResponse extends CommonResponse {
}
