package com.syvolio;

/**
 * Generated ids for data-binding resources.
 */
public class BR {
  /**
   * The only id present by default; it applies to all layouts.
   */
  public static final int _all = 0;
}
