/*
 * Process-wide cache that hands out one AlarmScheduler per action string, so each action gets a
 * single registered receiver. Schedulers are created lazily under a lock on the map, and their
 * broadcast action is the package name, a separator and the requested action.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.ByteDecoder;

import java.util.HashMap;

/**
 * 统一管理定时器对象
 *
 */
public class AlarmSchedulerRegistry {
	private static AlarmSchedulerRegistry instance;
	private static final String KEY_SEPARATOR = ByteDecoder.decode(new byte[]{}, new byte[]{});
	private HashMap<String, AlarmScheduler> schedulers = new HashMap<>();
	private Context context;

	private AlarmSchedulerRegistry(Context context) {
		Context applicationContext = context.getApplicationContext();
		// The application context is kept so the singleton and the receivers it registers outlive
		// any activity passed in.
		this.context = applicationContext != null ? applicationContext : context;
	}

	public static AlarmSchedulerRegistry getInstance(Context context) {
		if (instance == null) {
			instance = new AlarmSchedulerRegistry(context);
		}
		return instance;
	}

	public AlarmScheduler getScheduler(String action) {
		if (TextUtils.isEmpty(action)) {
			return null;
		}
		synchronized(schedulers) {
			AlarmScheduler scheduler = schedulers.get(action);
			if (scheduler == null) {
				scheduler = new AlarmScheduler(context, context.getPackageName() + KEY_SEPARATOR + action);
				schedulers.put(action, scheduler);
			}
			return scheduler;
		}
	}
}
