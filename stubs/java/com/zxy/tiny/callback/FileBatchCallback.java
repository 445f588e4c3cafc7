// Stand-in for the Tiny image-compression library's batch callback: told on the main thread
// whether every source was compressed, with the compressed files' paths in source order.
package com.zxy.tiny.callback;

public interface FileBatchCallback {

    void callback(boolean isSuccess, String[] outfile, Throwable t);
}
