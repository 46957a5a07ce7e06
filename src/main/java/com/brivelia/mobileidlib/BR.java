package com.brivelia.mobileidlib;

/**
 * A class accessible to android code exposing field names used in data binding.
 */
public class BR {
  /**
   * Id 0 refers to all bindable properties of a binding at once.
   */
  public static final int _all = 0;

  public static final int docTypeImage = 1;

  public static final int docTypeText = 2;

  public static final int tokenTitle = 3;
}
