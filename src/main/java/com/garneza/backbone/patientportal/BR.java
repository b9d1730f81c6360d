/*
 * Int ids 0 to 4 for data binding variables, which DataBinderMapperImpl maps back to these names.
 */
package com.garneza.backbone.patientportal;

public class BR {
  public static final int _all = 0;

  public static final int modal = 1;

  public static final int model = 2;

  public static final int viewModal = 3;

  public static final int viewModel = 4;
}
