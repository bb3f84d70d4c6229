/*
 * Stand-in for Glide's Option.CacheKeyUpdater: adds an option's value to a cache key digest.
 */
package unnamed;

import java.security.MessageDigest;

public interface KeyUpdater {
    void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
