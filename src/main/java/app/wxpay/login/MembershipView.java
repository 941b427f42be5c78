/*
 * Login screen callbacks: continue with a member, or show an error code.
 */
package app.wxpay.login;

import com.eldatix.clean.member.bean.MemberInfo;

public interface MembershipView {
    void toMainActivity(MemberInfo memberInfo);
    void showFailedError(String error);
}
