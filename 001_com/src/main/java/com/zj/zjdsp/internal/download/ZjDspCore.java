package com.zj.zjdsp.internal.download;

import com.zj.zjdsp.internal.limit.SpeedLimiter;

import java.io.File;
import java.io.IOException;

/**
 * The download engine's shared settings: whether downloads resume, the speed limit, and the guard
 * each read passes.
 */
public class ZjDspCore {
    /**
     * One engine for the whole process, built when the class loads.
     */
    private static final ZjDspCore INSTANCE = new ZjDspCore();
    private final FileConfig fileConfig = new FileConfig();
    // No limit is set anywhere: 0 bytes per second.
    private final SpeedLimiter speedLimiter = new SpeedLimiter(0);
    private final ReadGuard readGuard = new ReadGuard();

    public static ZjDspCore getInstance() {
        return INSTANCE;
    }

    public FileConfig fileConfig() {
        return fileConfig;
    }

    public SpeedLimiter speedLimiter() {
        return speedLimiter;
    }

    public ReadGuard readGuard() {
        return readGuard;
    }

    public static class FileConfig {
        public boolean isResumeSupported() {
            // Always true, so with no task choosing for itself, every download resumes.
            return true;
        }
    }

    /**
     * The download folder lies in the app's cache, which the system may clear while a download
     * runs; bytes written after that would land in a file that no longer has a name.
     */
    public static class ReadGuard {
        public void check(DownloadTask task) throws IOException {
            File dir = task.getFile().getParentFile();
            // A file with no parent passes; a parent that is missing or is not a folder fails.
            if (dir != null && !dir.isDirectory()) {
                throw new IOException("Download folder gone: " + dir);
            }
        }
    }
}
