package unnamed;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class MemoryCache extends LruMemoryCache {
	public MemoryCache() {
		super(4 * 1024 * 1024);
	}
}
