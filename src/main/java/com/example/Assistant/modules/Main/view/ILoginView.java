package com.example.Assistant.modules.Main.view;

import com.example.Assistant.system.base.BaseView;

/**
 * The login view.
 */
public interface ILoginView extends BaseView {
    /**
     * Gets user name.
     *
     * @return the user name
     */
    String getUserName();

    /**
     * Gets password.
     *
     * @return the password
     */
    String getPassword();

    /**
     * Login success.
     */
    void loginSuccess();

    /**
     * Login failure.
     */
    void loginFailure();
    /**
     * Optional failure callback with a message; an implementer that does not override it ignores
     * the message.
     */
    default void  loginFailure(String failure){};
}
