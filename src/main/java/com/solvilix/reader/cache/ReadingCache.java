/*
 * File cache of article text, keyed by user and article and located through ReviewStorage. One
 * read-write lock lets many reads run at once, while saves and deletes get exclusive access.
 */
package com.solvilix.reader.cache;

import com.solvilix.community.media.FileUtils;
import com.solvilix.reader.util.ReviewStorage;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.lang.StringUtils;

public class ReadingCache {

    private static ReadingCache instance = new ReadingCache();

    /**
     * One lock covers every user and article, so a save of any article blocks reads of all others
     * until it finishes.
     */
    private ReadWriteLock lock = new ReentrantReadWriteLock();

    private ReadingCache() {}

    public static ReadingCache getInstance() {
        return instance;
    }

    public String getContent(long userId, long articleid) {
        String content = null;
        lock.readLock().lock();
        try {
            // The cached check and the read happen under the same read lock, so a delete through
            // this class cannot run between them.
            if (ReviewStorage.isItemCached(userId, articleid)) {
                content = FileUtils.readFile(ReviewStorage.getItemPath(userId, articleid));
            }
        } finally {
            lock.readLock().unlock();
        }
        // An uncached article, or a read that yields null, returns "" so callers need no null
        // check.
        return content == null ? "" : content;
    }

    public void saveContent(long userId, long articleid, String content) {
        // Non-positive ids are rejected before the lock is taken.
        if (userId <= 0 || articleid <= 0) {
            return;
        }
        // Blank text is never written, and stored text is trimmed: "  abc \n" is saved as "abc".
        if (StringUtils.isBlank(content)) {
            return;
        }
        lock.writeLock().lock();
        try {
            FileUtils.writeFile(ReviewStorage.getItemPath(userId, articleid),
                    StringUtils.trim(content));
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void removeContent(long userId, long articleId) {
        // Same id guard as saveContent, so a zero or negative id never reaches
        // ReviewStorage.deleteItem.
        if (userId <= 0 || articleId <= 0) {
            return;
        }
        lock.writeLock().lock();
        try {
            ReviewStorage.deleteItem(userId, articleId);
        } finally {
            lock.writeLock().unlock();
        }
    }
}
