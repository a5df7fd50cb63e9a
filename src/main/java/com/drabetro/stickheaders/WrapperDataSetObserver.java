package com.drabetro.stickheaders;

import android.database.DataSetObserver;

/***
 * "forward" calls of DataSetObserver to the observables of the enclosing
 * wrapper and reset its cached count
 */
class WrapperDataSetObserver extends DataSetObserver {

    final ListAdapterWrapper adapterWrapper;

    WrapperDataSetObserver(ListAdapterWrapper adapterWrapper) {
        this.adapterWrapper = adapterWrapper;
    }

    @Override
    public void onChanged() {
        adapterWrapper.cachedCount = -1;
        adapterWrapper.wrapperObservable.notifyChanged();
        adapterWrapper.decoratorObservable.notifyChanged();
    }

    @Override
    public void onInvalidated() {
        adapterWrapper.cachedCount = -1;
        adapterWrapper.wrapperObservable.notifyInvalidated();
        adapterWrapper.decoratorObservable.notifyInvalidated();
    }
}
