/*
 * Callback through which a failed re-login reports its error code.
 */
package com.example.Assistant.httpconn;

public interface LoginError {
    void error(int value);
}
