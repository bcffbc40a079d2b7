package com.zalteren.supermarry.supermarry.utils.base64;

import java.io.IOException;

/** 
 * Indicate end of stream (termination condition)
 */
public class CEStreamExhausted extends IOException {

  /**
   * Just call the superclass constructor.
   */
  public CEStreamExhausted() {
    super();
  }
  
}
