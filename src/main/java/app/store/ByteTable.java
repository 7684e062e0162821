package app.store;

import app.core.util.ByteUtils;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * <b>ByteTable</b> is a dictionary containing byte blocks.
 * It provides a standard set of methods to read and write
 * byte values as a string key and byte array value.
 * Dictionary methods returns type Object. Instead, use
 * the get(String) method to obtain value for named key.
 *
 */
public class ByteTable implements Cloneable {

   private Hashtable entries = new Hashtable();
   private static String charset;

   static {
      // XOR-decode the charset name
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 88;
               break;
            case 1:
               key = 108;
               break;
            case 2:
               key = 101;
               break;
            case 3:
               key = 56;
               break;
            default:
               key = 119;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      charset = new String(chars).intern();
   }

   /**
    * Add named byte array to dictionary
    *
    * @param name
    * @param value
    */
   public void put(String name, byte[] value) {
      entries.put(name, value);
   }

   /**
    * Returns enumeration of strings for key names
    */
   public Enumeration keys() {

      return entries.keys();
   }

   /**
    * Gets value for named key.
    *
    * @param key value for named key. Entries with
    *        null value are not added.
    * @return byte array for name key
    */
   public byte[] get(String key) {

      return (byte[]) entries.get(key);
   }

   public int size() { return entries.size(); }

   /**
    * Add named table of byte values to the dictionary
    *
    * @param keyedValues table of entries
    */
   public void putAll(Hashtable keyedValues) {

      Enumeration keys = keyedValues.keys();
      while ( keys.hasMoreElements() ) {
         try {
            String key = (String) keys.nextElement();
            byte[] entry = (byte[]) keyedValues.get(key);
            if (entry != null) {
              put(key, entry);
            }
         } catch (ClassCastException cce) {

         }
      }
   }

   /**
    * Convert byte table to string table
    *
    * @return a properties instance
    */
   public Properties toProperties() {

      Properties table = new Properties();
      String key = null;
      byte[] entry = null;

      Enumeration keyNames = keys();
      while (keyNames.hasMoreElements()) {
         key = (String) keyNames.nextElement();
         entry = get(key);
         try {
            table.put(key,
               new String(entry, charset)
            ); } catch (UnsupportedEncodingException uee) {

               table.put(key, new String(entry));
            }
      }

      return table;
   }

   /**
    * Obtain table as string of properties
    * @return properties string
    */
   public String toString() {

      return toProperties().toString();
   }

   /**
    * Create a copy of the table and add the table contents to it
    *
    * @throws CloneNotSupportedException
    */
   protected Object clone()
      throws CloneNotSupportedException {

      ByteTable copyTable = (ByteTable) super.clone();
      copyTable.entries = new Hashtable();
      copyTable.putAll(this.entries);
      return copyTable;
   }

   /**
    * Compare against other byte table.
    */
   public boolean equals(Object toCompare) {

      if (toCompare == null) return false;

      ByteTable compareTable = null;

      try {
         compareTable = (ByteTable) toCompare;
      } catch (ClassCastException cce) {

         return false;
      }

      if (compareTable.size() != size()) {

         return false;
      }

      Enumeration names = keys();
      String name = null;
      while (names.hasMoreElements()) {
         name = (String) names.nextElement();
         byte[] expectedVal = compareTable.get(name);
         if (expectedVal == null) {
            return false;
         }

         if (!ByteUtils.areEqual(get(name),expectedVal)) {
            return false;
         }
      }

      return true;
   }
}
