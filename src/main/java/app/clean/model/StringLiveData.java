/*
 * A MutableLiveData of String shared through a lazily created static instance. postValue and
 * setValue only delegate, so observers get values exactly as the base class delivers them.
 */
package app.clean.model;

import androidx.lifecycle.MutableLiveData;

public class StringLiveData
        extends MutableLiveData<String> {
    public static StringLiveData instance;
    
    @Override
    public void postValue(final String s) {
        super.postValue(s);
    }
    
    @Override
    public void setValue(final String s) {
        super.setValue(s);
    }
    
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static StringLiveData getInstance() {
        if (StringLiveData.instance == null) {
            StringLiveData.instance = new StringLiveData();
        }
        return StringLiveData.instance;
    }
}
