package app.stats;

/** Another name of {@link UmengAgent}. */
public class StatsAgent extends UmengAgent {
}
