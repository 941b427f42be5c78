/*
 * Treats any non-null entity as a successful login and passes it back unchanged. A null entity
 * fails with ERROR_MEMINFO_ENTITY.
 */
package app.wxpay.login;

public class DefaultLoginStrategy implements LoginStrategy{

    @Override
    public void login(Object entity, LoginCallback callback) {
        if (entity != null) {
            callback.requestSuccess(entity);
        }else{
            callback.requestFail(MembershipController.ERROR_MEMINFO_ENTITY);
        }
    }
}
