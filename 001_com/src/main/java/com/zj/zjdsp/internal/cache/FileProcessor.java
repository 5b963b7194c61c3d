/*
 * Single-method callback for work on one file, which may fail with IOException.
 */
package com.zj.zjdsp.internal.cache;

import java.io.File;
import java.io.IOException;

public interface FileProcessor {
    void process(File file) throws IOException;
}
