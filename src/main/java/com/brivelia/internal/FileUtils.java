/*
 * Small file helpers: renaming an app-private file within its own directory, and streaming one
 * stream into another.
 */
package com.brivelia.internal;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils
{
    public static void moveFile(Context context, String sourcePath, String targetName)
    {
        File source = context.getFileStreamPath(sourcePath);
        File target = new File(source.getParent(), targetName);
        // An existing target is deleted first so that the rename can take its place.
        if (target.exists())
            context.deleteFile(targetName);
        source.renameTo(target);
    }

    public static void copy(InputStream source, OutputStream target) throws IOException
    {
        try
        {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = source.read(buffer)) > 0)
                target.write(buffer, 0, length);
        }
        finally
        {
            // Both streams are closed even when reading or writing fails, so callers hand over
            // ownership of both.
            source.close();
            target.close();
        }
    }
}
