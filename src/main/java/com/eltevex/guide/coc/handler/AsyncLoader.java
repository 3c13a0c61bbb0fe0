package com.eltevex.guide.coc.handler;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Loader whose work is loadInBackground. Starting it delivers a result it already holds, and
 * loads when it holds none or its content changed.
 */
public abstract class AsyncLoader<T> extends AsyncTaskLoader<T> {
    private T data;

    public AsyncLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(T data) {
        this.data = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (data != null) {
            deliverResult(data);
        }
        if (takeContentChanged() || data == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        data = null;
    }
}
