package app.util;

/** Another name of {@link FileUtil2}. */
public class FileUtils2 extends FileUtil2 {
}
