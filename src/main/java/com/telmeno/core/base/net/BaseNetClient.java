/*
 * Adds nothing to BaseNetController; subclasses inherit its URL and builder helpers.
 */
package com.telmeno.core.base.net;

import android.content.Context;

public abstract class BaseNetClient extends BaseNetController {

    protected BaseNetClient(Context context) {
        super(context);
    }
}
