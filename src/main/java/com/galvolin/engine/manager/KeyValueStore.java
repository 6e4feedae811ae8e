/*
 * Stores are set up with init from the run config and closed with release.
 */
package com.galvolin.engine.manager;

import com.galvolin.engine.GalvolinRunConfig;

public interface KeyValueStore {

	public void init(GalvolinRunConfig config);

	public void release();
}
