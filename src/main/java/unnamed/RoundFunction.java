package unnamed;

/**
 * One round over a cipher's state; the two implementations mix their CipherState's words in place.
 */
interface RoundFunction {
    void transform(byte[] in, byte[] out);
}
