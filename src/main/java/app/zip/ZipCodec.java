/*
 * Compresses a byte array into an in-memory zip archive holding one entry, and decode returns the
 * bytes of the first entry. The two methods are inverses for archives that encode produced. Any
 * IOException from either direction is rethrown as a CodecException.
 */
package app.zip;

import app.core.codec.Codec;
import app.core.codec.CodecException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipCodec extends Codec {

    private static String entryName;

    static {
        // XOR-decode the name of the single zip entry
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 22;
                    break;
                case 1:
                    key = 52;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 4;
                    break;
                default:
                    key = 58;
                    break;
            }
            // Each character is XORed with a key picked by its index mod 5.
            chars[i] = (char) (chars[i] ^ key);
        }
        entryName = new String(chars).intern();
    }

    /**
     * Compresses the bytes into a single zip entry.
     */
    public byte[] encode(byte[] bytes) throws CodecException {

        ZipOutputStream zs = null;
        ByteArrayOutputStream baos = null;

        try {
            baos = new ByteArrayOutputStream();
            zs = new ZipOutputStream(baos);
            // An entry must be opened before any bytes are written. A null input array throws
            // NullPointerException at the write.
            zs.putNextEntry(new ZipEntry(entryName));
            zs.write(bytes, 0, bytes.length);
            zs.flush();
            // close completes the archive, so toByteArray returns a full zip rather than a
            // truncated stream.
            zs.close();

            return baos.toByteArray();
         } catch (IOException ioe) {
            throw new CodecException(ioe);
         }
    }

    /**
     * Returns the contents of the first zip entry.
     */
    public byte[] decode(byte[] bytes) throws CodecException {

        ByteArrayInputStream bais = null;
        ZipInputStream zs = null;
        ByteArrayOutputStream baos = null;

        try {
            bais = new ByteArrayInputStream( bytes );
            zs = new ZipInputStream(bais);
            // Only the first entry is read. If there is none, reads return -1 and the result is an
            // empty array.
            zs.getNextEntry();
            baos = new ByteArrayOutputStream();

            int bytesRead = 0;
            byte[] tempBuffer = new byte[128];

            // Reads go in 128-byte chunks; a read of 0 loops again without writing, and -1 ends
            // the loop.
            while ( bytesRead >= 0 ) {
                bytesRead = zs.read(tempBuffer, 0, tempBuffer.length);
                if (bytesRead < 1) {
                   continue;
                }
                baos.write(tempBuffer, 0, bytesRead);
            }

            byte[] originalBytes = baos.toByteArray();

            zs.close();
            return originalBytes;
        } catch (IOException ioe) {
            throw new CodecException(ioe);
        }
    }
}
