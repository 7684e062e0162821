package app.keys;

import app.core.codec.Digests;
import app.core.codec.text.StringCodec;
import app.core.util.ByteUtils;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

/**
 * Collects pressed keys and, while the trigger key is held,
 * checks the digest of the collected keys against the expected value.
 */
public class KeySequenceDetector implements KeyListener {

   private static final char[] HEX_DIGITS = { '0', '1', '2', '3',
      '4', '5', '6', '7', '8', '9', 'a', 'b',
      'c', 'd', 'e', 'f' };

   private Vector listeners;
   private Vector keyBuffer;
   private Object resetKey = null;
   private boolean hasTrigger;
   private Object trigger;
   private boolean triggered;
   private byte[] expected;
   private static String defaultValue;

   static {
      // XOR-decode the default reset key
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 74;
               break;
            case 1:
               key = 9;
               break;
            case 2:
               key = 29;
               break;
            case 3:
               key = 14;
               break;
            default:
               key = 25;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      defaultValue = new String(chars).intern();
   }

   public KeySequenceDetector() {

      listeners = new Vector();
      keyBuffer = new Vector();
      expected = null;
      hasTrigger = false;
      triggered = false;
      resetKey = defaultValue;
   }

   /**
    * Set trigger key
    *
    * @param key
    */
   public void setTrigger(Object key) {
      if (key != null) {
         hasTrigger = true;
         trigger = key;
      }
   }

   /**
    * Set trigger key
    *
    * @param key
    */
   public void setTrigger(char key) {
      setTrigger(KeySequenceDetector.encodeChar(key));
   }

   /**
    * Set the buffer match expression
    *
    * @param secretKey - hex encoded string representing data bytes
    */
   public void setExpected(String secretKey) {

      if (secretKey == null) {
         secretKey = "";
      }

      try {
         expected = StringCodec.decode(secretKey);
      }
      catch (Exception e) {
         // secretKey expected to be hex encoded.
         // When exception occurs, create byte [] with single value,
         // which cannot match.
         expected = new byte[1];
      }
   }

   /**
    * Set the key that clears the collected keys
    *
    * @param key
    */
   public void setResetKey(Object key) {
      if (key != null) {
         resetKey = key;
      } else {
         resetKey = defaultValue;
      }
   }

   /**
    * Set the key that clears the collected keys
    *
    * @param key
    */
   public void setResetKey(char key) {
      setResetKey(KeySequenceDetector.encodeChar(key));
   }

   /**
    * Collects the pressed key and notifies listeners while the trigger key is held
    */
   public void keyPressed(KeyEvent key) {

      Object keyContent = keyOf (key);

      if (hasTrigger && keyContent.equals(trigger)) {
         triggered = true;
      }

      // Reset key clears the collected keys
      if (keyContent.equals(resetKey)) {
         keyBuffer.removeAllElements();
      }

      // Neither the reset key nor the trigger key is collected
      if ( ! keyContent.equals(resetKey) ) {
         if ( (hasTrigger && !keyContent.equals(trigger)) || !hasTrigger) {
            keyBuffer.addElement(keyContent);
         }
      }

      if ( triggered) {
         notifyListeners();
      }
   }

   public void keyReleased( KeyEvent key ) {

      Object keyContent = keyOf (key);

      if (keyContent.equals(trigger)) {
         triggered = false;
      }
   }

   /**
    * The source of this event is ignored.
    * @param key
    */
   public void keyTyped(KeyEvent key) {
   }

   /**
    * Notify listeners of secret key sequence.
    *
    */
   private void notifyListeners() {

      KeySequenceEvent e;

      if ( matchesBuffer() ) {
         e = new KeySequenceEvent(this, 1);
      } else {
         e = new KeySequenceEvent(this, 2);
      }

      for (int i = 0; i < listeners.size(); i++) {
          ((KeySequenceListener) listeners.elementAt(i)).onKeySequence(e);
      }
   }

   /**
    * Checks the digest of all collected keys against the expected value.
    * The buffer is cleared on a match.
    */
   private boolean matchesBuffer() {

      int keyBufferSize  = keyBuffer.size();
      StringBuffer secret = new StringBuffer();
      boolean isMatch = false;

      if ((hasTrigger && triggered) || !hasTrigger) {
         for (int i = 0; i < keyBufferSize; i++) {
            secret.append( keyBuffer.elementAt(i).toString() );
         }
      } else {
         return false;
      }

      isMatch = ByteUtils.areEqual(
            Digests.digest(secret.toString().getBytes()),
            this.expected);

      if (isMatch) {
         keyBuffer.removeAllElements();
      }

      return isMatch;
   }

   /**
    * Add the KeySequenceListener
    *
    * @param listener
    */
   public void addListener (KeySequenceListener listener) {

      listeners.addElement(listener);
   }

   /**
    * Convert char value to a string of hex numbers as multi-byte sequence
    *
    * @param keyChar
    * @return hex encoded character coded string
    */
   public static String encodeChar (char keyChar) {

      return new StringBuffer().
      append(byteToHex((byte) (keyChar >> 8))).
      append(byteToHex((byte) (keyChar & 0xFF))).toString();
   }

   /**
    * Convert a byte to a two-Hex string
    */
   private static String byteToHex (byte inp) {

     char[]  strBytes = new char[2];

     strBytes[0] = HEX_DIGITS[(inp >> 4) & 0xF];
     strBytes[1] = HEX_DIGITS[inp & 0xF];

     return new String(strBytes);
   }

   /**
    * Convert the key event to the hex string of its character,
    * or to its key code when it has no character
    *
    * @param eventKey to be converted
    */
   private static Object keyOf(KeyEvent eventKey) {

      Object keyContent;

      if (eventKey.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
         keyContent = KeySequenceDetector.encodeChar(eventKey.getKeyChar());
      } else {
         keyContent = new Integer( eventKey.getKeyCode() );
      }

      return keyContent;
   }
}
