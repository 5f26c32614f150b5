/*
 * Keeps objects in a map keyed by class name and saves the whole map to Memo.d in the app's
 * storage folder. The constructor runs init, which creates the FileUtils helper, resolves the file
 * and loads any saved map. After that, put and get work in memory only until save writes the map
 * back.
 */
package com.valmevex.baofengtrade.model.Cache.Files;

import android.content.Context;

import com.valmevex.baofengtrade.model.Utils.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**报备共享数据*/

public class MemoData implements Serializable {
    private static final long serialVersionUID = 7296997632088084160L;
    // 共享类对象
    private Map<String, Object> mData = new ConcurrentHashMap<>(32);
    // 文件工具类对象
    private FileUtils mFileUtils = null;
    // 文件缓存路径
    private File cacheFile = null;

    // 构造函数
    public MemoData(Context context) {
        init(context);
    }

    // 泛型提取数据
    public <T> T get(Class<T> tClass) {
        // The cast is unchecked, so a stored value of the wrong type surfaces as a
        // ClassCastException at the caller's assignment, not here.
        String key = tClass.getName();
        return (T) mData.get(key);
    }

    // 提供额外的键值区分同一类型类对象
    public <T> T get(Class<T> tClass, Integer extraKey) {
        // 以类名为键，没有值就用默认类名
        String key = tClass.getName();
        // The number is appended to the class name, so a Foo stored with extraKey 3 lives under
        // the class name plus "3". A null extraKey uses the plain class name.
        if (extraKey != null)
            key += extraKey;
        return (T) mData.get(key);
    }

    // 初始化函数
    public void init(Context context) {
        // 创建文件工具类对象
        mFileUtils = new FileUtils();
        // 获取文件存储路径
        File cacheFolder = FileUtils.getStorageDir(context);
        if (cacheFolder != null)
            // 创建缓存文件
            cacheFile = FileUtils.touchFile(cacheFolder.getAbsolutePath() + "/Memo.d");
        // 加载共享数据
        load();
    }

    @SuppressWarnings("unchecked")
    public void load() {
        // 从Object类型恢复到原来的对象类型
        Map<String, Object> tData = (Map<String, Object>) mFileUtils.readObject(cacheFile);
        // When readObject yields null, the current map is kept rather than cleared.
        mData = tData == null ? mData : tData;
    }

    // 提供泛型存储机制
    public <T> void put(T value) {
        // 以类名为键
        String key = value.getClass().getName();
        // The key is the runtime class, so a subclass instance is not found by
        // get(BaseClass.class). A null value throws NullPointerException at getClass.
        mData.put(key, value);
    }

    // 提供泛型存储机制,额外的键值区分一个类相同类型
    public <T> void put(T value, Integer extraKey) {
        // 以类名为键
        String key = value.getClass().getName();
        if (extraKey != null)
            key += extraKey;
        mData.put(key, value);
    }

    // 存储共享数据
    public void save() {
        mFileUtils.writeObject(mData, cacheFile);
    }

}
