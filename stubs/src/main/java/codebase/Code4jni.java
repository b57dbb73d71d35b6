package codebase;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine of the native dBase library, which no registry serves (see Data4). It
 * keeps the lock requests of its open files and carries them out on lock().
 */
public class Code4jni {
    private boolean safety;
    private byte accessMode;
    private byte unlockAuto;
    private final List<Data4> pendingLocks = new ArrayList<>();
    private final List<Data4> heldLocks = new ArrayList<>();

    /** With safety, a file is written through to the disk on every change. */
    public void safety(boolean safety) {
        this.safety = safety;
    }

    /** 0 opens files shared with other programs; any other value opens them exclusively. */
    public void accessMode(byte accessMode) {
        this.accessMode = accessMode;
    }

    /** 1 releases the locks of a file automatically before it is locked again. */
    public void unlockAuto(byte unlockAuto) {
        this.unlockAuto = unlockAuto;
    }

    boolean isExclusive() {
        return accessMode != 0;
    }

    boolean isSafety() {
        return safety;
    }

    void queueLock(Data4 data) throws Error4locked {
        if (unlockAuto == 1 && heldLocks.contains(data)) {
            data.releaseLock();
            heldLocks.remove(data);
        }
        if (!pendingLocks.contains(data)) {
            pendingLocks.add(data);
        }
    }

    /**
     * Carries out the queued lock requests. If one file is locked by another program, the locks
     * taken so far are released again and Error4locked is thrown.
     */
    public void lock() throws Error4usage, Error4unexpected, Error4locked {
        List<Data4> taken = new ArrayList<>();
        try {
            for (Data4 d : pendingLocks) {
                d.acquireLock();
                taken.add(d);
            }
        } catch (Error4locked e) {
            for (Data4 d : taken) {
                d.releaseLock();
            }
            pendingLocks.clear();
            throw e;
        }
        heldLocks.addAll(taken);
        pendingLocks.clear();
    }

    /** Releases every lock this engine holds, writing pending changes first. */
    public void unlock() throws Error4unexpected, Error4locked {
        for (Data4 d : heldLocks) {
            d.flush();
            d.releaseLock();
        }
        heldLocks.clear();
    }

    void forget(Data4 data) {
        pendingLocks.remove(data);
        heldLocks.remove(data);
    }
}
