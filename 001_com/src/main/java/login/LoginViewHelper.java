package login;

import com.cysaro.android.bean.UserInfo;
import com.cysaro.android.module.mine.login.ILoginView;

import java.util.List;

/**
 * No-op handlers for the ILoginView callbacks a screen doesn't use.
 */
public final class LoginViewHelper {

    private LoginViewHelper() {
    }

    /**
     * Each handler ignores its arguments, so a view can delegate an unused callback here.
     */
    public static void showUpdateVersion(ILoginView view, List updateBeans) {
    }

    public static void showCodeSent(ILoginView view) {
    }

    public static void logout(ILoginView view) {
    }

    public static void saveUserInfo(ILoginView view, UserInfo userInfo) {
    }
}
