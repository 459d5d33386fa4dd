/*
 * Holds one file field of a multipart body: a header made of the boundary line, a
 * Content-Disposition naming the field and file, a fixed octet-stream Content-Type and a blank
 * line, plus an open stream on the file. The length counts the header bytes, the trailing CRLF and
 * the stream's available bytes, matching what MultipartUploader writes: header, readContent, then
 * getLineEnd. readContent reads and closes the stream, so each instance serves one upload.
 */
package multipart;

import java.io.FileInputStream;
import java.io.IOException;

public class FilePart implements Part{
	
	private static final String TAG = FilePart.class.getSimpleName();
	
	private FileInputStream stream;
	
	private StringBuffer header = new StringBuffer();
	
	private int length;
	
	public FilePart(String name, String fileName, String path, String contentType) throws IOException {
		//boundary
		header.append("--");
		header.append(MultipartUploader.BOUNDARY);
		header.append("\r\n");
		//Content-Disposition
		header.append("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"");
		header.append("\r\n");
		//Content-Type
		header.append("Content-Type: application/octet-stream");
		header.append("\r\n");
		//空一行
		header.append("\r\n");
		length += header.toString().getBytes().length;
		length += MultipartUploader.LINE_END.getBytes().length;
		stream = new FileInputStream(path);
		length += stream.available();
	}
	
	public final byte[] readContent() throws IOException {
		byte[] data = null;
		if(stream != null) {
			data = new byte[stream.available()];
			stream.read(data);
			stream.close();
		}
		return data;
	}

	@Override
	public final byte[] getBytes2() {
		return null;
	}
	
	public final byte[] getHeader() {
		return header.toString().getBytes();
	}
	
	public static byte[] getLineEnd() {
		return MultipartUploader.LINE_END.getBytes();
	}

	@Override
	public final int getLength() {
		return length;
	}
}
