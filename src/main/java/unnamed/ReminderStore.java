/*
 * Contract for reminder state: an on/off switch, a recorded timestamp, a stored id set compared
 * against fresh ids, and single ids marked as seen. The four key constants name the storage
 * entries.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;

import java.util.Set;

public interface ReminderStore {
    String keyOne = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String keyTwo = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String keyThree = ByteDecoder.decode(new byte[]{}, new byte[]{});
    String keyFour = ByteDecoder.decode(new byte[]{}, new byte[]{});

    void setSwitch(boolean isSwitchOn);

    boolean isSwitchOn();

    void recordCurrentTime();

    int countUnseen(Set<String> tops);

    void saveSeenIds(Set<String> tops);

    String getLastRecordedDate();

    void markSeen(String id);

    boolean isSeen(String id);
}
