// Stand-in for RxLife (not served by any registry here): only the members this app calls.
package com.rxjava.rxlife;

import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/** An Observable bound to a scope: the subscription is disposed when the scope ends. */
public class ObservableLife<T> {
    private final Observable<T> upstream;
    private final Scope scope;

    ObservableLife(Observable<T> upstream, Scope scope) {
        this.upstream = upstream;
        this.scope = scope;
    }

    public Disposable subscribe() {
        return bind(upstream, o -> o.subscribe());
    }

    public Disposable subscribe(Consumer<? super T> onNext) {
        return bind(upstream, o -> o.subscribe(onNext));
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return bind(upstream, o -> o.subscribe(onNext, onError));
    }

    private interface Subscribe<T> {
        Disposable on(Observable<T> observable);
    }

    private Disposable bind(Observable<T> source, Subscribe<T> subscribe) {
        if (scope.isOver()) return Disposable.disposed();
        Runnable[] unbind = {null};
        Disposable disposable = subscribe.on(source.doFinally(() -> {
            if (unbind[0] != null) onMain(unbind[0]);
        }));
        if (!disposable.isDisposed()) onMain(() -> unbind[0] = scope.onEnd(disposable));
        return disposable;
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else AndroidSchedulers.mainThread().scheduleDirect(runnable);
    }

    /** Where a subscription lives; onEnd registers the disposal and returns how to unregister it. */
    interface Scope {
        boolean isOver();

        Runnable onEnd(Disposable disposable);
    }

    static class LifecycleScope implements Scope {
        private final Lifecycle lifecycle;

        LifecycleScope(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
        }

        @Override
        public boolean isOver() {
            return lifecycle.getCurrentState() == Lifecycle.State.DESTROYED;
        }

        @Override
        public Runnable onEnd(Disposable disposable) {
            if (isOver()) {
                disposable.dispose();
                return null;
            }
            LifecycleEventObserver observer = (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) disposable.dispose();
            };
            lifecycle.addObserver(observer);
            return () -> lifecycle.removeObserver(observer);
        }
    }

    static class ViewScope implements Scope {
        private final View view;

        ViewScope(View view) {
            this.view = view;
        }

        @Override
        public boolean isOver() {
            return false;
        }

        @Override
        public Runnable onEnd(Disposable disposable) {
            View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    disposable.dispose();
                }
            };
            view.addOnAttachStateChangeListener(listener);
            return () -> view.removeOnAttachStateChangeListener(listener);
        }
    }
}
