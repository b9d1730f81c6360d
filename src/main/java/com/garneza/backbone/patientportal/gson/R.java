package com.garneza.backbone.patientportal.gson;

public final class R {
  private R() {}
}
