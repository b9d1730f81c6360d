package com.garneza.backbone.patientportal.jsoup;

public final class R {
  private R() {}
}
