/*
 * The same uri always gives the same name, which is how FileDiskCache.get finds a file saved on an
 * earlier run.
 */
package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names the disk-cache file of a uri: the MD5 of the uri in base 36, so any uri gives a safe name.
 */
public class FileNameGenerator {

    public String generate(String uri) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(uri.getBytes());
            return new BigInteger(1, digest).toString(36);
        } catch (NoSuchAlgorithmException e) {
            // This runs only if MD5 is unavailable; hashCode can be negative and two uris can
            // share it.
            return String.valueOf(uri.hashCode());
        }
    }
}
