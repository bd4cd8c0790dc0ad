package app.clean.core.main.task.apk;

/**
 * Marker for what ApkScanTask reports to; like InstalledSizeTask.SizeCallback it declares nothing,
 * and the task casts it to ApkFilesCallback.
 */
public interface ApkFilesListener {
}
