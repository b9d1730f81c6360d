/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.garneza.backbone.patientportal;

public class DataBindingTriggerClass {

}
