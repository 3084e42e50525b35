/*
 * Stand-in for the afinal library's AjaxParams (no registry serves afinal): the parameters of a request.
 * Text values go out form-encoded; once a stream is put the request becomes multipart/form-data.
 * A null value is dropped, and a repeated key replaces the earlier value.
 */
package net.tsz.afinal.http;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AjaxParams {

	final Map<String, String> urlParams = new ConcurrentHashMap<String, String>();
	final Map<String, FileWrapper> fileParams = new ConcurrentHashMap<String, FileWrapper>();

	public AjaxParams() {
	}

	public void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	public void put(String key, InputStream stream, String fileName, String contentType) {
		if (key != null && stream != null) {
			fileParams.put(key, new FileWrapper(stream, fileName, contentType));
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : urlParams.entrySet()) {
			sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
		}
		for (Map.Entry<String, FileWrapper> e : fileParams.entrySet()) {
			sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append("=FILE");
		}
		return sb.toString();
	}

	static class FileWrapper {
		final InputStream stream;
		final String fileName;
		final String contentType;

		FileWrapper(InputStream stream, String fileName, String contentType) {
			this.stream = stream;
			this.fileName = fileName == null ? "nofilename" : fileName;
			this.contentType = contentType == null ? "application/octet-stream" : contentType;
		}
	}
}
