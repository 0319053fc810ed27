/*
 * Subclasses the support FileProvider without adding any behaviour of its own.
 */
package com.rallaria.speedbooster.musicspeed.utils;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
