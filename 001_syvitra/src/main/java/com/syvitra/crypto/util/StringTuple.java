package com.syvitra.crypto.util;

import java.io.Serializable;

/**
 * StringTuple
 * 
 * Util class to create a tuple of strings. Maintains two String elements that can be manipulated with get/set
 * methods.
 * 
 */
public class StringTuple implements Serializable {

  /**
   * The fields are package-private, so classes in this package can change them without the
   * setters.
   */
  String elem0;
  String elem1;

  /**
   * Create a tuple with the passed in values.
   */
  public StringTuple(String e0, String e1) {
    // Either element may be null, and no copy or validation is made.
    elem0 = e0;
    elem1 = e1;
  }

  /**
   * Returns the first element of the tuple.
   */
  public String getElem0() {
    return (elem0);
  }

  /**
   * Sets the first element of the tuple.
   */
  public void setElem0(String elem0) {
    this.elem0 = elem0;
  }

  /**
   * Returns the second element of the tuple.
   */
  public String getElem1() {
    return (elem1);
  }

  /**
   * Sets the second element of the tuple.
   */
  public void setElem1(String elem1) {
    this.elem1 = elem1;
  }

  /**
   * Returns a string representing the pair of values.
   */
  @Override
  public String toString() {
    // Null elements print as "null", for example "[a,null]". Commas inside elements are not
    // escaped, so this output cannot be split back into its parts.
    return ("[" + elem0 + "," + elem1 + "]");
  }
}
