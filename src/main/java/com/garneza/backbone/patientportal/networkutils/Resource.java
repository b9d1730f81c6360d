/*
 * Pairs a status with optional data and message. success leaves the message null; error requires a
 * message and may also carry data.
 */
package com.garneza.backbone.patientportal.networkutils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A value with its loading state, handed from repositories to the screens through LiveData.
 */
public class Resource<T> {

    @NonNull
    public final Status status;

    /**
     * Null is allowed for every status, so readers must check data even on SUCCESS.
     */
    @Nullable
    public final T data;

    @Nullable
    public final String message;

    public Resource(@NonNull Status status, @Nullable T data, @Nullable String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(@Nullable T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    public static <T> Resource<T> error(@NonNull String msg, @Nullable T data) {
        return new Resource<>(Status.ERROR, data, msg);
    }


    /**
     * LOADING has no factory here; it can be made only through the public constructor.
     */
    public enum Status {SUCCESS, ERROR, LOADING}
}
