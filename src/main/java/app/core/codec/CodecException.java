/*
 * Checked exception that only wraps the underlying cause of a failed encode or decode.
 */
package app.core.codec;

/**
 * Thrown when bytes can not be encoded or decoded
 */
public class CodecException extends Exception {

   public CodecException(Throwable cause) {

      super(cause);
   }
}
