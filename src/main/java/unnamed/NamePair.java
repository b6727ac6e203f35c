/*
 * Immutable pair of nullable strings with value equality, so it can serve as a hash key.
 */
package unnamed;

public class NamePair {
    public final String first;
    public final String second;

    public NamePair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof NamePair)) {
            return false;
        } else {
            NamePair other = (NamePair) object;
            // Compares each field null-safely: two nulls are equal, while a null and a non-null
            // are not.
            if (this.first != null) {
                if (!this.first.equals(other.first)) {
                    return false;
                }
            } else if (other.first != null) {
                return false;
            }

            if (this.second != null) {
                return this.second.equals(other.second);
            } else {
                return other.second == null;
            }
        }
    }

    @Override
    public int hashCode() {
        // Computes 31 times the hash of first plus the hash of second, with null counting as 0, so
        // equal pairs hash equally. For example, (null, null) hashes to 0.
        int result = this.first != null ? this.first.hashCode() : 0;
        result = 31 * result + (this.second != null ? this.second.hashCode() : 0);
        return result;
    }
}
