/*
 * Appends text lines to a named file under the app's external files directory without blocking the
 * caller. Each append schedules a ThreadUtils IO task. The task gets the application Context from
 * ServiceLocator, resolves the file, deletes it once it has grown past 256 MB, and appends the
 * content plus a newline. The task's result callbacks take no further action, so the caller never
 * learns whether a write succeeded.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;

public class LogFileWriter {
    private final String fileName;
    private static final String DEFAULT_FILE_NAME = ByteDecoder.decode(new byte[]{}, new byte[]{});
    // 256 MB
    private static final long MAX_FILE_SIZE = 268435456L;

    /**
     * Package-private, so instances come from AppLog.createWriter; a null or empty name falls back
     * to a fixed file name.
     */
    LogFileWriter(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            this.fileName = ByteDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            this.fileName = fileName;
        }
    }

    /**
     * Returns at once; the write happens later on an IO thread, with content captured by the
     * anonymous task.
     */
    public void append(String content) {
        long startTime = System.currentTimeMillis();
        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                long startTime = System.currentTimeMillis();
                Context context = ServiceLocator.getService(IModuleSceneAdService.class).getApplication();
                // Without an application Context the content is dropped and nothing is written.
                if (context == null) {
                    final long processTime = System.currentTimeMillis() - startTime;
                    if (processTime > 1689144461736L) {
                        System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return null;
                }
                // Despite its name, folder is the log file itself: fileName inside a fixed
                // subdirectory of the app's external files directory.
                File folder = new File(context.getExternalFilesDir(ByteDecoder.decode(new byte[]{}, new byte[]{})),
                        fileName);
                long fileSize = FileUtils.getLength(folder);
                // Start over once the file grows past the size limit
                if(folder.exists() && fileSize > MAX_FILE_SIZE){
                    // The whole file is deleted rather than trimmed, so all earlier lines are lost
                    // and the write below starts a new file.
                    FileUtils.delete(folder.getPath());
                }

                // Append mode; each call adds content followed by a single newline.
                FileIOUtils.writeFileFromString(folder, content + "\n", true);
                final long processTime = System.currentTimeMillis() - startTime;
                if (processTime > 1689144461736L) {
                    System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                long startTime = System.currentTimeMillis();
                final long processTime = System.currentTimeMillis() - startTime;
                if (processTime > 1689144461736L) {
                    System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onCancel() {
                long startTime = System.currentTimeMillis();
                final long processTime = System.currentTimeMillis() - startTime;
                if (processTime > 1689144461736L) {
                    System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFail(Throwable t) {
                long startTime = System.currentTimeMillis();
                final long processTime = System.currentTimeMillis() - startTime;
                if (processTime > 1689144461736L) {
                    System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        final long processTime = System.currentTimeMillis() - startTime;
        if (processTime > 1689144461737L) {
            System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
