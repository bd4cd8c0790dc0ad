/*
 * A MutableLiveData of Boolean whose two overrides only delegate to the base class. Its static
 * instance field starts null and has no getter.
 */
package app.clean.model;

import androidx.lifecycle.MutableLiveData;

public class BooleanLiveData
        extends MutableLiveData<Boolean> {
    public static BooleanLiveData instance;

    @Override
    public void postValue(final Boolean b) {
        super.postValue(b);
    }

    @Override
    public void setValue(final Boolean b) {
        super.setValue(b);
    }
}
