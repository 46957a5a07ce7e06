/*
 * Models a transaction message read from JSON with Gson, including a nested params object carrying
 * a deadline, a force-PIN flag and a transaction type. It is Serializable, so instances can go
 * through Java serialization.
 */
package com.brivelia.mobileidlib.operation;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brivelia.mobileidlib.logs.Logger;

import java.io.Serializable;

public class TxTransaction implements Serializable {
  public static final String TRANSACTION_TYPE_AUTHENTICATION = "authentication";
  public static final String TRANSACTION_TYPE_SIGNATURE = "signature";
  public static final int API_LEVEL = 1;

  @SerializedName("api_level")
  public int apiLevel;

  @SerializedName("code")
  public String code;

  @SerializedName("message")
  public String message;

  @SerializedName("params")
  public TxTransactionParams params;

  /**
   * Returns null when the JSON had no params object.
   */
  public String getTransactionType() {
    if (params != null) {
      return params.transactionType;
    }

    return null;
  }

  /**
   * Returns null for null input, and also when Gson throws, after logging the exception.
   */
  public static TxTransaction fromJson(String json, Logger logger) {
    if (json != null) {
      try {
        return new Gson().fromJson(json, TxTransaction.class);
      } catch (Exception e) {
        logger.log(e);
      }
    }

    return null;
  }

  public static class TxTransactionParams implements Serializable {
    @SerializedName("deadline")
    public long deadline;

    @SerializedName("force_pin")
    public boolean forcePin;

    @SerializedName("transaction_type")
    public String transactionType;
  }
}
