/*
 * A process-wide bus of keyed streams. Each register call creates its own PublishSubject and adds
 * it to the key's list, and post pushes a value to every subject currently under the key.
 * unregister removes and completes one subject and drops the key once its list is empty.
 * Subscribers get only the values posted after they subscribe.
 */
package com.valviria.freeport.util;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** Keyed event streams: register(key) gives a stream of the values later post(key, value)-ed. */
public class RxBusHelper {
    private static final RxBusHelper INSTANCE = new RxBusHelper();
    private final Map<String, List<Subject>> subjects = new ConcurrentHashMap<>();

    public static RxBusHelper getInstance() {
        return INSTANCE;
    }

    public <T> Observable<T> register(String key, Class<T> type) {
        PublishSubject<T> subject = PublishSubject.create();
        List<Subject> list = subjects.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subjects.put(key, list);
        }
        // Several registrations under one key each get their own subject, and a post reaches all
        // of them.
        list.add(subject);
        return subject;
    }

    public void unregister(String key, Observable<?> observable) {
        List<Subject> list = subjects.get(key);
        if (list == null || observable == null) return;
        list.remove(observable);
        // Completing the subject ends the subscriber's stream.
        if (observable instanceof Subject) ((Subject) observable).onComplete();
        if (list.isEmpty()) subjects.remove(key);
    }

    @SuppressWarnings("unchecked")
    public void post(String key, Object value) {
        List<Subject> list = subjects.get(key);
        if (list == null) return;
        for (Subject s : list) {
            s.onNext(value);
        }
    }
}
