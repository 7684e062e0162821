/*
 * Builds record streams by hand and checks that RecordReader reads them plain, XOR-coded and
 * zipped into the same ByteTable. It also checks that truncated records and oversized keys are
 * rejected with IOException.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import app.zip.ZipCodec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

public class RecordReaderTest {

   /**
    * Each string becomes a 4-byte big-endian length, then its chars as single bytes, with keys and
    * values alternating; "name" gives 0, 0, 0, 4 followed by four bytes.
    */
   private static byte[] records(String[] keysAndValues) throws IOException {

      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      for (int i = 0; i < keysAndValues.length; i++) {
         out.writeInt(keysAndValues[i].length());
         out.writeBytes(keysAndValues[i]);
      }
      return bytes.toByteArray();
   }

   @Test
   public void readsPlainTableCodedAndZippedRecords() throws Exception {

      // 300 chars need a length above 255, so more than the last length byte is used: 0, 0, 1, 44.
      String long300 = "x".repeat(300);
      byte[] plain = records(new String[] { "name", "Alice", "note", long300 });
      ByteTable expected = new ByteTable();
      expected.put("name", "Alice".getBytes());
      expected.put("note", long300.getBytes());

      assertEquals(expected, new RecordReader().readTable(new ByteArrayInputStream(plain)));

      byte[] table = { 7, 42, -3 };
      byte[] coded = new TableCodec(table).encode(plain);
      // Guards that coding really changed the bytes, so the next read only passes if the reader
      // decodes with the same table.
      assertFalse(Arrays.equals(plain, coded));
      assertEquals(expected, new RecordReader(table).readTable(new ByteArrayInputStream(coded)));

      byte[] zipped = new ZipCodec().encode(plain);
      assertEquals(expected, new RecordReader(new ZipCodec()).readTable(new ByteArrayInputStream(zipped)));
   }

   @Test
   public void recordCutShortOrTooLongKeyRaisesIOException() throws Exception {

      byte[] record = records(new String[] { "name", "Alice" });
      // The name and Alice record is 4 + 4 + 4 + 5 = 17 bytes long, and every cut from 1 to 16
      // bytes must fail.
      for (int length = 1; length < record.length; length++) {
         try {
            new RecordReader().parse(new ByteTable(), Arrays.copyOf(record, length));
            fail("cut at " + length);
         } catch (IOException expected) {
         }
      }

      try {
         // 1001 zero chars give a 1001-byte key with an empty value, which the reader must refuse.
         new RecordReader().parse(new ByteTable(), records(new String[] { new String(new char[1001]), "" }));
         fail("key of 1001 bytes");
      } catch (IOException expected) {
      }
   }
}
