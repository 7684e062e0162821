/*
 * Applies a repeating XOR key to byte arrays; since XOR undoes itself, one pass both codes and
 * restores.
 */
package app.store;

import app.core.codec.Codec;

/**
 * XORs each byte with the bytes of the table in turn, the table repeating.
 * Encode and decode are the same; a null or empty table leaves the bytes unchanged.
 */
public class TableCodec extends Codec {

   private byte[] table;

   public TableCodec(byte[] allTableBytes) {

      table = allTableBytes;
   }

   public byte[] encode(byte[] bytes) {

      return decode(bytes);
   }

   public byte[] decode(byte[] bytes) {

      if (table == null || table.length == 0) {
         // The input array itself is returned, not a copy.
         return bytes;
      }

      byte[] result = new byte[bytes.length];
      for (int i = 0; i < bytes.length; i++) {
         // With table {7, 42, -3}, byte 4 uses table[4 % 3], which is table[1] = 42.
         result[i] = (byte) (bytes[i] ^ table[i % table.length]);
      }
      return result;
   }
}
