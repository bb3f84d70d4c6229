/*
 * Keeps one push key per id, each with an optional slot and name, in a JSON file in the app's
 * no-backup directory. Every change reads the whole file into an ordered map keyed by id, edits
 * one entry and rewrites the file. A slot or name given before its key exists waits in the static
 * pending maps until storeKey consumes it. storeKey locks INSTANCE, and readKeys and setSlot are
 * synchronized methods, so calls on INSTANCE run one at a time.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class PushKeyStore {
	public static final PushKeyStore INSTANCE = new PushKeyStore();
	// Slots and names that arrived before their key; used once the key is stored
	public static final LinkedHashMap pendingSlots = new LinkedHashMap();
	public static final LinkedHashMap pendingNames = new LinkedHashMap();

	/**
	 * A null key deletes the entry for peId. Otherwise the entry is replaced, taking slot and name
	 * first from the pending maps and then from the old entry. A pending value therefore wins and
	 * is removed once used. When the read finds no keys although the file holds some, nothing is
	 * written, so a failed read cannot wipe the other keys.
	 */
	public static void storeKey(Context ctx, long peId, byte[] key) {
		PushKeyStore store = INSTANCE;
		synchronized(store) {
			Iterable keysA = store.readKeys(ctx);
			if(((List)keysA).isEmpty() && keyFileHasEntries(ctx)) {
				Log.w("TalklyPushKeys", "not written");
				return;
			}
			int sizeHint = MapUtils.mapCapacity(Iterables.collectionSizeOrDefault(keysA, 10));
			// The capacity comes from the list size, or 10 when no size is known, and is never
			// below 16.
			int capacity = sizeHint < 16 ? 16 : sizeHint;
			Map byId = new LinkedHashMap(capacity);
			for(Object item : keysA) {
				byId.put(((PushKey)item).userId, item);
			}
			LinkedHashMap keys = new LinkedHashMap(byId);
			if(key == null) {
				keys.remove(Long.valueOf(peId));
			} else {
				Long boxedId = peId;
				String slot = (String)pendingSlots.remove(Long.valueOf(peId));
				if(slot == null) {
					PushKey existing = (PushKey)keys.get(peId);
					slot = existing != null ? existing.slot : null;
				}
				String name = (String)pendingNames.remove(Long.valueOf(peId));
				if(name == null) {
					PushKey existing = (PushKey)keys.get(peId);
					name = existing != null ? existing.name : null;
				}
				keys.put(boxedId, new PushKey(peId, key, slot, name));
			}
			writeKeys(ctx, keys.values());
		}
	}

	/**
	 * Returns the empty list when the file is missing, cannot be read or does not parse. Otherwise
	 * each top-level id passes through two sequence stages, the first holding the parsed object,
	 * and the results are collected into a list.
	 */
	public final synchronized List readKeys(Context ctx) {
		String jsonStr;
		try {
			File dataFile = new File(ctx.getNoBackupFilesDir(), "talkly-push-keys.json");
			if(!dataFile.exists()) {
				dataFile = null;
			}
			if(dataFile == null) {
				return EmptyLists.EMPTY;
			}
			jsonStr = FileUtils.readText(dataFile);
		} catch(Exception ex) {
			return EmptyLists.EMPTY;
		}
		List keys;
		try {
			JSONObject items = new JSONObject(jsonStr);
			Iterator it = items.keys();
			OnceSequence itA = SequenceUtils.asSequence(it);
			CapturingLambda itB = new CapturingLambda(8, items);
			DerivedSequence itC = new DerivedSequence(itA, itB, 3);
			StaticLambda predicate = new StaticLambda(23);
			DerivedSequence result = new DerivedSequence(itC, predicate, 2);
			keys = SequenceUtils.toList(result);
		} catch(Exception ex) {
			keys = EmptyLists.EMPTY;
		}
		return keys;
	}

	/**
	 * When peId has no entry yet, the slot is parked in pendingSlots for storeKey and nothing is
	 * written. A slot equal to the stored one also writes nothing.
	 */
	public final synchronized void setSlot(Context ctx, long peId, String slot_) {
		Iterable keysA = readKeys(ctx);
		int sizeHint = MapUtils.mapCapacity(Iterables.collectionSizeOrDefault(keysA, 10));
		int capacity = sizeHint < 16 ? 16 : sizeHint;
		Map byId = new LinkedHashMap(capacity);
		Iterator iterator = keysA.iterator();
		while(iterator.hasNext()) {
			Object item = iterator.next();
			PushKey notice = (PushKey)item;
			long noticeId = notice.userId;
			Object value = item;
			((LinkedHashMap)byId).put(noticeId, value);
		}
		byId = (Map)(new LinkedHashMap(byId));
		PushKey existing = (PushKey)byId.get(peId);
		if(existing == null) {
			pendingSlots.put(peId, slot_);
			return;
		}
		if(Equality.areEqual(existing.slot, slot_)) {
			return;
		}
		byId.put(peId, PushKey.copy(existing, slot_, (String)null, 11));
		writeKeys(ctx, byId.values());
	}

	/**
	 * Each entry is written under its id as a string, with the key as Base64. Slot and name are
	 * left out when null, so a reader must treat a missing field as null.
	 */
	public static void writeKeys(Context ctx, Collection items) {
		try {
			JSONObject json = new JSONObject();
			for(Object item : items) {
				PushKey pe = (PushKey)item;
				String peId = String.valueOf(pe.userId);
				JSONObject obj = (new JSONObject()).put("key", Base64.encodeToString(pe.secret, 2));
				String slot = pe.slot;
				if(slot != null) {
					obj.put("slot", slot);
				}
				String name = pe.name;
				if(name != null) {
					obj.put("name", name);
				}
				json.put(peId, obj);
			}
			try {
				File file = new File(ctx.getNoBackupFilesDir(), "talkly-push-keys.json");
				File tmp = new File(file.getParentFile(), file.getName() + ".tmp");
				String data = json.toString();
				// Writing to a sibling .tmp file and then renaming it means an interrupted write
				// leaves the old file in place.
				FileUtils.writeText(tmp, data);
				// Fall back to writing in place when the temp file can't be renamed
				if(!tmp.renameTo(file)) {
					data = json.toString();
					FileUtils.writeText(file, data);
					tmp.delete();
				}
			} catch(Exception ex) {
				// File errors are only logged, so the caller is not told the keys were not saved.
				Log.w("TalklyPushKeys", "not written", ex);
			}
		} catch(Throwable thrown) {
			// Failures while building the JSON are rethrown unchanged and are not wrapped.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Whether the key file holds keys that an empty read missed: the file cannot be read now, or a
	 * second read finds keys. A file without one usable entry counts as empty and is rewritten.
	 */
	private static boolean keyFileHasEntries(Context ctx) {
		File dataFile = new File(ctx.getNoBackupFilesDir(), "talkly-push-keys.json");
		if(!dataFile.exists()) {
			return false;
		}
		try {
			FileUtils.readText(dataFile);
		} catch(Exception ex) {
			return true;
		}
		return !INSTANCE.readKeys(ctx).isEmpty();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
