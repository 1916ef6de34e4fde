package com.fenmelor.common.scheduler;

import com.fenmelor.common.log.LoggerUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Calls IProcessor.process(key, value) for every entry, again and again. The entries are split by
 * key hashCode into divideMapNum parts, and part i belongs to thread i % threadNum; each thread
 * passes over its parts, then waits intervalMs before the next pass. A pass longer than
 * processPerformanceMs is logged. When process returns true the entry is removed.
 */
public class MultiThreadLoopWorker<K, V> implements IControl {

    public interface IProcessor<K, V> {
        /**
         * @return true to remove the entry, false to keep calling it
         */
        boolean process(K key, V value);
    }

    private final String name;
    private final int threadNum;
    private final long intervalMs;
    private final long processPerformanceMs;
    private final IProcessor<K, V> processor;
    private final ConcurrentHashMap<K, V>[] maps;

    private ScheduledThreadPoolExecutor executor;

    @SuppressWarnings("unchecked")
    public MultiThreadLoopWorker(String name, int divideMapNum, int threadNum, long intervalMs, long processPerformanceMs,
            IProcessor<K, V> processor) {
        this.name = name;
        this.threadNum = threadNum;
        this.intervalMs = intervalMs;
        this.processPerformanceMs = processPerformanceMs;
        this.processor = processor;
        this.maps = new ConcurrentHashMap[divideMapNum];
        for (int i = 0; i < divideMapNum; i++) {
            maps[i] = new ConcurrentHashMap<K, V>();
        }
    }

    /**
     * Starts the threads; does nothing while they are running, so it may be called again.
     */
    @Override
    public synchronized void start() {
        if (isRunning()) {
            return;
        }
        executor = new ScheduledThreadPoolExecutor(threadNum, r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
        for (int i = 0; i < threadNum; i++) {
            int threadIndex = i;
            executor.scheduleWithFixedDelay(() -> loop(threadIndex), intervalMs, intervalMs, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public synchronized void shutdown() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    @Override
    public synchronized boolean isRunning() {
        return executor != null;
    }

    public void put(K key, V value) {
        getMap(key).put(key, value);
    }

    public void remove(K key) {
        getMap(key).remove(key);
    }

    private ConcurrentHashMap<K, V> getMap(K key) {
        return maps[(key.hashCode() & Integer.MAX_VALUE) % maps.length];
    }

    private void loop(int threadIndex) {
        long start = System.currentTimeMillis();
        for (int i = threadIndex; i < maps.length; i += threadNum) {
            for (Map.Entry<K, V> entry : maps[i].entrySet()) {
                try {
                    if (processor.process(entry.getKey(), entry.getValue())) {
                        maps[i].remove(entry.getKey(), entry.getValue());
                    }
                } catch (Throwable t) {
                    LoggerUtil.errorf("<MultiThreadLoopWorker> %s process key %s error.", t, name, entry.getKey());
                }
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > processPerformanceMs) {
            LoggerUtil.warnf("<MultiThreadLoopWorker> %s thread %d took %d ms for one pass.", name, threadIndex, cost);
        }
    }
}
