package com.drateto.pad.crash;

/**
 * What the crash reports carry: filled by CrashReporter.initCrashReporting, read when a stack trace
 * is written (CrashHandler, ExceptionLogger) and when the reports are sent.
 */
public class ReportInfo
{
    /** Folder of the stack trace files. */
    public static String reportDir = null;
    public static String versionName = null;
    public static String packageName = null;
    public static String model = null;
    public static String osVersion = null;
    /** Where the reports are posted. */
    public static String uploadUrl = null;
    public static String deviceId = null;
}
