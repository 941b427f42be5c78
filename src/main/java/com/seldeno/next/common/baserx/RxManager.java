package com.seldeno.next.common.baserx;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * One screen's share of the event bus and of its running requests: on() listens for a named event (handled on the
 * main thread), post() sends one, add() keeps a request, and clear() ends them all when the screen goes.
 */
public class RxManager {
    private final List<Object[]> registrations = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public <T> void on(final String eventName, final Consumer<T> consumer) {
        Observable<T> observable = Bus.register(eventName);
        synchronized (registrations) {
            registrations.add(new Object[]{eventName, observable});
        }
        disposables.add(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<T>() {
            @Override
            public void accept(T t) {
                try {
                    consumer.accept(t);
                } catch (Throwable e) {
                    // one failing handler must not end the subscription
                    Log.w("RxManager", "event " + eventName, e);
                }
            }
        }));
    }

    public void post(String tag, Object content) {
        Bus.post(tag, content);
    }

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    public void clear() {
        disposables.clear();
        synchronized (registrations) {
            for (Object[] r : registrations) {
                Bus.unregister((String) r[0], (Observable<?>) r[1]);
            }
            registrations.clear();
        }
    }
}
