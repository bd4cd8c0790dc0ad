/*
 * Implements ApkFilesListener around one ApkFilesFragment, held in a final field, plus a public
 * handled flag that starts false.
 */
package app.clean.callback;

import app.clean.core.main.task.apk.ApkFilesListener;

import com.torteren.memory.cleanmaster.fragment.ApkFilesFragment;

public class ApkFilesCallback
        implements ApkFilesListener
{
    public final ApkFilesFragment fragment;
    public boolean handled;
    
    public ApkFilesCallback(final ApkFilesFragment fragment) {
        this.fragment = fragment;
    }
}
