package com.solnelix.sdk.cache;

import com.solnelix.sdk.common.Logger;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A map that is kept in memory and can be written to the {@link File} passed in the constructor.
 */
public class FileMap<K, V> {

	/**
	 * Tag used for every log line from this class.
	 */
	private final static String logTag = FileMap.class.getSimpleName();

	private final Map<K,V> storedMap;
	private final File sourceFile;
	private final FilePipe<Map<K,V>> filePipe;
	
	/**
	 * The map is read from the file only when the file already exists; otherwise it starts as an
	 * empty ConcurrentHashMap and nothing reaches disk until save() is called.
	 */
	public FileMap(File f, FilePipe<Map<K,V>> filePipe) {
		this.sourceFile = f;
		this.filePipe = filePipe;
		
        // if the store already exists, load it!
		if (this.sourceFile.exists()) {
	        this.storedMap = this.filePipe.read(this.sourceFile);
		} else {
	        this.storedMap = new ConcurrentHashMap<>();
		}
 	}

    /**
    *
    * Attempts to write the internal map to the source file.
    * 
    * @return true if commit succeeded
    */
    private boolean commit(boolean resetOnFailure) {
        // save() always passes false, so a failed save keeps both the in-memory entries and the
        // file as they are; only a true flag clears the map and deletes the file.
        final boolean committed = filePipe.write(storedMap, sourceFile);
        if (!committed) {
        	return handleFailedCommit(resetOnFailure);
        }
        return true;
    }

    // logs the failure and, if requested, clears the map and deletes the source file
    private boolean handleFailedCommit(boolean resetOnFailure) {
    	Logger.warn(logTag,"Unable to write to file commit");
    	if (resetOnFailure) {
        	Logger.info(logTag, "Resetting FileMap...");
	    	// do some cleaning...
	    	this.storedMap.clear();
	    	if (this.sourceFile.exists()) {
	    		this.sourceFile.delete();
	    	}
        	Logger.info(logTag, "Resetting FileMap... DONE");
    	}
    	return false;
	}

	/**
	 * This is the map's live key set, so it reflects later puts and removes.
	 */
	public final Set<K> keys() {
    	return this.storedMap.keySet();
    }
	
	public final void put(K key, V value) {
    	this.storedMap.put(key, value);
    }
	
	public final boolean remove(K key) {
    	// Returns true only when the key was mapped to a non-null value.
    	return (this.storedMap.remove(key) != null);
	}
	
	public final V get(K key) {
    	return this.storedMap.get(key);
    }

	/**
	 * persist the map 
	 * @return true if map was correctly flushed on disk, false otherwise
	 */
	public final boolean save() {
		return commit(false);
	}

	@Override
	public String toString() {
		return "FileMap{" + "mStoredMap=" + storedMap + ", mSourceFile=" + sourceFile + ", mFilePipe=" + filePipe + '}';
	}
	
}
