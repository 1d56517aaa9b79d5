/*
 * Subclasses the AndroidX FileProvider with no added members, giving the app its own provider
 * type.
 */
package com.melmevik.install;

import androidx.core.content.FileProvider;

public class UtilsFileProvider extends FileProvider {
}
