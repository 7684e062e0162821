/*
 * Carries a numeric result code from a key sequence source to its listeners: KeySequenceDetector
 * sends 1 when the collected keys match and 2 when they do not. The code is fixed at construction
 * and read back through getCode, while toString joins the static name, the source's text and the
 * code.
 */
package app.keys;

import java.util.EventObject;

/**
 * Event sent to key sequence listeners
 */

public class KeySequenceEvent extends EventObject {

   private int code;
   private static String name;

   static {
      // XOR-decode the event name
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 35;
               break;
            case 1:
               key = 82;
               break;
            case 2:
               key = 27;
               break;
            case 3:
               key = 84;
               break;
            default:
               key = 99;
               break;
         }
         // Each character is XORed with a key picked by its index mod 5, so the key pattern
         // repeats every five characters.
         chars[i] = (char) (chars[i] ^ key);
      }
      name = new String(chars).intern();
   }

   public KeySequenceEvent(Object source, int respCode) {

      // EventObject keeps the source for getSource and rejects a null source with
      // IllegalArgumentException.
      super(source);
      code = respCode;
   }

   public String toString() {

      StringBuffer sbEvent = new StringBuffer();
      sbEvent.append(name);
      sbEvent.append(getSource().toString());
      sbEvent.append("");
      sbEvent.append(code);
      return sbEvent.toString();
   }

   /**
    * Used by the event listener to test the event code.
    */
   public int getCode ( ) {

      return code;
   }
}
