package unnamed;

import com.syvetor.vipgift.ByteDecoder;

public interface ConfigKeys {

    String KEY = ByteDecoder.decode(new byte[]{}, new byte[]{});
}
