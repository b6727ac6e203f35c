/*
 * Groups numeric API error code constants under a nested ErrorCodes interface.
 */
package unnamed;

public interface ApiCodes {

    interface ErrorCodes {
        int TOKEN_EXPIRED = 10005;
    }

}
