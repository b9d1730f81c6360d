/*
 * Error, info and debug logging methods whose bodies are empty, so every call discards its
 * arguments.
 */
package com.garneza.backbone.core;

public class MyLog {

    public static void e(String TAG, String message) {
    }

    public static void e(String TAG, String message, Throwable t) {
    }

    public static void i(String TAG, String message) {
    }

    public static void d(String TAG, String message) {
    }

}
