/*
 * Collects absolute paths of image files under a folder tree as soon as it is built.
 * findImageFiles reads the top folder and hands each readable subfolder to
 * findImageFilesRecursive, which descends further; both append to the shared filePaths list in the
 * order listFiles returns entries.
 */
package obvarex.p2pwificam.client.other;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageFileCollector {
    /**
     * Filled by the constructor; getFilePaths returns this same list, not a copy.
     */
    List<String> filePaths = new ArrayList<>();

    public ImageFileCollector(String path) {
        System.out.println(path);
        findImageFiles(path);
    }

    public List<String> getFilePaths() {
        return this.filePaths;
    }

    public void findImageFiles(String dir) {
        File file = new File(dir);
        // A missing or unreadable folder, or one for which listFiles returns null or no entries,
        // leaves the list empty.
        if (file.exists() && file.canRead()) {
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                int i = 0;
                while (i < files.length) {
                    // Matches the extension with its dot anywhere in the path, in all-lower or
                    // all-upper case only, so a name such as a.Jpg is not added.
                    if (files[i].getAbsolutePath().contains(".jpg") || files[i].getAbsolutePath().contains(".JPG") || files[i].getAbsolutePath().contains(".png") || files[i].getAbsolutePath().contains(".PNG")) {
                        this.filePaths.add(files[i].getAbsolutePath());
                    }
                    // A subfolder is both checked against the name test above and descended into.
                    if (files[i].isDirectory() && files[i].canRead()) {
                        findImageFilesRecursive(files[i].getAbsolutePath());
                    }
                    i++;
                }
            }
        }
    }

    public void findImageFilesRecursive(String dir) {
        File file = new File(dir);
        // Unlike the top level, the folder's readability is not checked here, so listFiles may
        // return null and the folder is skipped.
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                int i = 0;
                while (i < files.length) {
                    // Without the dot, any path holding one of these letter groups is added,
                    // folders included; the non-short-circuit | evaluates all four contains calls.
                    if ((files[i].getAbsolutePath().contains("jpg") | files[i].getAbsolutePath().contains("JPG")) | files[i].getAbsolutePath().contains("png") | files[i].getAbsolutePath().contains("PNG")) {
                        this.filePaths.add(files[i].getAbsolutePath());
                    }
                    if (files[i].isDirectory() && files[i].canRead()) {
                        findImageFilesRecursive(files[i].getAbsolutePath());
                    }
                    i++;
                }
            }
        }
    }
}
