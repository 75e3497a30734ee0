/*
 * Callbacks FileDownloader uses to report running byte counts, a failure or completion.
 */
package br.com.fentanix.ionsupervisor.network.download;

public interface DownloadListener2 {
    void onProgress(long downloadedBytes);
    void onError(Exception exception);
    void onComplete(long totalReadBytes);
}
