// Stand-in for UpdateDownloadListener of the app update library, written for this project with
// only the members the app calls.
package listener;

public interface UpdateDownloadListener {

    void onStart();

    /** @param progress percent downloaded, 0..100 */
    void onDownload(int progress);

    void onFinish();

    void onError(Throwable e);
}
