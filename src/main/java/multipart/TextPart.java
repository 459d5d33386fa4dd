/*
 * Encodes one text form field as a multipart section: boundary line, Content-Disposition with the
 * name, a blank line, the value and a CRLF, turned into bytes once. A null name gives an empty
 * part of length 0, and a null value gives an empty value.
 */
package multipart;

public final class TextPart implements Part {
	private String name, value;
	private StringBuffer buffer;
	private int length;
	private byte[] bytes;
	
	public TextPart(String name, String value) {
		this.name = name;
		this.value = value;
		buffer = new StringBuffer();
		if(name != null) {
			//boundary
			buffer.append("--");
			buffer.append(MultipartUploader.BOUNDARY);
			buffer.append("\r\n");
			//Content-Disposition
			buffer.append("Content-Disposition: form-data; name=\"" + name + "\"");
			buffer.append("\r\n");
			//空一行
			buffer.append("\r\n");
			if(value != null) buffer.append(value);
			buffer.append("\r\n");
		}
		length = buffer.toString().getBytes().length;
		bytes = buffer.toString().getBytes();
	}
	
	@Override
	public final int getLength() {
		return length;
	}

	@Override
	public final byte[] getBytes2() {
		return bytes;
	}

}
