package com.farsunset.cim.nio.mutual;

/**
 * Stands in for the IM client's (CIM) request body, which the screens only receive back in a
 * failure callback. Small replacement; no IM server here.
 */
public class SentBody {
}
