package com.app.bledemo.bledemo.utility;

import androidx.core.content.FileProvider;

/**
 * GenericFileProvider extends FileProvider class
 */
public class GenericFileProvider extends FileProvider {
}
