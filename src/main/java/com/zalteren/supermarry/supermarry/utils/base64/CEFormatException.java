package com.zalteren.supermarry.supermarry.utils.base64;

import java.io.IOException;

/** <p>Exception class used for any type of formatting exception. The
 *   details of the exception are contained in the error string.
 */
public class CEFormatException extends IOException {

  /**
   * Just call the superclass constructor.
   * @param s Error message String
   */
  public CEFormatException(String s) {
    // Just call the superconstructor
    super(s);
  }
  
}
