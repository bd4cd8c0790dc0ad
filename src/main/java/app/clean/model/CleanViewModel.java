package app.clean.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * State shared by a main screen and its fragments: the screen and its monitor thread write it,
 * the fragments observe it.
 */
public class CleanViewModel extends AndroidViewModel {
    // "total-available" memory in bytes, for example "4096-1024"
    public final MutableLiveData<String> memoryText = new MutableLiveData<>();
    public final MutableLiveData<Boolean> missingPermission = new MutableLiveData<>();
    public final MutableLiveData<Integer> missingCount = new MutableLiveData<>();
    // One for all screens: the junk screen's clean reaches the open main screen's home
    public static final MutableLiveData<Boolean> cleanDone = new MutableLiveData<>();

    /**
     * cleanDone is static, so it outlives every instance, and a new observer gets the last value
     * posted, even one set before it subscribed.
     */
    public CleanViewModel(@NonNull Application application) {
        super(application);
    }
}
