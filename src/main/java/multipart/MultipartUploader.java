/*
 * Builds and sends a multipart/form-data POST from parts queued with addField and addFile, in the
 * order they were added. post first sums each part's declared length plus the closing boundary
 * line to set Content-Length, then writes the same bytes: file parts as header, file content and
 * CRLF, text parts as their prepared bytes, then the closing line. The response body is read line
 * by line, joined without separators, and returned with the status code.
 */
package multipart;

import com.plugin.third.http.core.HttpResponse2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

public final class MultipartUploader {
	
	protected static final String BOUNDARY = "---------------------------7da3992cd07e2";
	
	protected static final String LINE_END = "\r\n";
	
	private FilePart filePart;
	
	private ArrayList<Part> parts = new ArrayList<Part>();
	
	/**
	 * 添加表单参数
	 */
	public final void addField(TextPart param) {
		parts.add(param);
	}
	
	public final void addFile(String name, String fileName, String path, String contentType) throws IOException {
		filePart = new FilePart(name, fileName, path, null);
		parts.add(filePart);
	}
	
	public final HttpResponse2 post(String url) throws MalformedURLException, ProtocolException, IOException {
		ArrayList<Part> parts1 = parts;
        HttpURLConnection uRLConnection = (HttpURLConnection) new URL(url).openConnection();
        uRLConnection.setDoInput(true);
        uRLConnection.setDoOutput(true);
        uRLConnection.setRequestMethod("POST");
        uRLConnection.setRequestProperty("Connection", "Keep-Alive");
        uRLConnection.setRequestProperty("Accept-Language", "zh-cn");
        uRLConnection.setRequestProperty("Cache-Control", "no-cache");
        uRLConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		// The closing line adds "--", the boundary, "--" and CRLF, so for a boundary of n bytes it
		// adds n + 6.
		long length = 0;
		int partLen = parts1.size();
		for(int i = 0; i < partLen; i++) {
			Part part = parts1.get(i);
			length += part.getLength();
		}
		length += "--".getBytes().length;
		length += BOUNDARY.getBytes().length;
		length += "--".getBytes().length;
		length += LINE_END.getBytes().length;
        // The declared total must equal the bytes written below, so a change to what a part writes
        // must be matched in its getLength.
        uRLConnection.setRequestProperty("Content-Length", String.valueOf(length));
        OutputStream outputStream = uRLConnection.getOutputStream();
		for(int i = 0; i < partLen; i++) {
			Part part = parts1.get(i);
			if(part instanceof FilePart) {
				outputStream.write(((FilePart) part).getHeader());
				outputStream.write(((FilePart) part).readContent());
				outputStream.write(FilePart.getLineEnd());
			} else {
				outputStream.write(part.getBytes2());
			}
		}
		outputStream.write("--".getBytes());
		outputStream.write(BOUNDARY.getBytes());
		outputStream.write("--".getBytes());
		outputStream.write(LINE_END.getBytes());

        outputStream.flush();
        outputStream.close();
        
        //获取响应
        InputStream incoming = uRLConnection.getInputStream();
        BufferedReader bf = new BufferedReader(new InputStreamReader(incoming));
        String line = null;
        StringBuffer sb = new StringBuffer();
        while((line = bf.readLine()) != null) {
        	sb.append(line);
        }
        incoming.close();
        // getInputStream above throws IOException for error statuses, so the code is read here
        // only after a body was read.
        int responseCode = uRLConnection.getResponseCode();
        HttpResponse2 response = new HttpResponse2(responseCode, sb.toString(), null, false, 1123);
        return response;
	}
}
