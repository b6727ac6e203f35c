/*
 * Keeps file contents as byte arrays in an LFU cache whose fullness is judged by the total bytes
 * held rather than by the entry count. Each removal subtracts the entry's length from the shared
 * usedSize.
 */
package unnamed;

import cn.hutool.cache.Cache;
import cn.hutool.cache.file.AbstractFileCache;
import cn.hutool.cache.impl.LFUCache;

import java.io.File;

/**
 * 按已用字节总量限制的文件内容缓存<br>
 *
 */
public class FileByteCache extends AbstractFileCache {
	public FileByteCache(int capacity) {
		// The second argument defaults to half the capacity, so a capacity of 1000 passes 500.
		this(capacity, capacity / 2);
	}

	public FileByteCache(int capacity, int currentSize) {
		this(capacity, currentSize, 0);
	}

	public FileByteCache(int capacity, int currentSize ,long timeout) {
		super(capacity, currentSize, timeout);
	}

	@Override
	protected Cache<File, byte[]> initCache() {
		return new LFUCache<File, byte[]>(this.capacity, this.timeout) {

			@Override
			protected void onRemove(File key, byte[] cachedObject) {
				releaseEntry(key, cachedObject);
			}

			// The check is strict: with a capacity of 1000, a usedSize of exactly 1000 still
			// counts as not full.
			@Override
			public boolean isFull() {
				// 已用字节数超过容量即视为已满
				return (FileByteCache.this.usedSize > capacity);
			}

			// 移除条目时扣减已用字节数
			protected void releaseEntry(File key, byte[] cachedObject) {
				FileByteCache.this.usedSize -= cachedObject.length;
			}
		};
	}
}
