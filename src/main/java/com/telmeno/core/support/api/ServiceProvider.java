/*
 * Gives callers access to the account session an implementer holds.
 */
package com.telmeno.core.support.api;

import unnamed.AccountSession;

public interface ServiceProvider {
    AccountSession getService();
}
