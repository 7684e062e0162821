/*
 * Reads a records file through a zip codec and prints the table it yields. It then opens a window
 * whose text field passes key events to a detector, which checks typed sequences against a hex
 * value. The file is fully read and closed before the window appears. The detector is set up and
 * given its listener before it is attached to the field.
 */
import app.keys.KeySequenceDetector;
import app.keys.KeySequenceEvent;
import app.keys.KeySequenceListener;
import app.store.RecordReader;
import app.zip.ZipCodec;

import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;

/**
 * Prints the table of a zipped records file, then the code of each key
 * sequence typed into a text field: 1 when the keys match, 2 when they don't.
 *
 * Usage: java -cp target/classes example/Example.java records-file expected-hex
 */
public class Example {

   public static void main(String[] args) throws Exception {

      FileInputStream in = new FileInputStream(args[0]);
      System.out.println(new RecordReader(new ZipCodec()).readTable(in));
      in.close();

      KeySequenceDetector detector = new KeySequenceDetector();
      detector.setExpected(args[1]);
      detector.setTrigger('\n');
      // The reset key is the Escape key code cast to a char, 27, the same value a typed Escape
      // character carries.
      detector.setResetKey((char) KeyEvent.VK_ESCAPE);
      detector.addListener(new KeySequenceListener() {
         public void onKeySequence(KeySequenceEvent e) {
            System.out.println(e.getCode());
         }
      });

      TextField field = new TextField(30);
      field.addKeyListener(detector);

      Frame frame = new Frame("Example");
      frame.add(field);
      frame.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            System.exit(0);
         }
      });
      frame.pack();
      frame.setVisible(true);
   }
}
