/*
 * Keeps string records in the package ConfigStore under keys that carry a priority, then hands
 * them out in size-limited batches. saveRecord writes one key per record. takeBatch reads every
 * key, sorts the keys highest priority first and packs Base64-encoded records into a shared
 * buffer. removeBatch deletes a batch's keys; until then those keys stay in the store, and a later
 * takeBatch can return them again. The constructor prunes low-priority records when the stored
 * text is large.
 */
package org.norrivia.ut.cache;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.norrivia.ut.so.ConfigHolder;
import org.norrivia.ut.so.Logger2;
import org.norrivia.ut.core.store.ConfigStore;
import org.norrivia.ut.android.utils.Base64Utils;
import org.norrivia.ut.android.utils.StringUtils;

public class RecordCache {


    private Random random = new Random();

    private Context context = null;

    public RecordCache(Context context) {
        this.context = context;
        initThreshold();
    }

    /**
     * Reused across takeBatch calls and reset before and after each one; its initial capacity
     * matches the 6144-byte batch cap.
     */
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream(6144);
    private KeyComparator keyComparator = new KeyComparator();
    /**
     * Set by initThreshold to three quarters of the stored character total; a value above 131,072
     * makes it prune.
     */
    private int threshold = 0;


    public final void saveRecord(int priority, String dataAsStr) {
        if (StringUtils.isEmpty(dataAsStr)) {
            return;
        }
        ConfigStore configInfo = ConfigHolder.INSTANCE.getPackageConfig(context);
        if (configInfo == null) {
            return;
        }
        final String KEY_Template = "Res_%s_%s_%s";
        // Clamping keeps the priority to one digit, so 12 becomes 9 and -3 becomes 0. The
        // descending string sort then groups keys by priority; a two-digit "Res_10_" would sort
        // below "Res_9_".
        if (priority > 9) {
            priority = 9;
        }

        if (priority < 0) {
            priority = 0;
        }


        configInfo.begin();
        // The random suffix stops two records saved in the same millisecond from sharing a key,
        // where the second would overwrite the first.
        configInfo.put(String.format(KEY_Template, priority, System.currentTimeMillis(),
                random.nextInt(Integer.MAX_VALUE)), dataAsStr);
        configInfo.commit();

    }

