package com.cysaro.android.base;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import r1.RetrofitClient;

/**
 * Base of the screens' presenters: holds the view and the HTTP client, runs each request on an
 * io thread with its result on the main thread, and drops them all when the screen goes.
 */
public class BasePresenter<V extends BaseView> {
    public V baseView;
    protected RetrofitClient retrofitService = RetrofitClient.getInstance();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(V view) {
        this.baseView = view;
    }

    public <T> void addDisposable(Observable<T> observable, BaseObserver<T> observer) {
        // The request runs on an io thread and its result arrives on the main thread, so observers
        // may touch views. The disposable is kept so detachView can cancel it.
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    public void detachView() {
        // Cancels every pending request. A disposed CompositeDisposable also disposes anything
        // added later.
        disposables.dispose();
        baseView = null;
    }
}
