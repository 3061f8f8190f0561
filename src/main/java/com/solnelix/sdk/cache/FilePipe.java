package com.solnelix.sdk.cache;

import java.io.File;

/**
 * Reads a value from a file and writes it back; FileMap's caller hands one in.
 */
public interface FilePipe<T> {
    /**
     * Returns the value that write stored in the file.
     */
    T read(File file);

    /**
     * @return true if the value reached the file
     */
    boolean write(T value, File file);
}
