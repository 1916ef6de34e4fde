package com.fenmelor.common.scheduler;

import com.fenmelor.common.log.LoggerUtil;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs IProcessor.process(key, value) on threadNum threads. Each key always goes to the same
 * thread (by its hashCode), so the values of one key are processed in the order accepted. Values
 * accepted before start wait in the queues; shutdown processes what was accepted before it (waiting
 * up to 5 s) and then stops the threads.
 */
public class MultiThreadQueueWorker<K, V> implements IControl {

    public interface IProcessor<K, V> {
        void process(K key, V value);
    }

    private final String name;
    private final int warnQueueSize;
    private final IProcessor<K, V> processor;
    private final LinkedBlockingQueue<Object[]>[] queues;

    private volatile boolean running;
    // Replaced on every start, so threads left from an earlier start stop instead of sharing a queue.
    private volatile Thread[] threads;

    @SuppressWarnings("unchecked")
    public MultiThreadQueueWorker(String name, int threadNum, int warnQueueSize, IProcessor<K, V> processor) {
        this.name = name;
        this.warnQueueSize = warnQueueSize;
        this.processor = processor;
        this.queues = new LinkedBlockingQueue[threadNum];
        for (int i = 0; i < threadNum; i++) {
            queues[i] = new LinkedBlockingQueue<Object[]>();
        }
    }

    @Override
    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        Thread[] started = new Thread[queues.length];
        for (int i = 0; i < queues.length; i++) {
            LinkedBlockingQueue<Object[]> queue = queues[i];
            started[i] = new Thread(() -> work(queue, started), name + "-" + i);
            started[i].setDaemon(true);
        }
        threads = started;
        for (Thread thread : started) {
            thread.start();
        }
    }

    @Override
    public synchronized void shutdown() {
        running = false;
        for (Thread thread : threads == null ? new Thread[0] : threads) {
            try {
                if (thread != Thread.currentThread()) thread.join(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * Queues the value on the key's thread and warns when that queue holds more than
     * warnQueueSize values.
     */
    public void accept(K key, V value) {
        LinkedBlockingQueue<Object[]> queue = queues[(key.hashCode() & Integer.MAX_VALUE) % queues.length];
        queue.offer(new Object[] { key, value });
        int size = queue.size();
        if (size > warnQueueSize) {
            LoggerUtil.warnf("<MultiThreadQueueWorker> %s queue of key %s holds %d values.", name, key, size);
        }
    }

    @SuppressWarnings("unchecked")
    private void work(LinkedBlockingQueue<Object[]> queue, Thread[] generation) {
        while ((running || !queue.isEmpty()) && threads == generation) {
            Object[] entry;
            try {
                entry = queue.poll(100, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                return;
            }
            if (entry == null) {
                continue;
            }
            try {
                processor.process((K) entry[0], (V) entry[1]);
            } catch (Throwable t) {
                LoggerUtil.errorf("<MultiThreadQueueWorker> %s process key %s error.", t, name, entry[0]);
            }
        }
    }
}
