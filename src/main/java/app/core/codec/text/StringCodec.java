/*
 * Parses hex text to bytes with HexFormat, two digits per byte, so "0aFF" gives {10, -1}.
 */
package app.core.codec.text;

import java.util.HexFormat;

public class StringCodec {

   /**
    * Convert a string of hex digits, in either case, to its bytes
    *
    * @param hex
    * @throws IllegalArgumentException on an odd length or a non-hex digit
    */
   public static byte[] decode(String hex) {

      return HexFormat.of().parseHex(hex);
   }
}
