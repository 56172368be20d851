/*
 * Stores a user's per-article list of IntensiveReadingSyncData as JSON in a file whose path comes
 * from ReviewStorage. There is one shared instance, and both methods are synchronized on it, so a
 * read and a write made through this class never overlap.
 */
package com.solvilix.reader.cache;

import com.solvilix.community.media.FileUtils;
import com.solvilix.community.sync.JsonHelper;
import com.solvilix.model.Model;
import com.solvilix.reader.util.ReviewStorage;
import com.solvilix.reader.model.IntensiveReadingSyncData;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class IntensiveSyncCache {

    /**
     * Created when the class loads; the private constructor keeps this the only instance.
     */
    private static IntensiveSyncCache instance = new IntensiveSyncCache();

    private IntensiveSyncCache() {
    }

    public static IntensiveSyncCache getInstance() {
        return instance;
    }

    /**
     * Returns a new empty list when no file exists or its text is blank; otherwise returns
     * whatever JsonHelper parses from the file.
     */
    public synchronized List<IntensiveReadingSyncData> getSyncData(long userId, long articleId) {
        List<IntensiveReadingSyncData> dataList = new ArrayList<>();
        if (ReviewStorage.hasItemFile(userId, articleId)) {
            String path = ReviewStorage.getItemPathInDir(userId, articleId);
            String json = FileUtils.readFile(path);
            if (StringUtils.isNotBlank(json)) {
                dataList = JsonHelper.fromJsonToList(json,
                        path, IntensiveReadingSyncData.class, "IntensiveSyncData");
            }
        }
        return dataList;
    }

    public synchronized void saveSyncData(long userId, long articleId,
            List<IntensiveReadingSyncData> dataList) {
        // A null or empty list writes nothing, so an existing file keeps its old entries rather
        // than becoming an empty array.
        if ((dataList != null) && !dataList.isEmpty()) {
            FileUtils.writeFile(ReviewStorage.getItemPathInDir(userId, articleId),
                    Model.toJson(dataList));
        }
    }
}
