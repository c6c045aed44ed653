package com.telvalix.common.utils.rxjava;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxjavaUtis {
    public static final int TIMEUNIT_1000 = 1000;
    public static final int TIMEUNIT_2000 = 2000;
    public static final int TIMEUNIT_3000 = 3000;
    public static final int TIMEUNIT_5000 = 5000;
    public static final int TIMEUNIT_30000 = 30000;

    public static final int SECONDS_60 = 60;
    public static final int MINUTES_5 = SECONDS_60;

    /**
     * @see 定时任务 多久之后做某件事 返回disposable disposable.dispose();
     */
    public static Disposable timer(long time, Consumer consumer) {
        // Fires once after time milliseconds on a new thread; the consumer runs on the main
        // thread. Dispose the returned handle to cancel before it fires.
        return Flowable.timer(time, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * @see 每间隔多久做某件事 返回disposable disposable.dispose();
     */
    public static Disposable interval(long time, Consumer consumer) {
        // The period is in milliseconds; the first tick comes after one full
        // period, and ticks run until the returned handle is disposed.
        return Observable.interval(time, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * 另外一种子线程主线程传值
     */
    public static <T> Disposable newThread(ObservableOnSubscribe<T> subscribe, Consumer<T> onNext) {

        // The emitter code runs on a fresh thread and every emitted value reaches onNext on the
        // main thread.
        return Observable.create(subscribe)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onNext);
    }


    /**
     * 倒计时
     *
     * @param codeTimes 任务时长
     */
    public static void countDown(int codeTimes, Consumer<Disposable> onSubscribe, Observer observer) {
        final long finalCodeTimes = codeTimes;
        // Emits codeTimes values one second apart, starting at once: for codeTimes 5 the
        // observer sees 5, 4, 3, 2, 1 and then completes.
        Observable.interval(0, 1, TimeUnit.SECONDS).take(finalCodeTimes).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) throws Exception {
                return finalCodeTimes - aLong;
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // Hands the subscription to the caller so the countdown can be cancelled early.
                onSubscribe.accept(disposable);
            }
        }).subscribe(observer);
    }
}
