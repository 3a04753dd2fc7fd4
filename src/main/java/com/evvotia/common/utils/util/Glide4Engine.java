package com.evvotia.common.utils.util;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The image loader handed to the Matisse picker (the picker's thumbnails come through Glide).
 */
public class Glide4Engine implements ImageEngine {
}
