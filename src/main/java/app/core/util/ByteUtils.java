/*
 * Small byte helpers over the standard library. areEqual treats two nulls as equal. toInt reads
 * only the first four bytes, so {0, 0, 1, 0} gives 256, and fewer than four bytes throw
 * BufferUnderflowException.
 */
package app.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class ByteUtils {

   /**
    * Same bytes in both arrays; false when only one is null
    */
   public static boolean areEqual(byte[] first, byte[] second) {

      return Arrays.equals(first, second);
   }

   /**
    * Read every byte to the end of the stream
    */
   public static byte[] readAll(InputStream in) throws IOException {

      return in.readAllBytes();
   }

   /**
    * Convert four big-endian bytes to an int
    */
   public static int toInt(byte[] bytes) {

      return ByteBuffer.wrap(bytes).getInt();
   }
}
