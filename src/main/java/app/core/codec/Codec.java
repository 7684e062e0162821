/*
 * Defines the pair of byte transforms a codec supplies, both failing with CodecException.
 */
package app.core.codec;

/**
 * Turns bytes into their coded form and back again.
 */
public abstract class Codec {

   public abstract byte[] encode(byte[] bytes) throws CodecException;

   public abstract byte[] decode(byte[] bytes) throws CodecException;
}