    /**
     * Returns null when the store is missing, empty or yields nothing that fits. Otherwise it
     * returns a batch whose keys remain in the store.
     */
    public synchronized final CacheBatch takeBatch() {

        ConfigStore configInfo = ConfigHolder.INSTANCE.getPackageConfig(context);
        if (configInfo == null) {
            return null;
        }

        configInfo.begin();

        Map<String, ?> data2 = configInfo.getAll();
        String[] keys = null;
        if (data2 != null && data2.size() > 0) {
            keys = new String[data2.size()];
            data2.keySet().toArray(keys);
            if (keys.length > 0) {
                // Priority 9 sorts first; within one priority, the larger timestamp text comes
                // first.
                Arrays.sort(keys, keyComparator);
            } else {

                keys = null;
            }
        }
        if (keys == null || keys.length <= 0) {

            return null;
        }

        buffer.reset();


        ArrayList<String> tempKeys = new ArrayList<String>();
        int tempSize = 0;
        boolean isTakeStandard = false;
        String key = "";
        /* 按照优先级逆序取数据，优先获取优先值最大的 */
        for (String obj : keys) {
            // The key "t" is not a record and is skipped.
            if (StringUtils.isEmpty(obj) || obj.equals("t")) {
                continue;
            }

            // Once a priority 9 or 8 record has started the batch, the loop stops at the first key
            // of another priority. It also stops after 3 keys at priority 9 or 6 at priority 8.
            // For example, keys 9a, 9b, 9c and 9d give tempSize 1, 2 and 3, and 9d breaks. A batch
            // that starts below 8 is limited only by the buffer.
            if (isTakeStandard) {
                if (((key.contains("_9_") || key.contains("_8_")) && !obj.contains(key))
                        || (obj.contains("_9_") && tempSize >= 3)
                        || (obj.contains("_8_") && tempSize >= 6)) {
                    break;
                }
            }

            if (StringUtils.isEmpty(key) && (obj.contains("_9_") || obj.contains("_8_"))) {
                if (obj.contains("_9_")) {
                    key = "_9_";
                } else if (obj.contains("_8_")) {
                    key = "_8_";
                }
                isTakeStandard = true;
            }

            // Counts every key examined, including non-String values and records that don't fit,
            // so the 3 and 6 limits count attempts rather than packed records.
            tempSize++;
            Object recordObj = data2.get(obj);

            if (recordObj instanceof String) {

                String record = (String) recordObj;

                try {
                    byte[] data = record.getBytes();
                    data = Base64Utils.encode(data).getBytes();

                    // A record that would bring the buffer to 6144 bytes or more stays in the
                    // store. The loop goes on, so smaller records after it can still fit.
                    if ((buffer.size() + data.length) < 6144) {
                        buffer.write(data, 0, data.length);
                        tempKeys.add(obj);

                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }


        }

        if (tempKeys.size() > 0 && buffer.size() > 0) {
            CacheBatch batch = new CacheBatch(this);
            batch.setData(buffer.toByteArray());
            batch.setKeys(tempKeys);
            buffer.reset();

            return batch;
        } else {
            buffer.reset();
            tempKeys.clear();
            return null;
        }


    }

    /**
     * Deletes the batch's keys, committing only if there are any, then clears the batch. The batch
     * must still hold its key list: after this call its keys are null, so passing it in again
     * fails at keys.size().
     */
    public final void removeBatch(CacheBatch batch) {

        ConfigStore configInfo = ConfigHolder.INSTANCE.getPackageConfig(context);

        if (batch == null || configInfo == null) {

            return;
        }


        configInfo.begin();
        ArrayList<String> keys = batch.getKeys();
        if (keys.size() > 0) {

            for (String key : keys) {

                configInfo.remove(key);
            }
            configInfo.commit();

        }

        batch.setData((byte[]) null);
        batch.setKeys((ArrayList<String>) null);

    }


    /**
     * Commits once after all removals; an empty list leaves the store untouched.
     */
    private void removeRecords(List<String> keys) {


        if (keys.size() > 0) {
            ConfigStore configInfo = ConfigHolder.INSTANCE.getPackageConfig(context);
            if (configInfo == null) {
                return;
            }
            for (String key : keys) {
                configInfo.remove(key);
            }
            configInfo.commit();
        }
    }

    /**
     * Sums the lengths of String values that have non-empty keys and sets threshold to 3/4 of that
     * sum, so 200,000 characters give 150,000. With more than 50 such keys and a threshold above
     * 131,072, it removes up to keys/50 + 1 records of priority 1 to 5, in map iteration order.
     * For example, 120 keys give t = 2, and three removals bring count to 3, which breaks the
     * loop.
     */
    private void initThreshold() {

        int size = 0;

        List<String> keys = new LinkedList<String>();

        ConfigStore utStorejson = ConfigHolder.INSTANCE.getPackageConfig(context);
        if (utStorejson != null) {
            Map<String, ?> data = utStorejson.getAll();
            Object obj = null;
            if (null != data) {

                for (Map.Entry<String, ?> entry : data.entrySet()) {
                    String key = entry.getKey();
                    obj = entry.getValue();
                    if (StringUtils.isEmpty(key) || !(obj instanceof String)) {
                        continue;
                    }
                    keys.add(key);
                    size += ((String) obj).length();

                }
            }

            if (size > 0) {
                threshold = (size * 3) / 4;
            }
        }

        if (keys.size() > 50 && threshold > 128 * 1024) {
            List<String> needToRemove = new LinkedList<String>();
            int count = 0;
            int t = keys.size() / 50;
            for (String key : keys) {
                if (count > t) {
                    break;
                }
                if (key.contains("_5_") || key.contains("_4_") || key.contains("_3_") || key.contains("_2_") || key.contains("_1_")) {
                    Logger2.logWithLevel(2, "RemoveRecordPackage", key);
                    needToRemove.add(key);
                    count++;
                }
            }
            removeRecords(needToRemove);
        }
    }


}
