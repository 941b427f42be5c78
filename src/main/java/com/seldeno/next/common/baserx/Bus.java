package com.seldeno.next.common.baserx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app-wide event bus behind RxManager: events are posted under a name and reach every observable registered
 * under that name.
 */
public class Bus {
    private static final Map<String, List<Subject<Object>>> SUBJECTS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Observable<T> register(String tag) {
        Subject<Object> subject = PublishSubject.create().toSerialized();
        synchronized (SUBJECTS) {
            List<Subject<Object>> list = SUBJECTS.get(tag);
            if (list == null) {
                list = new ArrayList<>();
                SUBJECTS.put(tag, list);
            }
            list.add(subject);
        }
        return (Observable<T>) subject;
    }

    public static void unregister(String tag, Observable<?> observable) {
        synchronized (SUBJECTS) {
            List<Subject<Object>> list = SUBJECTS.get(tag);
            if (list != null) {
                list.remove(observable);
                if (list.isEmpty()) {
                    SUBJECTS.remove(tag);
                }
            }
        }
    }

    public static void post(String tag, Object content) {
        List<Subject<Object>> targets;
        synchronized (SUBJECTS) {
            List<Subject<Object>> list = SUBJECTS.get(tag);
            if (list == null || content == null) {
                return;
            }
            targets = new ArrayList<>(list);
        }
        for (Subject<Object> subject : targets) {
            subject.onNext(content);
        }
    }

    /**
     * Forgets the registrations that nobody observes any more; live ones stay.
     */
    public static void clear() {
        synchronized (SUBJECTS) {
            Iterator<Map.Entry<String, List<Subject<Object>>>> it = SUBJECTS.entrySet().iterator();
            while (it.hasNext()) {
                List<Subject<Object>> list = it.next().getValue();
                Iterator<Subject<Object>> subjects = list.iterator();
                while (subjects.hasNext()) {
                    if (!subjects.next().hasObservers()) {
                        subjects.remove();
                    }
                }
                if (list.isEmpty()) {
                    it.remove();
                }
            }
        }
    }
}
