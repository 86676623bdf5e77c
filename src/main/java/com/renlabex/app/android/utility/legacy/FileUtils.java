package com.renlabex.app.android.utility.legacy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * <p>Common {@link File} manipulation routines.</p>
 */
public class FileUtils {
  /**
   * Gets the name minus the path from a full filename.
   * <p>
   * The text after the last forward slash is returned, or the whole name if there is no slash.
   * <pre>
   * a/b/c.txt --> c.txt
   * a.txt     --> a.txt
   * a/b/c     --> c
   * a/b/c/    --> ""
   * </pre>
   * <p>The output will be the same irrespective of the machine that the code is running on.
   *
   * @param filename the filename to query, null returns null
   * @return the name of the file without the path, or an empty string if none exists
   */
  public static String getFileName(String filename) {
    if (filename == null) {
      return null;
    }
    // Only '/' counts as a separator, so backslashes stay part of the name and the result does not
    // depend on the platform's File.separator.
    int index = indexOfLastSeparator(filename);
    if (index == -1) {
      // With no slash the whole input is the name, so "a.txt" yields "a.txt".
      return filename;
    }
    // A trailing slash puts index at length - 1, and substring(length) gives "", as in "a/b/c/".
    return filename.substring(index + 1);
  }

  /**
   * Gets the extension of a filename.
   * <p>
   * This method returns the textual part of the filename after the last dot.
   * There must be no directory separator after the dot.
   * <pre>
   * foo.txt      --> "txt"
   * a/b/c.jpg    --> "jpg"
   * a/b.txt/c    --> ""
   * a/b/c        --> ""
   * </pre>
   * <p>The output will be the same irrespective of the machine that the code is running on.
   *
   * @param filename the filename to retrieve the extension of.
   * @return the extension of the file or an empty string if none exists or {@code null} if the filename is {@code null}.
   */
  public static String getExtension(String filename) {
    if (filename == null) {
      return null;
    }
    int index = indexOfExtension(filename);
    if (index == -1) {
      return "";
    }
    // Example: "a/b/c.jpg" has its dot at 5, giving "jpg"; a name ending in a dot, such as "c.",
    // gives "".
    return filename.substring(index + 1);
  }

  // -------------------------------------------------------------------------
  /**
   * Returns the index of the last extension separator character, which is a dot.
   * <p>This method also checks that there is no directory separator after the last dot.
   * To do this it uses {@link #indexOfLastSeparator(String)}.</p>
   * <p>The output will be the same irrespective of the machine that the code is running on.</p>
   *
   * @param filename the filename to find the last extension separator in, null returns -1
   * @return the index of the last extension separator character, or -1 if there is no such character
   */
  public static int indexOfExtension(String filename) {
    if (filename == null) {
      return -1;
    }
    int extensionPos = filename.lastIndexOf('.');
    int lastSeparator = indexOfLastSeparator(filename);
    // A dot before the last slash belongs to a directory name. In "a/b.txt/c" the dot is at 3 and
    // the slash at 7, so -1. With neither present both are -1 and -1 is returned.
    return lastSeparator > extensionPos ? -1 : extensionPos;
  }

  /**
   * Returns the index of the last directory separator character.
   * <p>The position of the last forward slash is returned.</p>
   * <p>The output will be the same irrespective of the machine that the code is running on.</p>
   *
   * @param filename the filename to find the last path separator in, null returns -1
   * @return the index of the last separator character, or -1 if there is no such character
   */
  public static int indexOfLastSeparator(String filename) {
    if (filename == null) {
      return -1;
    }
    return filename.lastIndexOf('/');
  }

  /**
   * Recursively delete a directory.
   *
   * @param directory directory to delete
   */
  public static void deleteDirectory(File directory) throws IOException {
    // A missing directory counts as already deleted and raises no exception.
    if (!directory.exists()) {
      return;
    }

    // Contents go first because File.delete fails on a non-empty directory.
    cleanDirectory(directory);

    if (!directory.delete()) {
      String message = "Unable to delete directory " + directory + ".";
      throw new IOException(message);
    }
  }

  /**
   * Clean a directory without deleting it.
   *
   * @param directory directory to clean
   */
  public static void cleanDirectory(File directory) throws IOException {
    if (!directory.exists()) {
      String message = directory + " does not exist";
      throw new IllegalArgumentException(message);
    }

    if (!directory.isDirectory()) {
      String message = directory + " is not a directory";
      throw new IllegalArgumentException(message);
    }

    File[] files = directory.listFiles();
    if (files == null) {  // null if security restricted
      throw new IOException("Failed to list contents of " + directory);
    }

    // A failure does not stop the loop, so the other entries are still deleted. Only the last
    // IOException is rethrown and earlier ones are dropped.
    IOException exception = null;
    for (File file : files) {
      try {
        forceDelete(file);
      } catch (IOException ioe) {
        exception = ioe;
      }
    }

    if (null != exception) {
      throw exception;
    }
  }

  /**
   * Delete a file. If file is a directory, delete it and all sub-directories.
   * <p>
   * The difference between File.delete() and this method are:
   * <ul>
   * <li>A directory to be deleted does not have to be empty.</li>
   * <li>You get exceptions when a file or directory cannot be deleted.
   *      (java.io.File methods returns a boolean)</li>
   * </ul>
   *
   * @param file file or directory to delete
   */
  public static void forceDelete(File file) throws IOException {
    // isDirectory is false for a missing path, so a missing path takes the file branch below.
    if (file.isDirectory()) {
      deleteDirectory(file);
    } else {
      // Existence is read before the delete so a failed delete can report a missing file
      // (FileNotFoundException) apart from one that could not be removed.
      boolean filePresent = file.exists();
      if (!file.delete()) {
        if (!filePresent) {
          throw new FileNotFoundException("File does not exist: " + file);
        }
        String message = "Unable to delete file: " + file;
        throw new IOException(message);
      }
    }
  }

  private FileUtils() { /* prevent construction */ }
}
