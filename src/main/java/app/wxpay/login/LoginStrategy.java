/*
 * Turns an entity into a login result reported through the callback.
 */
package app.wxpay.login;

public interface LoginStrategy {
    void login(Object entity, LoginCallback callback);
}
