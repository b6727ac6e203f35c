package unnamed;

import com.syvetor.vipgift.ByteDecoder;

public interface Constants {

    interface Keys {
        String KEY = ByteDecoder.decode(new byte[]{}, new byte[]{});

        interface Endpoints {
            String ENDPOINT = ByteDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    interface Messages {
        String MESSAGE = ByteDecoder.decode(new byte[]{}, new byte[]{});

        interface Labels {
            String LABEL = ByteDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

}
