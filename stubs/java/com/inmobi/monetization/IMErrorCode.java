package com.inmobi.monetization;

/** Stand-in for the InMobi error codes. */
public enum IMErrorCode {
    NO_FILL
}
