/*
 * Declares an empty class with no fields or methods.
 */
package com.garneza.backbone.patientportal.utils;

public class BaseViewPager {
}
