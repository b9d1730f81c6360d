/*
 * Declares an empty class with no fields or methods, so it does nothing.
 */
package com.garneza.backbone.patientportal;

public class MyFirebaseMessagingService {
}
