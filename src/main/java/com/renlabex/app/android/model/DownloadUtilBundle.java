/*
 * Groups a URI, a filename and two message strings for success and error as plain fields.
 */
package com.renlabex.app.android.model;

public class DownloadUtilBundle extends Model {
    public String uri;
    public String filename;
    public String toastSuccess;
    public String toastError;
}
