/*
 * Creates and caches Volley request queues backed by an OkHttp stack with a Stetho network
 * interceptor. Three lazily created static queues differ in setup and thread count. The main queue
 * uses Volley's default construction. The bounded and single queues go through createQueue, which
 * builds a disk cache under the app cache directory and a BasicNetwork, delivers responses on
 * AsyncTask's serial executor, then starts the queue. The getters are synchronized, so concurrent
 * first calls create one instance.
 */
package com.syvetor.business.net;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.Volley;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.vipgift.ByteDecoder;

import java.io.File;

import okhttp3.OkHttpClient;

import unnamed.GlobalFlag;
import unnamed.OkHttpStack;

/**
 * 管理 {@link RequestQueue}
 * 方法说明:
 *    {@link #createQueue(Context, int)} -创建队列
 *    {@link #getMainQueue(Context)} 获取主队列
 *    {@link #getBoundedQueue(Context)} 获取线程数为 max(cpu线程数-1, 6) 的队列
 *    {@link #getSingleQueue()} 获取线程数为 min(cpu线程数-1, 4) 的队列
 */
public class RequestQueueFactory {


    /** 主队列 */
    private static RequestQueue mainQueue;

    /**有界线程队列, 子线程调用的**/
    private static RequestQueue boundedQueue;

    /** 通用队列, 使用 Application 创建 */
    private static RequestQueue singleQueue;


    /**
     * The private constructor leaves only static access.
     */
    private RequestQueueFactory() {
    }

    /**
     * 使用默认配置创建的主队列
     */
    public static synchronized RequestQueue getMainQueue(Context context) {
        // Created once; later calls return the same queue and ignore the context they pass.
        if (mainQueue == null) {
            mainQueue = Volley.newRequestQueue(context,
                    new OkHttpStack(new OkHttpClient.Builder()
                            .addNetworkInterceptor(new StethoInterceptor())
                            .build()
                    )
                    );
        }
        return mainQueue;
    }

    /**
     * 创建子线程队列 线程数 = max(cpu线程数-1, 6)
     */
    public static synchronized RequestQueue getBoundedQueue(Context context){
        // The thread count is at least 6: 8 processors give max(6, 7) = 7, and 4 give 6. It is
        // computed on every call but used only on first creation.
        int cpuCount = Runtime.getRuntime().availableProcessors() - 1;
        if(boundedQueue == null){
            boundedQueue = createQueue(context, Math.max(6, cpuCount));
        }
        return boundedQueue;
    }

    /**
     * 线程数 = min(cpu线程数-1, 4), 在任意线程调用
     */
    public static synchronized RequestQueue getSingleQueue() {
        // min caps the count at 4: 8 processors give min(4, 7) = 4, and 3 give 2.
        int cpuCount = Runtime.getRuntime().availableProcessors() - 1;
        if (singleQueue == null) {
            // Uses the Application context, so this getter needs no caller context.
            Application application = AppHelper.getApplication();
            singleQueue = createQueue(application, Math.min(4, cpuCount));
        }
        return singleQueue;
    }

    /**
     *  创建一个队列
     * @param context 上下文
     * @param threadCount 下载的线程数
     */
    public static RequestQueue createQueue(Context context, int threadCount) {
        File cacheDir = new File(context.getCacheDir(), ByteDecoder.decode(new byte[]{}, new byte[]{}));

        // 自定义 OkHttpClient：加上 Stetho Network Interceptor，方便查看网络与内存
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addNetworkInterceptor(new StethoInterceptor());
        GlobalFlag.getEnabled();
        OkHttpClient okHttpClient = builder.build();
        OkHttpStack stack = new OkHttpStack(okHttpClient);

        BasicNetwork network = new BasicNetwork(stack);

        // ExecutorDelivery on AsyncTask.SERIAL_EXECUTOR hands responses over one at a time on a
        // background thread, so callbacks from these queues must switch to the main thread before
        // touching UI.
        RequestQueue queue =
                new RequestQueue(
                        new DiskBasedCache(cacheDir),
                        network,
                        threadCount,
                        new ExecutorDelivery(AsyncTask.SERIAL_EXECUTOR));
        // The queue is started here, so requests can be added right away; the cached getters never
        // start it again.
        queue.start();

        return queue;
    }
}
