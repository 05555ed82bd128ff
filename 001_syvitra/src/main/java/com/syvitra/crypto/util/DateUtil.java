package com.syvitra.crypto.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * DateUtil
 * 
 * Supports the writing and getting of a MM/DD/YYYY string from/to a Date object.
 */
public class DateUtil {
  /**
   * Writes and reads fixed date patterns in the default time zone. A new SimpleDateFormat is built
   * on each call because instances are not thread safe.
   */
  private static final String FQCN = DateUtil.class.getName();

  public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/util/DateUtil.java#2 $";

  /**
   * Writes the current date into an MM/DD/YYYY format string.
   */
  public static String writeDateDMY() {
    return (writeDateDMY(new Date()));
  }

  /**
   * Writes a date into an MM/DD/YYYY format string.
   */
  public static String writeDateDMY(Date date) {
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
    String text = sdf.format(date);

    return (text);
  }

  /**
   * Writes a date into an MMDDYYYY format string.
   */
  public static String writeDateDMY2(Date date) {
    SimpleDateFormat sdf = new SimpleDateFormat("MMddyyyy");
    String text = sdf.format(date);

    return (text);
  }

  /**
   * Reads a date from a MM/DD/YYYY format string.
   */
  public static Date readDateDMY(String text) throws ParseException {
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
    Date date = sdf.parse(text);

    return (date);
  }

  /**
   * Writes the current date into an MM/DD/YYYY HH:mm:ss format string.
   */
  public static String writeDateDMYHMS() {
    return (writeDateDMYHMS(new Date()));
  }

  /**
   * Writes a date into an MM/DD/YYYY HH:mm:ss format string.
   */
  public static String writeDateDMYHMS(Date date) {
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    String text = sdf.format(date);

    return (text);
  }

  /**
   * Reads a date from a MM/DD/YYYY HH:mm:ss format string.
   */
  public static Date readDateDMYHMS(String text) throws ParseException {
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    // Parsing is lenient and reads only a leading match, so trailing text is ignored and
    // out-of-range fields such as month 13 roll over instead of failing.
    Date date = sdf.parse(text);

    return (date);
  }
}
