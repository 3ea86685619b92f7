/*
 * Stores and reads cache timestamps as longs, one per key, in the "PreferencesLGamePlatform"
 * preferences through PreferencesHelper, and logs each value.
 */
package app.cache;

import android.content.Context;

import app.utils.LogHelper;
import app.utils.PreferencesHelper;

public class CacheTimeStore extends PreferencesHelper{

    public static void saveCacheTime(Context context,String cacheKey,long value){
        LogHelper.logVerbose("LGameSdk","存储缓存时间" + cacheKey + ",== " + value);
        putLong("PreferencesLGamePlatform",context,cacheKey,value);
    }

    public static long loadCacheTime(Context context,String cacheKey){
        // Returns 0 when nothing was saved under the key.
        long value = getLong("PreferencesLGamePlatform",context,cacheKey,0L);
        LogHelper.logVerbose("LGameSdk","得到缓存时间" + cacheKey + ",== " + value);
        return value;
    }
}
