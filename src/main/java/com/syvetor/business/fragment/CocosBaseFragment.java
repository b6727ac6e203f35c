/*
 * Forwards this fragment's resume, pause and back-press to the Cocos service as dispatched events,
 * each posted through runTask. Two flags, set through the CocosGamePage setters, gate this: resume
 * and pause forwarding is on by default, while back-press takeover is off by default.
 */
package com.syvetor.business.fragment;

import com.syvetor.vipgift.ByteDecoder;

import unnamed.CocosGamePage;
import unnamed.ServiceRouter;

public abstract class CocosBaseFragment extends LayoutBaseFragment implements CocosGamePage {
    /**
     * Starts true, so resume and pause are forwarded until callbackWhenResumAndPause(false) is
     * called.
     */
    protected boolean callbackWhenResumAndPause = true;
    /**
     * Starts false, so back presses go to the superclass until enableOnBackPressed(true) is
     * called.
     */
    protected boolean takeOverBackPressed;

    @Override
    public void onResume() {
        super.onResume();
        if (callbackWhenResumAndPause) {
            // Runs after super.onResume(), so the base fragment is already resumed when the event
            // is queued.
            runTask(() -> ServiceRouter.getInstance().getCocosService().dispatchEvent(ByteDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (callbackWhenResumAndPause) {
            runTask(() -> ServiceRouter.getInstance().getCocosService().dispatchEvent(ByteDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    @Override
    public boolean onBackPressed() {
        if (takeOverBackPressed) {
            runTask(() -> ServiceRouter.getInstance().getCocosService().dispatchEvent(ByteDecoder.decode(new byte[]{}, new byte[]{})));
            // Returning true marks the press as handled, so the superclass never sees it.
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        this.takeOverBackPressed = enable;
    }

    @Override
    public void callbackWhenResumAndPause(boolean enable) {
        this.callbackWhenResumAndPause = enable;
    }
}
