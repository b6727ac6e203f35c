/*
 * Single host notification, called after a logout.
 */
package com.telmeno.core.support.api;

public interface LogoutCallback {

    void onLoggedOut();
}
