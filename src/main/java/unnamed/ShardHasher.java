package unnamed;

public class ShardHasher extends ChecksumBase {
    public ShardHasher(long size) {
        super(size);
    }

    public ShardHasher(long size, int count) {
        super(size, count);
    }

    @Override
    public long getShard(String str) {
        // 哈希值对 size 取模
        return cn.hutool.core.util.i.f(str) % size;
    }
}
