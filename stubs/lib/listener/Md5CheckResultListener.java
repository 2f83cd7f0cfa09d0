// Stand-in for Md5CheckResultListener of the app update library, written for this project with
// only the members the app calls.
package listener;

public interface Md5CheckResultListener {

    void onResult(boolean result);
}
