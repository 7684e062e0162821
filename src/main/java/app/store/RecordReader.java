/*
 * Turns a byte block into a ByteTable. The codec first decodes the whole block, and the decoded
 * bytes are then read as repeated records: a 4-byte key length, the key bytes, a 4-byte value
 * length and the value bytes. readTable and readFrom read a stream fully and hand its bytes to
 * parse, which does all the work. The codec is set at construction, and a TableCodec built from
 * null is used when none is given. A codec failure or a malformed record is reported as an
 * IOException carrying one of the static messages.
 */
package app.store;

import app.core.codec.Codec;
import app.core.codec.CodecException;
import app.core.util.ByteUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class RecordReader {

   private Codec codec;
   private static String[] messages;

   static {
      // XOR-decode the error messages
      String[] encoded = { "", "", "", "", "", "", "" };
      messages = new String[encoded.length];
      // Each message is decoded on its own with the same five-key cycle; parse picks messages by
      // fixed index, so their order in the array matters.
      for (int n = 0; n < encoded.length; n++) {
         char[] chars = encoded[n].toCharArray();
         for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
               case 0:
                  key = 98;
                  break;
               case 1:
                  key = 113;
                  break;
               case 2:
                  key = 11;
                  break;
               case 3:
                  key = 109;
                  break;
               default:
                  key = 2;
                  break;
            }
            chars[i] = (char) (chars[i] ^ key);
         }
         messages[n] = new String(chars).intern();
      }
   }

   public RecordReader() {
      this((Codec) null);
   }


   public RecordReader(byte[] allTableBytes) {
      setCodec(new TableCodec(allTableBytes));
   }

   public RecordReader( Codec useCodec ) {
      setCodec(useCodec);
   }

   protected void setCodec(Codec useCodec) {
      if (useCodec != null) {
         // Both branches assign a codec, so this method never leaves the field null.
         codec = useCodec;
      } else{
         codec = new TableCodec(null);
      }
   }

   protected Codec getCodec() {
      return codec;
   }

   /**
    * Read a table from the stream
    *
    * @param inputStream
    * @return Dictionary of key string mapped to byte values
    * @throws IOException
    */
   public ByteTable readTable(InputStream inputStream)
      throws IOException {

      ByteTable table = new ByteTable();
      readFrom(table, inputStream);
      return table;
   }

   /**
    * Read all bytes of the stream into the table
    *
    * @param table
    * @param inputStream
    * @throws IOException
    */
   public void readFrom(ByteTable table, InputStream inputStream)
         throws IOException {

      // The stream's bytes are all read up front and parsed as one block.
      byte[] tableBytes = ByteUtils.readAll(inputStream);
      parse( table, tableBytes );
   }

   /**
    * Decode the bytes and read the length-prefixed key and value records into the table
    */
   public void parse(ByteTable table, byte[] tableBytes)
         throws IOException {

      ByteArrayInputStream bais = null;
      try {
         bais = new ByteArrayInputStream(
               getCodec().decode( tableBytes )
         );
      } catch (CodecException ce ) {
         // The CodecException is rewrapped so callers handle only IOException.
         throw new IOException( messages[5] + ce.toString() );
      }

      // Each pass reads one whole record. Every size is checked against available() before
      // reading, so a short block raises IOException instead of yielding a partial record.
      while( bais.available() > 0 ) {
         byte[] lengthValue = null;

         // Read the length of encoded key
         if (bais.available() < 4) {
            throw new IOException(
               messages[3]
            );
         }

         lengthValue = new byte[4];
         bais.read(lengthValue, 0, lengthValue.length);

         int keyLength = ByteUtils.toInt(lengthValue);
         // A key length that is negative or above 1000 is rejected; for example, a length field of
         // 1200 throws with 1200 appended to the message.
         if (keyLength < 0 || keyLength > 1000) {
            throw new IOException(
               messages[2] + keyLength
            );
         }

         if (bais.available() < keyLength) {
            throw new IOException(
               messages[4]
            );
         }

         byte[] nameEncoded = new byte[keyLength];
         bais.read(nameEncoded, 0, nameEncoded.length);
         // The key bytes are turned into a String with the platform default charset.
         String name = new String(nameEncoded);

         // Read the length of the encoded value
         if (bais.available() < 4) {
            throw new IOException(
               messages[1]
            );
         }

         lengthValue = new byte[4];
         bais.read(lengthValue, 0, lengthValue.length);
         int valueLength = ByteUtils.toInt(lengthValue);

         // checked valueLength with negative and buffer size in mind

         if (valueLength < 0 || valueLength > 500000) {
            throw new IOException(
               messages[6] + valueLength
            );
         }

         if ( bais.available() < valueLength) {
            throw new IOException(
               messages[0]
            );
         }

         // Read the encoded value, with length given
         byte[] valueEncoded = new byte[ valueLength ];
         bais.read(valueEncoded, 0, valueEncoded.length);

         // A repeated key replaces the earlier value, since ByteTable.put stores into a Hashtable.
         table.put(name, valueEncoded);
      }
   }
}
