/*
 * Background thread that calls the callback's searchFileName over and over until stop(true) is
 * called. The callback can be replaced at any time through setmSearchFile, and the field is read
 * again on every pass of the loop.
 */
package app.util;

public class SearchThread extends Thread {

    // 要执行的任务对象
    public FileSearchCallback searchFile;

    public SearchThread() {

    }

    // 在循环中执行任务
    public void doing(FileSearchCallback searchFile) {
        if(searchFile!=null) {
            searchFile.searchFileName();
        }
    }

    public FileSearchCallback getmSearchFile() {
        return searchFile;
    }

    public void setmSearchFile(FileSearchCallback searchFile) {
        this.searchFile = searchFile;
    }

    @Override
    public void run() {
        super.run();
        // With a null callback the loop spins without doing work until stopped becomes true.
        while (!stopped) {
            doing(searchFile);
        }
    }

    public volatile boolean stopped = false;

    public void stop(boolean stop) {
        stopped = stop;
    }

    public void startTh() {
        start();
    }

    public interface FileSearchCallback {
        void searchFileName();
    }
}
