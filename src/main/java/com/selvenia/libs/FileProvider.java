/*
 * Subclasses the AndroidX FileProvider without adding or overriding any behavior.
 */
package com.selvenia.libs;

public class FileProvider extends androidx.core.content.FileProvider {
}
