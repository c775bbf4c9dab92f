/*
 * Callback given a download's URL, user agent, content disposition, MIME type and length.
 */
package download;

public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
