/*
 * Declares an empty class with no fields, methods or state.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.expandable;

public class LabResultChildModel {
}
