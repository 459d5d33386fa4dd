/*
 * A multipart body section that reports its byte length and its encoded bytes.
 */
package multipart;

public interface Part {
	int getLength();
	byte[] getBytes2();
}
