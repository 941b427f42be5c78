package shared.base;

/**
 * The ad a news list row holds (the Baidu news adapter keeps one as a field).
 */
public class AdInfo {
}
