/*
 * Stand-in for Luban's top.zibin.luban.OnCompressListener (Luban is not served here). All calls
 * arrive on the main thread.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    /**
     * @param file the compressed file, or the original when it was not compressed
     */
    void onSuccess(File file);

    void onError(Throwable e);
}
