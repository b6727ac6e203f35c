package unnamed;

import cn.hutool.cache.Cache;
import cn.hutool.cache.impl.f;

import java.io.File;

/**
 * 按已用字节总量限制的文件内容缓存<br>
 *
 */
public class FileByteCache extends SizedCacheBase {
	public FileByteCache(int capacity) {
		this(capacity, capacity / 2);
	}

	public FileByteCache(int capacity, int currentSize) {
		this(capacity, currentSize, 0);
	}

	public FileByteCache(int capacity, int currentSize ,long timeout) {
		super(capacity, currentSize, timeout);
	}

	@Override
	protected Cache<File, byte[]> createCache() {
		return new f(this.capacity, this.timeout) {

			@Override
			protected void b(Object key, Object cachedObject) {
				releaseEntry((File) key, (byte[]) cachedObject);
			}

			@Override
			public boolean e() {
				// 已用字节数超过容量即视为已满
				return (FileByteCache.this.currentSize > c);
			}

			// 移除条目时扣减已用字节数
			protected void releaseEntry(File key, byte[] cachedObject) {
				FileByteCache.this.currentSize -= cachedObject.length;
			}
		};
	}
}
