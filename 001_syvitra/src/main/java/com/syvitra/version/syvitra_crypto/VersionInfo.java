/*
 * Serves fixed version and build strings from static fields through static getters; main builds an
 * instance so the combined string gets assembled, then prints it.
 */
package com.syvitra.version.syvitra_crypto;

public class VersionInfo {
	private static final String FQCN = VersionInfo.class.getName();

	private static String majorVersion = "7";
	private static String minorVersion = "0";
	private static String patch = "0";
	private static String maintenance = "0";

	private static String buildTime = "02:36:42PM";
	private static String buildDate = "06/03/2013";

	/**
	 * Empty until a constructor runs, so getVersionInfo returns an empty string before that.
	 */
	private static String versionDetail = "";

	public VersionInfo() {
		// Joins class name, dotted four-part version, date and time with underscores into the
		// shared static field.
		versionDetail = FQCN + "_" + majorVersion + "." + minorVersion + "."
				+ patch + "." + maintenance + "_" + buildDate + "_" + buildTime;
	}

	public static String getMajor() {
		return majorVersion;
	}

	public static String getMinor() {
		return minorVersion;
	}

	public static String getPatch() {
		return patch;
	}

	public static String getMaintenance() {
		return maintenance;
	}

	public static String getBuildDate() {
		return buildDate;
	}

	public static String getBuildTime() {
		return buildTime;
	}

	public static String getVersionInfo() {
		return versionDetail;
	}

	public static void main(String args[]) {
		VersionInfo versionInfo = new VersionInfo();
		System.out.println(versionInfo.versionDetail);
	}
}
