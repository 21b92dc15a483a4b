// Stand-in for RxHttp (not served by any registry here): only the members this app calls.
package rxhttp.wrapper.entity;

/** Download progress: percent done (0-100) and the expected total size in bytes (-1 if unknown). */
public class Progress {
    private final int progress;
    private final long totalSize;

    public Progress(int progress, long totalSize) {
        this.progress = progress;
        this.totalSize = totalSize;
    }

    public int getProgress() {
        return progress;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
