/*
 * Adds to BaseRequest a map of files keyed by name; getFiles returns that same map, so callers add
 * files through it.
 */
package multipart;

import com.plugin.third.http.core.BaseRequest;

import java.io.File;
import java.util.HashMap;

/**
 * 请求数据的封装
 */
public abstract class UploadRequest extends BaseRequest {
	
	public static final String TAG = UploadRequest.class.getSimpleName();
	
	// 文件上传
	private HashMap<String, File> files = new HashMap<String, File>();
	
	public final HashMap<String, File> getFiles() {
		return files;
	}
}
