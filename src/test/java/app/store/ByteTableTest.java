/*
 * Checks ByteTable equality, the filtering in putAll, conversion to Properties and the
 * independence of clones, using tables built from string bytes.
 */
package app.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Hashtable;

import org.junit.Test;

public class ByteTableTest {

   private static ByteTable table(String name, String value) {

      ByteTable table = new ByteTable();
      // getBytes uses the platform charset; the ASCII test values give one byte per char.
      table.put(name, value.getBytes());
      return table;
   }

   @Test
   public void equalsComparesEntriesAndSize() {

      assertEquals(table("a", "1"), table("a", "1"));
      assertFalse(table("a", "1").equals(table("a", "2")));

      ByteTable bigger = table("a", "1");
      bigger.put("b", "2".getBytes());
      // The same first entry plus one more key, so the size alone makes the tables unequal.
      assertFalse(table("a", "1").equals(bigger));
   }

   @Test
   public void putAllSkipsKeysThatAreNotStringsAndValuesThatAreNotBytes() {

      Hashtable values = new Hashtable();
      values.put("a", "1".getBytes());
      // An Integer key here and a String value below are both dropped, leaving only "a".
      values.put(Integer.valueOf(2), "2".getBytes());
      values.put("c", "3");

      ByteTable table = new ByteTable();
      table.putAll(values);
      assertEquals(1, table.size());
      assertArrayEquals("1".getBytes(), table.get("a"));
   }

   @Test
   public void toPropertiesGivesValuesAsStrings() {

      assertEquals("Alice", table("name", "Alice").toProperties().getProperty("name"));
   }

   @Test
   public void cloneGivesAnEqualTableOfItsOwn() throws Exception {

      ByteTable original = table("a", "1");
      ByteTable copy = (ByteTable) original.clone();
      assertEquals(original, copy);

      copy.put("b", "2".getBytes());
      // The put on the copy leaves the original at one entry, so the clone does not share its
      // storage.
      assertEquals(1, original.size());
   }
}
