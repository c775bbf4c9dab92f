package com.torrinix.sdk.mobileauth.mtp;

/**
 * This enum is used to identify the mobile telco operator
 * being used in the device.
 *
 */
public enum MTPCarriers {
  /**
   * Carrier is Verizon
   */
  VZW("VZW"),
  /**
   * Carrier is T-Mobile
   */
  TMO("TMO"),
  /**
   * Carrier is ATT
   */
  ATT("ATT");

  /**
   * Each string equals its constant name, so getValue() and name() return the same text, for
   * example "TMO".
   */
  private final String value;

  private MTPCarriers(String value) {
    this.value = value;
  }

  /**
   * Retrieve the underlying string this enum represent
   */
  public String getValue() {
    return value;
  }
}
