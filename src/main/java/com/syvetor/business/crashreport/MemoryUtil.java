/*
 * Reports this process's memory use and clears an input method reference held for an activity. The
 * constructor gets the ActivityManager, builds a one-element array holding the current pid and
 * uses reflection to find a method that takes an int[]. getMemoryReport calls that method through
 * fetchMemoryInfo and, when data comes back, builds a labelled string of PSS and dirty page
 * figures plus Java and native heap sizes. fixInputMethodMemoryLeak is static and does not use
 * that state.
 */
package com.syvetor.business.crashreport;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.syvetor.vipgift.ByteDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MemoryUtil {

	private Method getMemoryInfoMethod = null;
	private ActivityManager activityManager = null;
	private int[] processIds = null;

	/**
	 * Any failure here is swallowed and leaves the remaining fields null. fetchMemoryInfo then
	 * returns null, and so does getMemoryReport.
	 */
	public MemoryUtil(Context context) {
		try {
			activityManager = (ActivityManager) context.getSystemService(
					ByteDecoder.decode(new byte[]{}, new byte[]{})
			);
			processIds = new int[] { android.os.Process.myPid() };
			Class cls = Class.forName(
					ByteDecoder.decode(new byte[]{}, new byte[]{})
			);
			getMemoryInfoMethod = cls.getDeclaredMethod(
					ByteDecoder.decode(new byte[]{}, new byte[]{}),
					new Class[] { int[].class }
			);
		} catch (Exception e) {}
	}

	private Debug.MemoryInfo fetchMemoryInfo() {
		if(getMemoryInfoMethod != null) {
			try {
				// Takes the first element of the returned array, and processIds holds only this
				// process's pid. Any failure in the invoke or the cast returns null.
				return ((Debug.MemoryInfo[]) getMemoryInfoMethod.invoke(activityManager, new Object[] { processIds }))[0];
			} catch (Exception e) {}
		}
		return null;
	}
	
	/***
	 * Describe application memory information
	 * 
	 * @return the memory report, or null if the memory information is unavailable
	 */
	public String getMemoryReport() {
		String memoryReport = null;
		Debug.MemoryInfo memoryInfo = fetchMemoryInfo();
		if (memoryInfo != null) {
			memoryReport = ByteDecoder.decode(new byte[]{}, new byte[]{});
			// The Debug.MemoryInfo figures are in kilobytes and are appended unchanged.
			memoryReport += memoryInfo.dalvikPss;

			memoryReport += ByteDecoder.decode(new byte[]{}, new byte[]{});
			memoryReport += memoryInfo.dalvikSharedDirty;
			memoryReport += ByteDecoder.decode(new byte[]{}, new byte[]{});
			memoryReport += memoryInfo.dalvikPrivateDirty;

			memoryReport += ByteDecoder.decode(new byte[]{}, new byte[]{});
			memoryReport += memoryInfo.nativePss;
			memoryReport += ByteDecoder.decode(new byte[]{}, new byte[]{});
			memoryReport += memoryInfo.nativeSharedDirty;
			memoryReport += ByteDecoder.decode(new byte[]{}, new byte[]{});
			memoryReport += memoryInfo.nativePrivateDirty;

			memoryReport += ByteDecoder.decode(new byte[]{}, new byte[]{});
			memoryReport += memoryInfo.otherPss;
			memoryReport += ByteDecoder.decode(new byte[]{}, new byte[]{});
			memoryReport += memoryInfo.otherSharedDirty;
			memoryReport += ByteDecoder.decode(new byte[]{}, new byte[]{});
			memoryReport += memoryInfo.otherPrivateDirty;
			memoryReport += ByteDecoder.decode(new byte[]{}, new byte[]{});

			long totalHeapSize = Runtime.getRuntime().totalMemory();
			long freeHeapSize = Runtime.getRuntime().freeMemory();

			memoryReport += ByteDecoder.decode(new byte[]{}, new byte[]{});
			// Runtime reports the Java heap in bytes. Total and used are divided by 1024 twice to
			// give megabytes, and free is divided once to give kilobytes: 8,388,608 total and
			// 2,097,152 free give 8.0, 6.0 and 2048.0.
			memoryReport += totalHeapSize / 1024F / 1024F;
			memoryReport += ByteDecoder.decode(new byte[]{}, new byte[]{});
			memoryReport += ByteDecoder.decode(new byte[]{}, new byte[]{});
			memoryReport += (totalHeapSize - freeHeapSize) / 1024F / 1024F;
			memoryReport += ByteDecoder.decode(new byte[]{}, new byte[]{});
			memoryReport += ByteDecoder.decode(new byte[]{}, new byte[]{});
			memoryReport += freeHeapSize / 1024F;
			memoryReport += ByteDecoder.decode(new byte[]{}, new byte[]{});
			// Shifting right by 10 divides the byte counts by 1024, so 4,194,304 bytes becomes
			// 4096 kilobytes.
			long maxNativeHeapSize = Debug.getNativeHeapSize() >> 10 ;
			long usedNativeHeapSize = Debug.getNativeHeapAllocatedSize() >> 10;
			long freeNativeHeapSize = Debug.getNativeHeapFreeSize() >> 10;

			memoryReport += ByteDecoder.decode(new byte[]{}, new byte[]{});
			memoryReport += maxNativeHeapSize;
			memoryReport += ByteDecoder.decode(new byte[]{}, new byte[]{});
			memoryReport += usedNativeHeapSize;
			memoryReport += ByteDecoder.decode(new byte[]{}, new byte[]{});
			memoryReport += freeNativeHeapSize;
			memoryReport += ByteDecoder.decode(new byte[]{}, new byte[]{});
		}
		return memoryReport;
	}

	
	public static void fixInputMethodMemoryLeak(Activity destContext) {
		if(destContext == null) {
			return;	
		}
			
		// The pre-increment test runs the body with i from 1 to 4, which gives four attempts. An
		// exception or a null manager moves on to the next attempt.
		for(int i = 0;++i!=5;) {			
			try {
				InputMethodManager imm = (InputMethodManager) destContext.getSystemService(
						ByteDecoder.decode(new byte[]{}, new byte[]{})
				);
				if (imm != null) {  
					Method finishInputLocked = InputMethodManager.class.getMethod(
							ByteDecoder.decode(new byte[]{}, new byte[]{}),
							new Class[]{IBinder.class});
					
					if (finishInputLocked != null) {  
						// Invokes the method held in finishInputLocked with the window token of
						// the activity's decor view.
						finishInputLocked.invoke(imm, new Object[] { destContext.getWindow().getDecorView().getWindowToken() });  
					}

					Field mServedView = InputMethodManager.class.getDeclaredField(
							ByteDecoder.decode(new byte[]{}, new byte[]{})
					);
					if (mServedView != null) {  
						mServedView.setAccessible(true);  
						// Sets the field to null on the manager instance, which setAccessible
						// allows through reflection, then returns so no further attempts run.
						mServedView.set(imm, null);  
						return;
					}
				}   

			} catch (Exception ex) {
			}
		}		
	}
}
