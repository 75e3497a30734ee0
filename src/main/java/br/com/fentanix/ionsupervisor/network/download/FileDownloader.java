/*
 * Runs a Retrofit call synchronously and streams its body into a file, reporting to an optional
 * listener. Bytes are copied in 8 KB chunks, with a cumulative progress callback after each chunk.
 * A thrown exception is logged and passed to onError. The finally block closes both streams and
 * calls onComplete only when no exception was thrown.
 */
package br.com.fentanix.ionsupervisor.network.download;

import br.com.fentanix.libraries.ionutilities.LogUtils;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import retrofit2.Call;
import retrofit2.Response;

public class FileDownloader {
    public static void download(Call<ResponseBody> call, File outputFile, DownloadListener2 listener) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        int totalBytesRead = 0;
        boolean hasThrownException = false;

        try {
            // execute() blocks, so download occupies the calling thread for the whole transfer.
            Response<ResponseBody> response = call.execute();
            if (response.isSuccessful()) {
                byte[] buffer = new byte[8192];
                inputStream = response.body().byteStream();
                // append=false truncates any existing file, so each download starts from an empty
                // file.
                outputStream = new FileOutputStream(outputFile, false);

                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    totalBytesRead += bytesRead;
                    outputStream.write(buffer, 0, bytesRead);

                    if (listener != null) {
                        // Reports the running total, not the chunk size: chunks of 8192 and 3000
                        // bytes give 8192, then 11192.
                        listener.onProgress(totalBytesRead);
                    }
                }
            }

        }catch (Exception e) {
            hasThrownException = true;
            LogUtils.debug("FileDownloader", "Problemas durante o download do arquivo " + e.getMessage());

            if (listener != null) {
                listener.onError(e);
            }

        }finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                }catch (IOException ignored) {
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                }catch (IOException ignored) {
                }
            }

            if (!hasThrownException && listener != null) {
                listener.onComplete(totalBytesRead);
            }
        }
    }
}
