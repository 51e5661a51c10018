/*
 * Subclasses androidx FileProvider with no added members, so it behaves exactly like FileProvider.
 */
package com.syrirel.api.library.provider;

import androidx.core.content.FileProvider;

public class LinguFileProvider extends FileProvider {
}
