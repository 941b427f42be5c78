package com.eldatix.clean.util;

/** Another name of {@link app.util.ReportUtil}. */
public class SCEntryReportUtils extends app.util.ReportUtil {
}
