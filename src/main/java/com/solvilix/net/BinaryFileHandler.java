/*
 * Saves a downloaded audio or octet-stream body to a target file and reports the result through a
 * Callback. The bytes are written to a temporary file beside the target and then renamed onto it.
 * Empty bodies, write errors and transport failures are reported as ApiException.
 */
package com.solvilix.net;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.solvilix.util.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.Header;

public class BinaryFileHandler extends BinaryHttpResponseHandler {

    /**
     * These are regular expressions for accepted Content-Type values, and the base handler refuses
     * responses whose type matches none of them.
     */
    private String[] allowedContentTypes = new String[] {
        "audio/.*",
        "application/octet-stream"
    };

    private File file;
    private String fileName;
    private Callback callback;

    public BinaryFileHandler(File file, Callback callback) {
        this.file = file;
        this.fileName = TempFileName.generate();
        this.callback = callback;
    }

    @Override
    public String[] getAllowedContentTypes() {
        return this.allowedContentTypes;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
        callback.onFailure(new ApiException(e));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        if (binaryData == null || binaryData.length == 0) {
            // A null or zero-length body counts as a failure, and the wrapped
            // IllegalStateException maps to ERROR_UNKNOWN.
            callback.onFailure(new ApiException(new IllegalStateException("binary data is empty")));
            return;
        }

        FileOutputStream out = null;
        // The temporary file sits in the target's directory, so the target is replaced only by a
        // fully written file.
        File tempFile = new File(file.getParent(), fileName);
        try {
            if (tempFile.exists()) {
                tempFile.delete();
            }
            out = new FileOutputStream(tempFile);
            out.write(binaryData);
            out.flush();
            if (!tempFile.renameTo(file)) {
                throw new IllegalStateException("could not rename temp file onto target");
            }
            callback.onSuccess(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(new ApiException(e));
        } finally {
            StreamUtils.closeQuietly(out);
            // After a successful rename the temporary path no longer exists, so this only cleans
            // up after a failed write or rename.
            if (tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }
        }
    }
}
