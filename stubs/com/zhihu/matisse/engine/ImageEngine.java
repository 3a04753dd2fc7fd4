// Stand-in for Matisse (not served by Maven Central): picks through the system picker (ACTION_GET_CONTENT).
package com.zhihu.matisse.engine;

/** Loads thumbnails for the picker; the system picker shows its own, so nothing is asked of it here. */
public interface ImageEngine {
}
