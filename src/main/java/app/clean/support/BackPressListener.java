/*
 * Lets an implementer report whether it consumed a back press.
 */
package app.clean.support;

/**
 * 类说明： 是否拦截返回键
 */

public interface BackPressListener {
    boolean onBackPressed();

}
