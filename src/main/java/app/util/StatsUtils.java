package app.util;

/** Another name of {@link ReportUtil}. */
public class StatsUtils extends ReportUtil {
}
