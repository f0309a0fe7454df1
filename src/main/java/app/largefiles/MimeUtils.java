package app.largefiles;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public final class MimeUtils {

    public static final HashMap<String, String> extraMimeTypes = new HashMap<>();

    public static String getMimeType(File file) {
        if (file.isDirectory()) {
            return null;
        } else {
            String extension;
            String fileName = file.getName();
            int dotIndex = fileName.lastIndexOf(".");
            if (dotIndex == -1) {
                extension = "";
            } else {
                extension = fileName.substring(dotIndex + 1, fileName.length());
            }
            if (extension == null || extension.isEmpty()) {
                return "*/*";
            } else {
                extension = extension.toLowerCase(Locale.getDefault());
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (mimeType == null) {
                    // Keys in extraMimeTypes must be lowercase, because the extension was
                    // lowercased before this lookup.
                    mimeType = extraMimeTypes.get(extension);
                }
                return mimeType != null ? mimeType : "*/*";
            }
        }
    }

}
