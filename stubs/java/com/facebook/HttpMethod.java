package com.facebook;

/** Stand-in for the Facebook SDK's HTTP methods. */
public enum HttpMethod {
    GET, POST, DELETE
}
