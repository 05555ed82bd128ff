package com.syvitra.crypto.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtil {

  private static final String FQCN = ExceptionUtil.class.getName();

  public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/util/ExceptionUtil.java#2 $";

  public ExceptionUtil() {
  }

  /*
   * formats the exception message together with the given text
   * 
   */
  public static String printExceptionInfo(Exception ex, String params) {

    // A null exception message appears as the text "null"; a null ex throws NullPointerException.
    return (params + "; " + "Exception: " + ex.getMessage());
  }

  /*
   * formats the exception message and stack trace together with the given text
   * 
   */
  public static String printFullExceptionInfo(Exception ex, String params) {

    StringWriter sw = new StringWriter();
    // The full stack trace, including causes, is rendered into a string rather than printed.
    ex.printStackTrace(new PrintWriter(sw));

    return (params + "; " + "Exception: " + ex.getMessage() + "; " + "Stack Trace: " + sw.toString());
  }

}
