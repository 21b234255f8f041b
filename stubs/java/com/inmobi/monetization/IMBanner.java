package com.inmobi.monetization;

/** Stand-in for the InMobi banner type, which the screens only declare. */
public class IMBanner {
}
