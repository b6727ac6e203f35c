/*
 * Wraps the SDK's NativeUnifiedAD so the base loader can run one native ad through load, bidding,
 * display and teardown. loadAd asks the SDK for one ad and waits for the async listener to
 * respond. On success, the listener keeps the first ad in nativeUnifiedAdData and wraps it in a
 * GdtNativeAd for display. On no ad, it hands over to the next source. Later calls for bidding
 * results, display, MIIT info, resume, destroy and the raw ad JSON all read that stored ad, so
 * each one needs a successful load to have happened first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.FeedAdRender;
import com.telmeno.core.adcore.ad.view.style.BaseAdRender;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

public class NativeUnifiedAdWorker extends GDTBaseLoader {


    /**
     * Holds the first ad from the most recent successful load and stays null until onADLoaded
     * stores one. The bidding, MIIT, resume and destroy methods skip their work while it is null,
     * but getRawAdJson does not check for null.
     */
    private NativeUnifiedADData nativeUnifiedAdData;
    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        long deviation = System.currentTimeMillis();
        JSONObject rawAdJson = getRawAdJson();
        
        
        deviation = System.currentTimeMillis() - deviation;
        if(deviation > 1689144464070L) {
            System.out.println(deviation + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
        
        return rawAdJson;
    }
    
    /**
     * Adds no state of its own: every argument goes straight to the base loader, which supplies
     * the fields used here, such as positionId, bidToken and adListener.
     */
    public NativeUnifiedAdWorker(Context ctx, AdSource source,
                      PositionConfigBean.PositionConfigItem positionConfigItem,
                      IAdListener adListener,
                      AdWorkerParams params,
                      String sceneAdId){
        super(ctx,source,positionConfigItem,adListener, params,sceneAdId);


    }


    @Override
    protected void notifyBiddingLoss(String ecpmInfo, int status) {
        
        long deviation = System.currentTimeMillis();
        if(nativeUnifiedAdData != null){
            AppLog.logDebug(AD_LOG_TAG,ByteDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId + ByteDecoder.decode(new byte[]{}, new byte[]{})+ecpmInfo +ByteDecoder.decode(new byte[]{}, new byte[]{})+status);
            nativeUnifiedAdData.sendLossNotification(status,1,ecpmInfo);
        }
        
        
        deviation = System.currentTimeMillis() - deviation;
        if(deviation > 1689144464070L) {
            System.out.println(deviation + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
        
    }
    @Override
    protected void loadAd() {
        
        long deviation = System.currentTimeMillis();
        NativeADUnifiedListener listener = new NativeADUnifiedListener() {


            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                
                long deviation = System.currentTimeMillis();
                // A null or empty list falls through to the next source, like a failure, but
                // unlike onNoAD it sends no loss notice and records no failure stat.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    
                    
                    deviation = System.currentTimeMillis() - deviation;
                    if(deviation > 1689144464069L) {
                        System.out.println(deviation + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    
                    return;
                }

                // Only the first element is used, which fits the count of 1 passed to loadData.
                nativeUnifiedAdData = list.get(0);
                // Copies price and request id into the base loader before the wrapper is built and
                // before listeners are told, so both are in place once onAdLoaded fires.
                applyEcpmPrice(nativeUnifiedAdData.getECPM(),nativeUnifiedAdData.getECPMLevel());
                applyPlacementRequestId(nativeUnifiedAdData.getExtraInfo());
                
                nativeAdData = new GdtNativeAd(nativeUnifiedAdData,sceneAdId,getSource().getSourceType(),positionId,adListener);
                // loadSucceed is set before onAdLoaded so a listener that checks the load state
                // sees it as done.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                
                
                deviation = System.currentTimeMillis() - deviation;
                if(deviation > 1689144464069L) {
                    System.out.println(deviation + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                
                
            }

            @Override
            public void onNoAD(AdError adError) {
                
                long deviation = System.currentTimeMillis();
                // Reports a loss with an empty info string and fixed codes, then logs the SDK's
                // error code and message.
                sendLossNotice("",0,3);
                AppLog.logError(AD_LOG_TAG,ByteDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                // Moves on to the next source first, then records the failure stat built from the
                // same code and message.
                loadNext();
                loadFailStat(adError.getErrorCode()+ByteDecoder.decode(new byte[]{}, new byte[]{})+adError.getErrorMsg());
                
                
                deviation = System.currentTimeMillis() - deviation;
                if(deviation > 1689144464069L) {
                    System.out.println(deviation + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                
                
            }
        };


        NativeUnifiedAD nativeUnifiedAD ;
        // TextUtils.isEmpty is true for both null and "", so either one selects the constructor
        // without a token. Any other value is passed to the SDK as the bid token.
        if(TextUtils.isEmpty(bidToken)){
            nativeUnifiedAD = new NativeUnifiedAD(application, positionId, listener);
        }else{
            nativeUnifiedAD = new NativeUnifiedAD(application, positionId, listener, bidToken);
        }
        // Asks for exactly one ad and returns at once, and the result comes through the listener
        // above.
        nativeUnifiedAD.loadData(1);
        
        
        deviation = System.currentTimeMillis() - deviation;
        if(deviation > 1689144464070L) {
            System.out.println(deviation + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
        
    }
    
    @Override
    public boolean isSupportCache() {
        
        long deviation = System.currentTimeMillis();
        deviation = System.currentTimeMillis() - deviation;
        if(deviation > 1689144464070L) {
            System.out.println(deviation + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
        
        return true;
    }
    @Override
    public boolean isSupportCalculateECPM() {
        
        long deviation = System.currentTimeMillis();
        deviation = System.currentTimeMillis() - deviation;
        if(deviation > 1689144464070L) {
            System.out.println(deviation + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
        
        return true;
    }




    @Override
    protected void runBiddingWin() {
        
        long deviation = System.currentTimeMillis();
        if(nativeUnifiedAdData != null) {
            nativeUnifiedAdData.sendWinNotification(winnerPrice);
        }
        
        
        deviation = System.currentTimeMillis() - deviation;
        if(deviation > 1689144464070L) {
            System.out.println(deviation + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
        
    }

    @Override
    protected void doShow(Activity activity) {
        
        long deviation = System.currentTimeMillis();
        if(nativeAdData != null){
            nativeAdData.setListener(new AdShowListener(adListener, null){
                @Override
                public void onAdShowed() {
                    
                    long deviation = System.currentTimeMillis();
                    // Forwards the show event to the AdShowListener base, which wraps adListener.
                    super.onAdShowed();
                    
                    
                    deviation = System.currentTimeMillis() - deviation;
                    if(deviation > 1689144464069L) {
                        System.out.println(deviation + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    
                    
                }


            });
        }
        renderNativeView();
        
        
        deviation = System.currentTimeMillis() - deviation;
        if(deviation > 1689144464070L) {
            System.out.println(deviation + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
        
    }

    @Override
    protected BaseAdRender wrapperRender(BaseAdRender render) {
        
        long deviation = System.currentTimeMillis();
        if(render instanceof FeedAdRender){
            applyMiitInfo((FeedAdRender) render);
        }
        BaseAdRender ret =  super.wrapperRender(render);
        
        
        deviation = System.currentTimeMillis() - deviation;
        if(deviation > 1689144464070L) {
            System.out.println(deviation + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
        
        return ret;
    }

    /**
     * Copies the version name, author, privacy agreement and permissions URL into the render.
     * Nothing is copied when there is no ad or the ad has no MIIT info, so the render keeps its
     * earlier values.
     */
    public void applyMiitInfo(FeedAdRender render) {
        
        long deviation = System.currentTimeMillis();
        if(nativeUnifiedAdData != null && nativeUnifiedAdData.getAppMiitInfo() != null){
            render.setAppVersion(nativeUnifiedAdData.getAppMiitInfo().getVersionName());
            render.setAppAuthor(nativeUnifiedAdData.getAppMiitInfo().getAuthorName());
            render.setPrivacyAgreement(nativeUnifiedAdData.getAppMiitInfo().getPrivacyAgreement());
            render.setPermissionsUrl(nativeUnifiedAdData.getAppMiitInfo().getPermissionsUrl());
        }
        
        
        deviation = System.currentTimeMillis() - deviation;
        if(deviation > 1689144464070L) {
            System.out.println(deviation + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
        
    }

    @Override
    protected void onResume() {
        
        long deviation = System.currentTimeMillis();
        super.onResume();
        if(nativeUnifiedAdData != null){
            nativeUnifiedAdData.resume();
        }
        
        
        deviation = System.currentTimeMillis() - deviation;
        if(deviation > 1689144464070L) {
            System.out.println(deviation + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
        
    }

    @Override
    public void destroy() {
        
        long deviation = System.currentTimeMillis();
        super.destroy();
        if(nativeUnifiedAdData != null){
            nativeUnifiedAdData.destroy();
        }
        
        
        deviation = System.currentTimeMillis() - deviation;
        if(deviation > 1689144464070L) {
            System.out.println(deviation + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
        
    }

    // Reads the SDK's raw ad JSON through three nested fields by reflection
    protected JSONObject getRawAdJson() throws Throwable {
        
        long deviation = System.currentTimeMillis();
        // Needs a loaded ad, because adData.getClass() on a null field throws a
        // NullPointerException.
        Object adData = nativeUnifiedAdData;
        String key = ByteDecoder.decode(new byte[]{}, new byte[]{});

        // Each hop looks up the named field on the runtime class of the object found by the
        // previous hop.
        Object nat = ReflectionUtil.getFieldValue(adData,adData.getClass(),key);
        String key2 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        Object natv = ReflectionUtil.getFieldValue(nat,nat.getClass(),key2);
        String key3 = ByteDecoder.decode(new byte[]{}, new byte[]{});
        // The last field is looked up on the superclass of the second object's class, and the
        // value is cast to JSONObject, which throws ClassCastException if the field holds some
        // other type.
        JSONObject jsonObject = (JSONObject) ReflectionUtil.getFieldValue(natv,natv.getClass().getSuperclass(),key3);
        
        
        deviation = System.currentTimeMillis() - deviation;
        if(deviation > 1689144464070L) {
            System.out.println(deviation + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
        
        return jsonObject;
    }
}
