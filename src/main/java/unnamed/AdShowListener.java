/*
 * Forwards each ad lifecycle event to an optional primary listener first, then to every non-null
 * entry of a listener list, in list order. setPrimaryListener can replace the primary at any time,
 * while the list reference is fixed at construction and may be null, in which case only the
 * primary is notified. Events that exist only on IAdListener2 (stimulate failure, extra reward,
 * detailed show failure) reach only targets that implement IAdListener2, and other targets are
 * skipped without notice. The no-argument show-failure event is turned into a detailed one with a
 * fixed error code, so both show-failure entry points end in the same fan-out.
 */
package unnamed;

import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.syvetor.vipgift.ByteDecoder;

import java.util.List;

public class AdShowListener implements IAdListener2 {
    /**
     * Replaces the primary target for every later event and leaves the list untouched. Passing
     * null stops primary dispatch, while list entries keep receiving events.
     */
    public void setPrimaryListener(IAdListener iAdListener) {
        long currentTimeMillis = System.currentTimeMillis();
        this.primaryListener = iAdListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461845L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    /**
     * Secondary targets. The list object is kept exactly as the constructor received it, so
     * changes the caller makes to it show up in later dispatches.
     */
    private final List<IAdListener> listeners;
    /**
     * Notified before any list entry. May be null.
     */
    private IAdListener primaryListener;

    public AdShowListener(List<IAdListener> iAdListeners) {
        // Builds a dispatcher with no primary. One can be attached later with setPrimaryListener.
        this(null, iAdListeners);
    }

    /**
     * Neither argument is checked. A null for either one means that group of targets is skipped at
     * dispatch time.
     */
    public AdShowListener(IAdListener iAdListener, List<IAdListener> iAdListeners) {
        this.primaryListener = iAdListener;
        this.listeners = iAdListeners;
    }

    @Override
    public void onAdLoaded() {
        long currentTimeMillis = System.currentTimeMillis();
        // Copying the field into a local keeps the null check and the call on the same reference.
        IAdListener iAdListener = this.primaryListener;
        if (iAdListener != null) {
            iAdListener.onAdLoaded();
        }
        // The list and each element in it may be null, and both cases are skipped without failing.
        // An exception thrown by any listener propagates out of this method, and the listeners
        // after it are not notified.
        List<IAdListener> list = this.listeners;
        if (list != null) {
            for (IAdListener listener : list) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461845L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    @Override
    public void onAdFailed(String str) {
        // The failure message is passed on unchanged, including null, to the primary and then to
        // each list entry.
        long currentTimeMillis = System.currentTimeMillis();
        IAdListener iAdListener = this.primaryListener;
        if (iAdListener != null) {
            iAdListener.onAdFailed(str);
        }
        List<IAdListener> list = this.listeners;
        if (list != null) {
            for (IAdListener listener : list) {
                if (listener != null) {
                    listener.onAdFailed(str);
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461845L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    @Override
    public void onAdClicked() {
        long currentTimeMillis = System.currentTimeMillis();
        IAdListener iAdListener = this.primaryListener;
        if (iAdListener != null) {
            iAdListener.onAdClicked();
        }
        List<IAdListener> list = this.listeners;
        if (list != null) {
            for (IAdListener listener : list) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461845L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    @Override
    public void onAdShowed() {
        long currentTimeMillis = System.currentTimeMillis();
        IAdListener iAdListener = this.primaryListener;
        if (iAdListener != null) {
            iAdListener.onAdShowed();
        }
        List<IAdListener> list = this.listeners;
        if (list != null) {
            for (IAdListener listener : list) {
                if (listener != null) {
                    listener.onAdShowed();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461845L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    @Override
    public void onAdShowFailed() {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: a caller using the plain IAdListener signature triggers a detailed failure with
        // code -500 and an empty message, which then takes the same path as
        // onAdShowFailed(ErrorInfo).
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setCode(-500);
        errorInfo.setMessage("");
        // This calls the detailed overload on this object. That overload then calls the
        // no-argument onAdShowFailed on each target, not on this object, so the two methods do not
        // call each other in a loop.
        onAdShowFailed(errorInfo);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461845L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    @Override
    public void onAdClosed() {
        long currentTimeMillis = System.currentTimeMillis();
        IAdListener iAdListener = this.primaryListener;
        if (iAdListener != null) {
            iAdListener.onAdClosed();
        }
        List<IAdListener> list = this.listeners;
        if (list != null) {
            for (IAdListener listener : list) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461845L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    @Override
    public void onSkippedVideo() {
        long currentTimeMillis = System.currentTimeMillis();
        IAdListener iAdListener = this.primaryListener;
        if (iAdListener != null) {
            iAdListener.onSkippedVideo();
        }
        List<IAdListener> list = this.listeners;
        if (list != null) {
            for (IAdListener listener : list) {
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461845L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    @Override
    public void onVideoFinish() {
        long currentTimeMillis = System.currentTimeMillis();
        IAdListener iAdListener = this.primaryListener;
        if (iAdListener != null) {
            iAdListener.onVideoFinish();
        }
        List<IAdListener> list = this.listeners;
        if (list != null) {
            for (IAdListener listener : list) {
                if (listener != null) {
                    listener.onVideoFinish();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461845L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    @Override
    public void onStimulateSuccess() {
        long currentTimeMillis = System.currentTimeMillis();
        IAdListener iAdListener = this.primaryListener;
        if (iAdListener != null) {
            iAdListener.onStimulateSuccess();
        }
        List<IAdListener> list = this.listeners;
        if (list != null) {
            for (IAdListener listener : list) {
                if (listener != null) {
                    listener.onStimulateSuccess();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461845L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    @Override
    public void onStimulateFail(ErrorInfo errorInfo) {
        long currentTimeMillis = System.currentTimeMillis();
        IAdListener iAdListener = this.primaryListener;
        // Only IAdListener2 declares onStimulateFail, so a primary that is a plain IAdListener
        // receives nothing for this event.
        if (iAdListener != null && (iAdListener instanceof IAdListener2)) {
            ((IAdListener2) iAdListener).onStimulateFail(errorInfo);
        }
        List<IAdListener> list = this.listeners;
        if (list != null) {
            for (IAdListener listener : list) {
                // True only for a non-null IAdListener2. Plain IAdListener entries are skipped
                // without notice.
                if (!(listener == null || !(listener instanceof IAdListener2) || listener == null)) {
                    ((IAdListener2) listener).onStimulateFail(errorInfo);
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461845L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    @Override
    public void onRewardFinish() {
        long currentTimeMillis = System.currentTimeMillis();
        IAdListener iAdListener = this.primaryListener;
        if (iAdListener != null) {
            iAdListener.onRewardFinish();
        }
        List<IAdListener> list = this.listeners;
        if (list != null) {
            for (IAdListener listener : list) {
                if (listener != null) {
                    listener.onRewardFinish();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461845L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        long currentTimeMillis = System.currentTimeMillis();
        IAdListener iAdListener = this.primaryListener;
        // An IAdListener2 target gets two calls for one failure: first the detailed call with
        // errorInfo, then the plain no-argument call. A plain IAdListener target gets only the
        // second call.
        if (iAdListener != null) {
            if (iAdListener instanceof IAdListener2) {
                ((IAdListener2) iAdListener).onAdShowFailed(errorInfo);
            }
            // The field is read again here. If the detailed callback called setPrimaryListener,
            // the plain callback goes to the new primary, or is skipped if the primary is now
            // null.
            IAdListener current = this.primaryListener;
            if (current != null) {
                current.onAdShowFailed();
            }
        }
        List<IAdListener> list = this.listeners;
        if (list != null) {
            for (IAdListener listener : list) {
                if (listener != null) {
                    // Each list entry follows the same two-step order: the detailed callback if it
                    // is an IAdListener2, then the plain callback for every non-null entry.
                    if (listener instanceof IAdListener2) {
                        ((IAdListener2) listener).onAdShowFailed(errorInfo);
                    }
                    if (listener != null) {
                        listener.onAdShowFailed();
                    }
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461845L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    @Override
    public void onAdExtraReward(com.telmeno.core.adcore.core.bean.ExtraRewardInfo extraReward) {
        long currentTimeMillis = System.currentTimeMillis();
        IAdListener iAdListener = this.primaryListener;
        // IAdListener has no counterpart for extra-reward data, so only IAdListener2 targets
        // receive it, the primary first and then the list entries.
        if (iAdListener != null && (iAdListener instanceof IAdListener2)) {
            ((IAdListener2) iAdListener).onAdExtraReward(extraReward);
        }
        List<IAdListener> list = this.listeners;
        if (list != null) {
            for (IAdListener listener : list) {
                if (!(listener == null || !(listener instanceof IAdListener2) || listener == null)) {
                    ((IAdListener2) listener).onAdExtraReward(extraReward);
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461845L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }
}
