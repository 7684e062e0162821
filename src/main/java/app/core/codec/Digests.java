/*
 * Hashes bytes with SHA-1 through the platform MessageDigest.
 */
package app.core.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Digests {

   /**
    * Returns the SHA-1 digest of the bytes
    *
    * @param bytes
    */
   public static byte[] digest(byte[] bytes) {

      try {
         // Every Java platform must provide SHA-1, so the checked exception is rethrown unchecked
         // rather than passed to callers.
         return MessageDigest.getInstance("SHA-1").digest(bytes);
      } catch (NoSuchAlgorithmException nsae) {
         throw new IllegalStateException(nsae.toString());
      }
   }
}
