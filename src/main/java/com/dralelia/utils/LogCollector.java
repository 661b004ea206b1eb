/*
 * Runs logcat once in dump mode with timestamps, writing straight to the given file, and waits for
 * it to exit. A nonzero exit or an interrupt becomes an IOException.
 */
package com.dralelia.utils;

import java.io.File;
import java.io.IOException;

/**
 * Writes the device log (logcat) of this app's process into a file.
 */
public class LogCollector {

    public void collectLogsToFile(File file) throws IOException {
        Process process = new ProcessBuilder("logcat", "-d", "-v", "time", "-f", file.getAbsolutePath()).redirectErrorStream(true).start();
        try {
            if (process.waitFor() != 0) {
                throw new IOException("logcat failed with " + process.exitValue());
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag, so code further up can still see that the thread was
            // interrupted.
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }
}
