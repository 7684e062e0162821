/*
 * Drives a KeySequenceDetector with synthetic key presses and releases, and checks the codes its
 * listener receives. A match gives 1 and a miss gives 2, with Enter as the trigger and Escape as
 * the reset.
 */
package app.keys;

import static org.junit.Assert.assertEquals;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class KeySequenceDetectorTest {

   /** printf 006100620063 | sha1sum: the keys "abc" as encodeChar joins them */
   private static final String ABC = "30e2978a9a89787920972a62dae8a992bee366e4";

   /**
    * Only serves as the source component that a KeyEvent requires.
    */
   private Canvas canvas = new Canvas();
   private KeySequenceDetector detector = new KeySequenceDetector();
   private Vector codes = new Vector();

   @Before
   public void setUp() {

      detector.setTrigger('\n');
      detector.setResetKey((char) KeyEvent.VK_ESCAPE);
      detector.addListener(new KeySequenceListener() {
         public void onKeySequence(KeySequenceEvent e) {
            codes.addElement(e.getCode());
         }
      });
   }

   private void type(String keys) {

      for (int i = 0; i < keys.length(); i++) {
         char c = keys.charAt(i);
         // Each char goes in as a pressed and a released event carrying the key char, with
         // VK_UNDEFINED as the key code.
         detector.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, c));
         detector.keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UNDEFINED, c));
      }
   }

   @Test
   public void rightKeysGiveOneAndClearTheBuffer() {

      detector.setExpected(ABC);
      type("abc\nabc\n");
      // The second match also gives 1, so the trigger leaves no keys behind after a match.
      assertEquals(Arrays.asList(1, 1), codes);
   }

   @Test
   public void wrongKeysGiveTwoUntilTheResetKeyClearsThem() {

      detector.setExpected(ABC.toUpperCase());
      type("xabc\n\u001babc\n");
      assertEquals(Arrays.asList(2, 1), codes);
   }

   @Test
   public void expectedValueThatIsNotHexNeverMatches() {

      // The value keeps its length of 40 but ends with a non-hex digit.
      detector.setExpected(ABC.substring(1) + "g");
      type("abc\n");
      assertEquals(Arrays.asList(2), codes);
   }
}
