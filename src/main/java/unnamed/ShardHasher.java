package unnamed;

/**
 * Hutool Bloom filter component whose hash is Java's default string hash taken modulo the filter
 * size.
 */
public class ShardHasher extends cn.hutool.bloomfilter.filter.AbstractFilter {
    public ShardHasher(long size) {
        super(size);
    }

    public ShardHasher(long size, int count) {
        super(size, count);
    }

    @Override
    public long hash(String str) {
        // 哈希值对 size 取模
        return cn.hutool.core.util.HashUtil.javaDefaultHash(str) % size;
    }
}
